package com.wellatec.jdservices.requests.user;

import com.wellatec.jdservices.model.User;

import org.scribe.model.Response;

/**
 * User Info Callback interface. This callback handles the User information from the server.
 * 
 * 
 * <p>This callback handles the server response for a single user request associate with an organization and also
 * handle an error. 
 * <br>See {@link com.wellatec.jdservices.services.RequestServices RequestServices} for more information.
 * 
 *
 */
public interface UserInfoCallback {

	/**
	 * Returns a single {@link com.wellatec.jdservices.model.User User} object.
	 *
	 * @param user the {@link User} object for the request
	 */
	public void handleUserInfo(User user);
	
	/**
	 * Handles an {@link java.lang.Exception Exception} object and the associate error {@link org.scribe.model.Response Response} object from
	 * a failed request for a user.
	 *
	 * @param e the {@link java.lang.Exception Exception} object
	 * @param response the associate {@link org.scribe.model.Response Response} object 
	 */
	public void handleError(Exception e, Response response);
	
}
