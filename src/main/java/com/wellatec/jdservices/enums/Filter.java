package com.wellatec.jdservices.enums;

/**
 * Value of the "filter" query parameter of file list requests.
 */
public enum Filter {
    ALL("ALL");

    private String value;

    private Filter(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
};
