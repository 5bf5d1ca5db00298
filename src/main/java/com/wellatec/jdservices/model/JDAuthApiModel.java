package com.wellatec.jdservices.model;

import android.util.Log;

import com.wellatec.jdservices.enums.ApiType;
import com.wellatec.jdservices.oauth.OAuthFlow;

import java.net.MalformedURLException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.exceptions.OAuthException;
import org.scribe.model.Token;

/**
 * This class is responsible for building all of the URI's needed for both authentication and integration with an organization.
 * It builds these from the API catalog fetched through the OAuthFlow service object.
 * 
 *
 */
public class JDAuthApiModel {
	//Strings used for searching the API catalog
	private static final String requestUrl = "oauthRequestToken";
	private static final String authorizeUrl = "oauthAuthorizeRequestToken";
	private static final String accessUrl = "oauthAccessToken";
	
	/**
	 * Shared, mutable endpoints. They stay null until an instance is built, and they keep earlier
	 * values if a later catalog parse fails; no instance is built then.
	 */
	public static String REQUEST_TOKEN_ENDPOINT = null;
	public static String ACCESS_TOKEN_ENDPOINT = null;
	public static String AUTHORIZATION_URL = null;
	public static String API_CATALOG_URL = null;
	public static String CURRENT_USER_URL = null;
	
	private static JDAuthApiModel api;
	
	private static String CURRENT_USER = "@currentUser";
	private static String USERS = "users";
	
	private static ApiType type = ApiType.PROD;
	
	/**
	 * Builds models if they have not been or type has changed, and returns the static JDAuthApiModel
	 * @return JDAuthApiModel
	 */
	public static JDAuthApiModel getInstance(){
		// Built lazily. setApiType clears api, so the next call rebuilds for the new type.
		if(api == null){
			// Null only after setApiType(null); CERT is then used, not the PROD default.
			if(type == null){
				setApiType(ApiType.CERT);
			}
			api = new JDAuthApiModel(type);
		}
		return api;
	}
	
	/**
	 * Sets the type of API call for the JDServices. PROD is the default for this library.
	 * @param apiType PROD, CERT, DEVL or QUAL.
	 */
	public static void setApiType(ApiType apiType){
		type = apiType;
		api = null;
	}
	
	
	/**
	 * @return ApiType	PROD, CERT, DEVL or QUAL
	 */
	public static ApiType getApiType(){
		return type;
	}

	/**
	 * Private Constructor which determines api type
	 * @param type	PROD, CERT, DEVL or QUAL
	 */
	private JDAuthApiModel(ApiType type){
		// Must run first, because populateApiCatalogLinks reads API_CATALOG_URL. A catalog that
		// cannot be read throws OAuthException, so no instance is returned with stale endpoints.
		determineApiCatalogUrl(type);
		try {
			populateApiCatalogLinks();
		}
		catch (MalformedURLException exception) {
			Log.e("MalformedURLException", exception.toString());
		}
	}
	
	/**
	 * Calls the API catalog and sends to setter to populate fields in api object
	 */
	private void populateApiCatalogLinks() throws MalformedURLException{
		// Fetched with an empty token and secret, since the OAuth endpoints come from this
		// response.
		String json = OAuthFlow.services.requestGET(new Token("", ""), API_CATALOG_URL);
		try {
			parseRawJsonLinks(json);
		}
		catch (JSONException exception) {
			Log.e("JSONException", exception.toString());
			throw new OAuthException("The API catalog could not be read.", exception);
		}
		//instantiating this after if CURRENT_USER is updated
		CURRENT_USER_URL = API_CATALOG_URL + USERS + "/" + CURRENT_USER;
	}
	
	/**
	 * sets JDAuthenticationMethods According to URI's from catalog request
	 * @param json Raw Json string
	 * @throws JSONException for unexpected response content
	 */
	private void parseRawJsonLinks(String json) throws JSONException{
		HashMap<String,String> links = new HashMap<String,String>();
		JSONObject root = new JSONObject(json);
		JSONArray jsonLinks = root.getJSONArray("links");
		for(int i=0; i< jsonLinks.length(); i++){
			JSONObject rawLink = jsonLinks.getJSONObject(i);
			// A repeated rel keeps its last uri. A link missing rel or uri throws and stops before
			// any endpoint field is assigned.
			links.put(rawLink.getString("rel"), rawLink.getString("uri"));
		}
		// A rel absent from the catalog leaves its field null.
		REQUEST_TOKEN_ENDPOINT = links.get(requestUrl);
		AUTHORIZATION_URL = links.get(authorizeUrl);
		ACCESS_TOKEN_ENDPOINT = links.get(accessUrl);
	}
	
	/**
	 * Determines hard-coded API catalog url based on type
	 * 
	 * @param type PROD, CERT, DEVL or QUAL
	 */
	private void determineApiCatalogUrl(ApiType type){
		// Every URL ends in "/", which the request helpers rely on when appending paths. A null
		// type would throw here, which getInstance prevents.
		switch(type){
		case PROD: API_CATALOG_URL = "https://api.platform.example/platform/"; break;
		case DEVL: API_CATALOG_URL = "https://devl.platform.example/"; break;
		case CERT: API_CATALOG_URL = "https://cert.platform.example/platform/"; break;
		case QUAL: API_CATALOG_URL = "https://qa.platform.example/"; break;
		default: API_CATALOG_URL = "https://api.platform.example/platform/";
		}		
	}
}
