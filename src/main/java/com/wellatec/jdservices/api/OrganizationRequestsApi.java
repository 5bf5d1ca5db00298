/*
 * Builds organization URLs on JDAuthApiModel.API_CATALOG_URL: the full list, a paged list, and one
 * organization by id.
 */
package com.wellatec.jdservices.api;

import com.wellatec.jdservices.model.JDAuthApiModel;

public class OrganizationRequestsApi {
    private static final String ORGANIZATIONS_DIRECTORY = "organizations";

    private static final String START_PATH_VARIABLE = "start";
    private static final String COUNT_PATH_VARIABLE = "count";

    public static String getOrgListUrl() {
        return JDAuthApiModel.API_CATALOG_URL + ORGANIZATIONS_DIRECTORY;
    }

    /**
     * Example: count 20 and start 40 append organizations;count=20;start=40, whereas the
     * no-argument overload adds no paging.
     */
    public static String getOrgListUrl(int count, int start) {
        return JDAuthApiModel.API_CATALOG_URL + ORGANIZATIONS_DIRECTORY + ";" + COUNT_PATH_VARIABLE + "=" + count
                + ";" + START_PATH_VARIABLE + "=" + start;
    }

    public static String getOrgInfoUrl(String organizationId) {
        return JDAuthApiModel.API_CATALOG_URL + ORGANIZATIONS_DIRECTORY + "/" + organizationId;
    }
}
