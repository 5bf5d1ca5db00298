/*
 * Receives the FileInfo for one file, or the exception and server response on failure.
 */
package com.wellatec.jdservices.requests.file;

import com.wellatec.jdservices.model.FileInfo;

import org.scribe.model.Response;

public interface FileInfoCallback {

	void handleInfo(FileInfo info);
	void handleError(Exception exception, Response response);
	
}
