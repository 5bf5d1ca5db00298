/*
 * Keeps the OAuth tokens, verifier, client key and secret and the current user name in static
 * fields, so all callers share one set of credentials.
 */
package com.wellatec.jdservices.oauth;

import org.scribe.model.Token;
import org.scribe.model.Verifier;

public class OAuthCredentials {

	public static Token oAuthRequestToken = null;
	public static Verifier oAuthVerifier = null;
	public static Token oAuthAccessToken = null;
	public static String oAuthClientKey = null;
    public static String oAuthClientSecret = null;
    public static String currentUser = null;
	
    private OAuthCredentials() {
        throw new AssertionError();
    }

	/**
	 * Clears only the session values; the client key and secret are left in place.
	 */
	public static void resetCredentials() {
		oAuthRequestToken = null;
		oAuthVerifier = null;
		oAuthAccessToken = null;
		currentUser = null;
	}
}
