/*
 * Builds user URLs on JDAuthApiModel.API_CATALOG_URL. The current-user and organization variants
 * reuse getUserInfoUrl, so the users/{id} prefix is built in one place.
 */
package com.wellatec.jdservices.api;

import com.wellatec.jdservices.model.JDAuthApiModel;

public class UserRequestsApi {
    private static final String USERS_DIRECTORY = "users";
    private static final String ORGANIZATIONS_DIRECTORY = "organizations";

    private static final String CURRENT_USER = "@currentUser";

    private static final String COUNT_PATH_VARIABLE = "count";
    private static final String START_PATH_VARIABLE = "start";

    public static String getUserInfoUrl(String userId) {
        return JDAuthApiModel.API_CATALOG_URL + USERS_DIRECTORY + "/" + userId;
    }

    public static String getCurrentUserUrl() {
        // Passes the literal @currentUser as the id, giving users/@currentUser.
        return getUserInfoUrl(CURRENT_USER);
    }

    /**
     * Example: user u1, count 10 and start 0 yield users/u1/organizations;count=10;start=0.
     */
    public static String getUserOrgsUrl(String userId, int count, int start) {
        return getUserInfoUrl(userId) + "/" + ORGANIZATIONS_DIRECTORY + ";" + COUNT_PATH_VARIABLE + "=" + count + ";"
                + START_PATH_VARIABLE + "=" + start;
    }
}
