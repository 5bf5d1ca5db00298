package com.briterel.powerassist.networking;

/**
 * Answer of the controller (component) services' token request.
 */
public interface ComponentServiceOauthCallback {
    void onControllerServiceOauthTokenSuccess(String accessToken);

    void onControllerServiceOauthTokenError(String errorMessage);
}
