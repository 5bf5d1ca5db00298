/*
 * Maps each content format to its MIME type string via getValue, using the same seven strings, in
 * the same order, as AcceptType.
 */
package com.wellatec.jdservices.enums;

/**
 * Class to hold constants that represent MIMETypes of acceptable formats
 *
 */

public enum ContentType {
    JSON("application/vnd.wellatec.axiom.v3+json"),
    OCTET_STREAM("application/octet-stream"),
    ZIP("application/zip"),
    X_ZIP("application/x-zip"),
    X_ZIP_COMPRESSED("application/x-zip-compressed"),
    MIXED("multipart/mixed"),
    XML("application/vnd.wellatec.axiom.v3+xml");

    /**
     * Set once by the constructor; there is no setter.
     */
    private String value;

    private ContentType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
