/*
 * Builds absolute request URLs for files and file transfers by appending path segments to the
 * shared JDAuthApiModel.API_CATALOG_URL. Paged lists add ';count=N;start=M' to the last segment.
 * Ids are inserted as given, without encoding. The base is read at every call, so it must already
 * be set by JDAuthApiModel, or Java concatenation yields text starting with 'null'.
 */
package com.wellatec.jdservices.api;

import com.wellatec.jdservices.model.JDAuthApiModel;

/**
 * Helper methods that generate URLs to certain endpoints related to files/file transfers
 *
 */
public class FileRequestsApi {
    private static final String FILE_TRANSFERS_DIRECTORY = "fileTransfers";
    private static final String FILES_DIRECTORY = "files";
    private static final String ORGANIZATIONS_DIRECTORY = "organizations";

    private static final String COUNT_PATH_VARIABLE = "count";
    private static final String START_PATH_VARIABLE = "start";

    /**
     * Example: count 10 and start 0 give the catalog base followed by files;count=10;start=0. The
     * base ends with '/' for every ApiType, so no separator is added here.
     */
    public static String getFileListUrl(int count, int start) {
        return JDAuthApiModel.API_CATALOG_URL + FILES_DIRECTORY + ";" + COUNT_PATH_VARIABLE + "=" + count + ";"
                + START_PATH_VARIABLE + "=" + start;
    }

    public static String getViewDownloadUploadFileUrl(String fileId) {
        return JDAuthApiModel.API_CATALOG_URL + FILES_DIRECTORY + "/" + fileId;
    }

    /**
     * Same path as getSubmitFileTransferUrl, but ending in files instead of fileTransfers.
     */
    public static String getCreateOrgFileIdUrl(String organizationId) {
        return JDAuthApiModel.API_CATALOG_URL + ORGANIZATIONS_DIRECTORY + "/" + organizationId + "/" + FILES_DIRECTORY;
    }
    
    public static String getOrgFilesUrl(String orgId, int count, int start){
        return JDAuthApiModel.API_CATALOG_URL + ORGANIZATIONS_DIRECTORY + "/" +orgId+ "/" 
                + FILES_DIRECTORY + ";" + COUNT_PATH_VARIABLE + "=" + count + ";" + START_PATH_VARIABLE + "=" + start;
    }
    
    /**
     * Unlike the paged overload, this ends with a bare ';' after files and carries no count or
     * start.
     */
    public static String getOrgFilesUrl(String orgId){
        return JDAuthApiModel.API_CATALOG_URL + ORGANIZATIONS_DIRECTORY + "/" +orgId+ "/" 
                + FILES_DIRECTORY + ";";
    }

    public static String getSubmitFileTransferUrl(String orgId) {
        return JDAuthApiModel.API_CATALOG_URL + ORGANIZATIONS_DIRECTORY + "/" + orgId + "/" + FILE_TRANSFERS_DIRECTORY;
    }

    /**
     * Transfer lookups sit directly under fileTransfers, not under an organization.
     */
    public static String getViewFileTransferRequestUrl(String transferId) {
        return JDAuthApiModel.API_CATALOG_URL + FILE_TRANSFERS_DIRECTORY + "/" + transferId;
    }

    public static String getFileTransfersUrl(int count, int start) {
        return JDAuthApiModel.API_CATALOG_URL + FILE_TRANSFERS_DIRECTORY + ";" + COUNT_PATH_VARIABLE + "=" + count
                + ";" + START_PATH_VARIABLE + "=" + start;
    }

    public static String getOrgFileTransfersUrl(String orgId, int count, int start) {
        return JDAuthApiModel.API_CATALOG_URL + ORGANIZATIONS_DIRECTORY + "/" + orgId + "/" + FILE_TRANSFERS_DIRECTORY
                + ";" + COUNT_PATH_VARIABLE + "=" + count + ";" + START_PATH_VARIABLE + "=" + start;
    }
}
