package com.wellatec.jdservices.requests.user;

import com.wellatec.jdservices.model.User;

import java.util.List;

import org.scribe.model.Response;

/**
 * User List Callback interface. This callback handles the Users list from the server.
 * 
 * 
 * <p>This callback handles the server response for a list of users associate with an organization and handles
 * the following:
 * 
 * <ul>
 * <li>It delivers a template of {@link com.wellatec.jdservices.model.User User} objects bound by a List.
 * <li>It also handles an error. 
 * </ul>
 * 
 * See {@link com.wellatec.jdservices.services.RequestServices RequestServices} for more information.
 * 
 *
 */
public interface UserListCallback {
	
	/**
	 * Returns a List of {@link com.wellatec.jdservices.model.User User} objects.
	 *
	 * @param list the list of {@link User} objects for the request
	 */
	public void handleUserList(List<User> list);
	
	/**
	 * Handles an {@link java.lang.Exception Exception} object and the associate error {@link org.scribe.model.Response Response} object from
	 * a failed request for a list of users.
	 *
	 * @param e the {@link java.lang.Exception Exception} object
	 * @param response the associate {@link org.scribe.model.Response Response} object
	 */
	public void handleError(Exception e, Response response);

}
