package com.wellatec.jdservices.services;

import com.wellatec.jdservices.api.JDAuthApi;
import com.wellatec.jdservices.enums.AcceptType;
import com.wellatec.jdservices.oauth.OAuthCredentials;

import org.scribe.builder.ServiceBuilder;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Response;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.oauth.OAuthService;

/**
 * This is the default Scribe OAuth services to make standard requests to the Wellatec API. It will use OAuth 1.0a for simple login and fetching
 * request tokens, verifiers, and access tokens. It will also currently handle <code>GET</code>
 * requests.
 *
 *
 */
public class OAuthServices {

	/**
	 * Created on the first getInstance() call. The constructor is what sets the static service
	 * that RequestServices copies.
	 */
	private static OAuthServices services = null;
	protected static OAuthService service = null;

	/*
	 * Constructor for the Services class to enforce singleton pattern
	 */
	private OAuthServices() {

		// The client key and secret are read once, here. Changing OAuthCredentials afterwards does
		// not affect this service.
		service = new ServiceBuilder()

				.provider(JDAuthApi.class)
				.apiKey(OAuthCredentials.oAuthClientKey)
				.apiSecret(OAuthCredentials.oAuthClientSecret)
				.callback("foo")
				.build();
	}

	/**
	 * Returns the singleton instance of the services object
	 * @return	The singleton instance of the Services object
	 */
	public static OAuthServices getInstance() {

		if (services == null) {
			services = new OAuthServices();
		}

		return services;
	}

	/**
	 * Fetches the request token to be used to retrieve a verifier code
	 * and the access token from the server.
	 */
	public void fetchRequestToken() {
		// Step one of the flow: fetchRequestToken(), then authorization(), then set oAuthVerifier,
		// then fetchAccessToken().
		OAuthCredentials.oAuthRequestToken = service.getRequestToken();
	}

	/**
	 * Returns the URL to which the user must be redirected (via WebView)
	 * in order to provide authorization.
	 * @return	The authorized redirect URL, embedded with the request token
	 */
	public String authorization() {
		return service.getAuthorizationUrl(OAuthCredentials.oAuthRequestToken);
	}

	/**
	 * Fetches the access token using the stored request token and
	 * verifier code.
	 */
	public void fetchAccessToken() {
		// Requires both oAuthRequestToken and oAuthVerifier to be set first. Overwrites any
		// existing access token.
		OAuthCredentials.oAuthAccessToken = service.getAccessToken(OAuthCredentials.oAuthRequestToken, OAuthCredentials.oAuthVerifier);
	}

	/**
	 * Makes a request and retrieves the body in the response made from the <em>url</em> and access <em>accessToken</em>.
	 * This will return error data if there is one.
	 * @param accessToken the OAuth access token
	 * @param url the String representation of the Wellatec Cloud API request URL
	 * @return the body of the response
	 */
	public String requestGET(Token accessToken, String url) {
		OAuthRequest request = new OAuthRequest(Verb.GET, url);

		request.addHeader("Accept", AcceptType.JSON.getValue());

		service.signRequest(accessToken, request);
		Response response = request.send();

		// The body is returned whatever the status code, so an error body looks the same as a
		// success body to the caller.
		return response.getBody();

	}

}
