/*
 * Reports that a file download succeeded, or failed with an exception and response.
 */
package com.wellatec.jdservices.requests.file;

import org.scribe.model.Response;

public interface FileToFileDownloadCallback {

	void handleSuccess();
	void handleFailure(Exception exception, Response response);
	
}
