/*
 * Builds machine URLs on JDAuthApiModel.API_CATALOG_URL: one machine directly under machines, and
 * an organization's machines as a paged list.
 */
package com.wellatec.jdservices.api;

import com.wellatec.jdservices.model.JDAuthApiModel;

public class MachineRequestsApi {
    private static final String MACHINES_DIRECTORY = "machines";

    private static final String COUNT_PATH_VARIABLE = "count";
    private static final String START_PATH_VARIABLE = "start";
    private static final String ORGANIZATIONS_DIRECTORY = "organizations";

    public static String getMachineInfoUrl(String machineNumber) {
        return JDAuthApiModel.API_CATALOG_URL + MACHINES_DIRECTORY + "/" + machineNumber;
    }

    /**
     * Example: organization 42, count 5 and start 10 give
     * organizations/42/machines;count=5;start=10 after the base.
     */
    public static String getOrgMachinesUrl(String organizationId, int count, int start) {
        return JDAuthApiModel.API_CATALOG_URL + ORGANIZATIONS_DIRECTORY + "/" + organizationId + "/"
                + MACHINES_DIRECTORY + ";" + COUNT_PATH_VARIABLE + "=" + count + ";" + START_PATH_VARIABLE + "="
                + start;
    }
}
