/*
 * Receives one organization's details on the main thread, or the error with its response.
 */
package com.wellatec.jdservices.requests.org;

import com.wellatec.jdservices.model.Organization;

import org.scribe.model.Response;

public interface OrgInfoCallback {
	public void handleOrgInfo(Organization org);
	public void handleError(Exception e, Response response);
}
