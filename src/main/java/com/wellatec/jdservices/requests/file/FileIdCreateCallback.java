/*
 * Receives the id of a newly created file, or an error with its response.
 */
package com.wellatec.jdservices.requests.file;

import org.scribe.model.Response;

public interface FileIdCreateCallback {

	void handleFileIdCreated(String id);
	void handleError(Exception exception, Response response);
	
}
