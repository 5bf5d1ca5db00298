package com.briterel.powerassist.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the token endpoint's answer.
 */
public class AccessTokenResponse {
    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
