package com.briterel.powerassist.networking;

/**
 * Answer of the product service's token request.
 */
public interface ProductServiceOauthCallback {
    void onProductServiceOauthTokenSuccess(String accessToken);

    void onProductServiceOauthTokenError(String errorMessage);
}
