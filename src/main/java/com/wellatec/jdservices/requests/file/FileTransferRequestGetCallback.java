/*
 * Receives one FileTransferRequest, or the exception and server response if fetching it fails.
 */
package com.wellatec.jdservices.requests.file;

import com.wellatec.jdservices.model.FileTransferRequest;

import org.scribe.model.Response;

public interface FileTransferRequestGetCallback {

	void handleRequest(FileTransferRequest request);
	void handleError(Exception exception, Response response);

}
