/*
 * Receives a list of FileTransferRequest objects, or the exception and server response if fetching
 * the list fails.
 */
package com.wellatec.jdservices.requests.file;

import com.wellatec.jdservices.model.FileTransferRequest;

import java.util.List;

import org.scribe.model.Response;

public interface FileTransferRequestListCallback {

	void handleFileTransferRequestList(List<FileTransferRequest> transferList);
	void handleError(Exception exception, Response response);
	
}
