/*
 * Maps each accepted format to its MIME type string, returned by getValue. The strings match
 * ContentType constant by constant.
 */
package com.wellatec.jdservices.enums;

/**
 * Class to hold constants that represent MIMETypes of acceptable formats
 *
 */
public enum AcceptType {
    JSON("application/vnd.wellatec.axiom.v3+json"),
    OCTET_STREAM("application/octet-stream"),
    ZIP("application/zip"),
    X_ZIP("application/x-zip"),
    X_ZIP_COMPRESSED("application/x-zip-compressed"),
    MIXED("multipart/mixed"),
    XML("application/vnd.wellatec.axiom.v3+xml");

    /**
     * Set once by the constructor and never changed.
     */
    private String value;

    private AcceptType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
