package com.wellatec.jdservices.response;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.scribe.model.Response;

/**
 * Defines the Wellatec Error Response object
 */
public class JDErrorResponse {

	/**
	 * Error string constant for invalid token
	 */
	public final static String INVALID_TOKEN = "Invalid token";
	
	/**
	 * Error string constant for ID expiration
	 */
	public final static String EXPIRED_TIMESTAMP = "Expired timestamp";
	
	/**
	 * Error string constant for unauthorization
	 */
	public final static String AUTH_FAILED = "Authorization Failed";
	
	/**
	 * Error string constant for invalid signature
	 */
	public final static String INVALID_SIGNATURE = "Invalid signature for signature method HMAC-SHA1";
	
	/**
	 * Error string constant for unauthorized data usage
	 */
	public final static String NO_USAGE = "Organization has not yet chosen to allow data usage";
	
	/**
	 * Gson fills these fields by name, so they must match the JSON keys "errors" and
	 * "otherAttributes".
	 */
	private List<JDError> errors;
	private Object otherAttributes;
	
	/**
	 * The list of JDErrors included in the response
	 * @return The list of errors
	 */
	public List<JDError> getErrors() {
		return errors;
	}

	public void setErrors(List<JDError> errors) {
		this.errors = errors;
	}

	public Object getOtherAttributes() {
		return otherAttributes;
	}

	public void setOtherAttributes(Object otherAttributes) {
		this.otherAttributes = otherAttributes;
	}
	
	/**
	 * Convenience method to create the JDErrorResponse from the Scribe Response
	 * @param response	The response returned by Scribe
	 * @return 			The JDErrorResponse parsed from the response body
	 */
	public static JDErrorResponse fromResponse(Response response) {
		// Stays null when the body is malformed JSON. Gson also returns null for a null or empty
		// body, so callers must check for null.
		JDErrorResponse errorResponse = null;
		
		try {
			Gson gson = new Gson();
			errorResponse = gson.fromJson(response.getBody(), JDErrorResponse.class);
			
		} catch (JsonSyntaxException jse) {
			
		}		
		return errorResponse;
	}
	
	/**
	 * True only for a 401 carrying one of the token, timestamp or signature messages, or a 500
	 * carrying AUTH_FAILED. The match is a case-sensitive substring test.
	 */
	public static boolean ResponseHasAuthError(Response response) {
		if (response == null) return false;
		String body = null;
		boolean success = false;
		try {
			// If reading the body fails, body stays null and the result is false whatever the
			// status code.
			body = response.getBody();			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (response.getCode() == 401) {
			success = (body != null && 
					(body.contains(JDErrorResponse.INVALID_TOKEN) ||
							body.contains(JDErrorResponse.EXPIRED_TIMESTAMP) ||
							body.contains(JDErrorResponse.INVALID_SIGNATURE))) ? true : false;
		} else if (response.getCode() == 500) {
			success = (body != null && body.contains(JDErrorResponse.AUTH_FAILED));
		}
		
		return success;
	}
	
	/**
	 * True only for a 403 whose body contains NO_USAGE. Any other status returns false.
	 */
	public static boolean ResponseHasUsagePolicyError(Response response) {
		if (response == null) return false;
		String body = null;
		boolean success = false;
		try {
			body = response.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (response.getCode() == 403) {
			success = (body != null && 
					(body.contains(JDErrorResponse.NO_USAGE)));
		}
		
		return success;
	}
}
