package com.wellatec.jdservices.enums;

/**
 * Value of the optional "fileType" query parameter of organization file requests. No caller
 * names a file type yet, so callers pass null (no fileType parameter).
 */
public enum FileType {
    ;

    private String value;

    private FileType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
};
