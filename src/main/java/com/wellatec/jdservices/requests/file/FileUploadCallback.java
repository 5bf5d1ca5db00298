/*
 * Receives an upload's UploadResponse, or only the exception on failure, since no Response is
 * passed.
 */
package com.wellatec.jdservices.requests.file;

import com.wellatec.jdservices.model.UploadResponse;

public interface FileUploadCallback {

	void handleUploadResponse(UploadResponse uploadResponse);
	void handleError(Exception exception);
	
}
