/*
 * Receives downloaded file contents as bytes, or an error with its response.
 */
package com.wellatec.jdservices.requests.file;

import org.scribe.model.Response;

public interface FileToBytesDownloadCallback {

	void handleBytes(byte[] bytes);
	void handleError(Exception exception, Response response);
	
}
