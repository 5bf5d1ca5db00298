package com.wellatec.jdservices.model;

/**
 * One file transfer as FileRequests parses it; fileId and fileName come from its nested "file"
 * object. Times and status stay the strings the server sent.
 */
public class FileTransferRequest {
    private String id;
    private String source;
    private String transferInitiationTime;
    private String lastUpdatedTime;
    private String status;
    private String fileId;
    private String fileName;

    public FileTransferRequest(String id, String source, String transferInitiationTime, String lastUpdatedTime, String status, String fileId, String fileName) {
        this.id = id;
        this.source = source;
        this.transferInitiationTime = transferInitiationTime;
        this.lastUpdatedTime = lastUpdatedTime;
        this.status = status;
        this.fileId = fileId;
        this.fileName = fileName;
    }
}
