/*
 * Supplies the OAuth 1.0a endpoints that Scribe needs, all read from the static fields that
 * JDAuthApiModel fills from the API catalog.
 */
package com.wellatec.jdservices.api;

import com.wellatec.jdservices.model.JDAuthApiModel;

import org.scribe.builder.api.DefaultApi10a;
import org.scribe.model.Token;

public class JDAuthApi extends DefaultApi10a{
    @Override
    public String getAccessTokenEndpoint() {
        return JDAuthApiModel.ACCESS_TOKEN_ENDPOINT;
    }

    @Override
    public String getRequestTokenEndpoint() {
        return JDAuthApiModel.REQUEST_TOKEN_ENDPOINT;
    }

    @Override
    public String getAuthorizationUrl(Token requestToken)  {
        // Keeps the stored URL up to and including its first '=', appends the new token and saves
        // the result back, so each call replaces the previous token.
        JDAuthApiModel.AUTHORIZATION_URL = JDAuthApiModel.AUTHORIZATION_URL.substring(0, JDAuthApiModel.AUTHORIZATION_URL.indexOf('=')+1) 
                + requestToken.getToken(); //override the base class default url
        return JDAuthApiModel.AUTHORIZATION_URL;
    }
}
