package com.wellatec.jdservices.model;

/**
 * The HTTP status code and body text of a file upload (PUT).
 */
public class UploadResponse {
    private int code;
    private String body;

    public UploadResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
