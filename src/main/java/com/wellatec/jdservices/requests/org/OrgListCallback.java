/*
 * Receives one page of organizations on the main thread, or the error with its response.
 */
package com.wellatec.jdservices.requests.org;

import com.wellatec.jdservices.model.Organization;

import java.util.List;

import org.scribe.model.Response;

public interface OrgListCallback {
	public void handleList(List<Organization> orgList);
	public void handleError(Exception e, Response response);
}
