/*
 * Receives a list of FileInfo entries, or the exception and server response when listing fails.
 */
package com.wellatec.jdservices.requests.file;

import com.wellatec.jdservices.model.FileInfo;

import java.util.List;

import org.scribe.model.Response;

public interface FileListCallback {
	
	void handleList(List<FileInfo> fileList);
	void handleError(Exception exception, Response response);

}
