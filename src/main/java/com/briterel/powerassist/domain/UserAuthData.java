/*
 * Holds the signed-in user's credentials as a mutable bean with a getter and setter per field. The
 * no-argument constructor leaves all three null until they are set.
 */
package com.briterel.powerassist.domain;

/**
 * The signed-in user's OAuth access token and token secret, and the user's id.
 */
public class UserAuthData {

    private String accessToken;
    private String accessTokenSecret;
    private String currentUser;

    public UserAuthData() {
    }

    /**
     * Takes token, secret, then user, and swapping the two token strings still compiles but mixes
     * them up.
     */
    public UserAuthData(String accessToken, String accessTokenSecret, String currentUser) {
        this.accessToken = accessToken;
        this.accessTokenSecret = accessTokenSecret;
        this.currentUser = currentUser;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessTokenSecret() {
        return accessTokenSecret;
    }

    public void setAccessTokenSecret(String accessTokenSecret) {
        this.accessTokenSecret = accessTokenSecret;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }
}
