/*
 * Runs a three-step OAuth sign-in through the shared OAuthServices instance and keeps the results
 * in the static OAuthCredentials fields. The constructor clears old session credentials, stores
 * the client key and secret and picks the API catalog. Callers then fetch a request token, send
 * the user to the authorization URL, fetch an access token and finally load the signed-in account
 * name. fetchCurrentAuthorizedUser signs its GET with OAuthCredentials.oAuthAccessToken, so that
 * token must be set before it is called.
 */
package com.wellatec.jdservices.oauth;

import android.util.Log;

import com.wellatec.jdservices.enums.ApiType;
import com.wellatec.jdservices.model.JDAuthApiModel;
import com.wellatec.jdservices.services.OAuthServices;

import org.json.JSONException;
import org.json.JSONObject;

public class OAuthFlow {

    public static final String PROD = "prod";
    public static final String CERT = "cert";
    public static final String DEVL = "devl";
    public static final String QUAL = "qual";
	public static final String CATALOG_TYPE = "catalog_type";
	public static final String CURRENT_USER = "current_user";
	public static final String CLIENT_KEY = "client_key";
    public static final String CLIENT_SECRET = "client_secret";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String ACCESS_TOKEN_SECRET = "access_token_secret";
    public static final String ACTION_THREE_STEP_OAUTH = "com.wellatec.jdservices.ACTION_THREE_STEP_OAUTH";
	
	/**
	 * Static and reassigned by every constructor call, so all OAuthFlow objects use whichever
	 * instance was fetched last.
	 */
	public static OAuthServices services = null;

    public OAuthFlow(String clientKey, String secret, String catalog) {
		OAuthCredentials.resetCredentials();
        OAuthCredentials.oAuthClientKey = clientKey;
        OAuthCredentials.oAuthClientSecret = secret;

        services = OAuthServices.getInstance();
        // The API type is set before JDAuthApiModel.getInstance is called; an unrecognised or null
        // catalog passes null here.
        JDAuthApiModel.setApiType(determineCatalogType(catalog));
        JDAuthApiModel.getInstance();
	}

    /**
     * Matches the catalog string case-sensitively, so "prod" gives ApiType.PROD while "Prod", ""
     * or null give null.
     */
    private ApiType determineCatalogType(String catalog) {
        if (catalog == null) {
            return null;
        }
        if (catalog.equals(PROD)) {
            return ApiType.PROD;
        }
        else if (catalog.equals(CERT)) {
            return ApiType.CERT;
        }
        else if (catalog.equals(DEVL)) {
            return ApiType.DEVL;
        }
        else if (catalog.equals(QUAL)) {
            return ApiType.QUAL;
        }

        return null;
    }

    public void fetchOAuthRequestToken() {
        services.fetchRequestToken();
    }

    public String getAuthorizationUrl() {
		return services.authorization();
	}

    public void fetchOAuthAccessToken() {
        services.fetchAccessToken();
	}

    public void fetchCurrentAuthorizedUser() {
        parseCurrentUserResponse(services.requestGET(OAuthCredentials.oAuthAccessToken, JDAuthApiModel.CURRENT_USER_URL));
	}

	/**
	 * Stores the JSON reply's accountName as the current user; if the reply cannot be parsed or
	 * lacks that field, the JSONException is only logged and currentUser keeps its previous value.
	 */
	private void parseCurrentUserResponse(String json) {
		try {
			JSONObject user = new JSONObject(json);
            OAuthCredentials.currentUser = user.getString("accountName");
		} catch (JSONException e) {
			Log.e("JSONException", e.toString());
		}
	}

}
