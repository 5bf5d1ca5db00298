package com.wellatec.jdservices.requests.user;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.wellatec.jdservices.api.UserRequestsApi;
import com.wellatec.jdservices.enums.AcceptType;
import com.wellatec.jdservices.model.Organization;
import com.wellatec.jdservices.model.User;
import com.wellatec.jdservices.oauth.OAuthCredentials;
import com.wellatec.jdservices.requests.org.OrgListCallback;
import com.wellatec.jdservices.services.RequestServices;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.model.Response;

/**
 * UserRequests provides functionality to get information about <code>Users</code>. You can get a
 * single User's information or you can get the <code>Organizations</code> that a User is associated with.
 * 
 * 
 * 
 * <p>See {@link com.wellatec.jdservices.requests.user.UserInfoCallback UserInfoCallback} and {@link com.wellatec.jdservices.requests.org.OrgListCallback OrgListCallback}.
 * 
 *
 */
public class UserRequests {
	
	/**
	 * Captured once when this class loads. The RequestServices singleton copies
	 * OAuthServices.service when it is first created, so OAuthServices.getInstance() must have run
	 * before this class is first touched.
	 */
	private static RequestServices services = RequestServices.getInstance();
	/**
	 * One shared worker thread for every request in this class, so requests run one at a time in
	 * the order they were posted.
	 */
	private static HandlerThread workerThread = new HandlerThread("MachineRequestThread");
	
	// handler of the single worker thread, created on first use
	private static Handler workerHandler = null;
	
	/**
	 * Paging state is static and shared by every caller. Only one org paging sequence can be
	 * followed at a time, and a new getUserOrgs() call replaces it.
	 */
	private static int count = 0;
	private static int start = 0;
	private static boolean hasNext = false;
	private static boolean hasPrevious = false;
	private static boolean listRetrieved = false;
	private static String userName = null;
	/**
	 * Counts getUserOrgs() calls, so a response to an earlier call leaves the flags false. The
	 * flags are read and written under the class lock.
	 */
	private static int query = 0;
	
	/**
	 * JSON keys read from the server responses. Renaming any of them breaks parsing for every
	 * request that uses it.
	 */
	private static final String accountName = "accountName";
	private static final String givenName = "givenName";
	private static final String familyName = "familyName";
	private static final String idField ="id";
	private static final String nameField ="name";
	private static final String typeField ="type";
	private static final String memberField = "member";
	private static final String nextPage = "nextPage";
	private static final String previousPage = "previousPage";
	private static final String list = "values";

	/**
	 * Gets a single User's information for the specified <em>userName</em>. 
	 * The User's information will be returned in <em>callback</em> as
	 * {@link com.wellatec.jdservices.model.User User} object.
	 * 
	 * <p>The Users information consists of:
	 * <ul>
	 * <li>accountName - unique user identifier
	 * <li>givenName - first name
	 * <li>familyName - last name
	 * </ul>
	 * 
	 * @param userName the unique user name for the User
	 * @param callback a {@link com.wellatec.jdservices.requests.user.UserInfoCallback UserInfoCallback} object
	 */
	public static void getUserInfo(final String userName, final UserInfoCallback callback) {

		// check if username is null
		if(userName == null) {
			// Thrown on the caller's thread before anything is queued, so the callback is never
			// invoked.
			throw new IllegalArgumentException("username cannot be null");
		}
		
		// Runs on the worker thread. Both the network call and the parsing stay off the main
		// thread.
		final Runnable getUserInfoRunnable = new Runnable() {

			@Override
			public void run() {

				Response response = null;
				Exception exception = null;
				User user = null;

				try {
					response = services.requestGET(OAuthCredentials.oAuthAccessToken, UserRequestsApi
							.getUserInfoUrl(userName), AcceptType.JSON, null);

					// If the body is not valid user JSON, the parser logs and returns null with no
					// exception. handleError then receives a null exception together with a
					// non-null response.
					user = parseUserRequestResponse(response.getBody());

				} catch (Exception e) {

					//no response, exception is assigned
					exception = e;
				}


				// We're done - deliver the results to the main thread
				final User finalUser = user;
				final Exception finalException = exception;
				final Response finalResponse = response;
				Runnable resultRunnable = new Runnable() {
					public void run() {

						// With a null callback the request is still made, but the result is
						// dropped.
						if (callback != null) {

							if (finalUser != null) {

								callback.handleUserInfo(finalUser);

							} else {

								callback.handleError(finalException, finalResponse);
							}
						}
					}
				};

				// the result will be delivered in the main thread
				Handler mainHandler = new Handler(Looper.getMainLooper());
				// The callback always runs on the main thread, after the worker has finished with
				// the response.
				mainHandler.post(resultRunnable);
			}
		};

		postRunnableToWorkerThread(getUserInfoRunnable);
	}
	
	/**
	 * Gets the Users information associated with the account from the primary OAuth credentials.
	 * <p>This request safeguards against making a request for a User's information without knowing the accounts proper 
	 * <em>accountName</em>.
	 * <p>The User's information will be returned in <em>callback</em> as {@link com.wellatec.jdservices.model.User User} object.
	 * 
	 * <p>The Users information consists of:
	 * <ul>
	 * <li>accountName - unique user identifier
	 * <li>givenName - first name
	 * <li>familyName - last name
	 * </ul>
	 * 
	 * @param callback a {@link com.wellatec.jdservices.requests.user.UserInfoCallback UserInfoCallback} object
	 */
	public static void getCurrentUser(final UserInfoCallback callback) {

		
		// Same flow as getUserInfo(), against the current-user URL. A null user means failure even
		// when no exception was thrown.
		final Runnable getUserInfoRunnable = new Runnable() {

			@Override
			public void run() {

				Response response = null;
				Exception exception = null;
				User user = null;

				try {
					response = services.requestGET(OAuthCredentials.oAuthAccessToken, 
							UserRequestsApi.getCurrentUserUrl(), AcceptType.JSON, null);

					user = parseUserRequestResponse(response.getBody());

				} catch (Exception e) {

					//no response, exception is assigned
					exception = e;
				}


				// We're done - deliver the results to the main thread
				final User finalUser = user;
				final Exception finalException = exception;
				final Response finalResponse = response;
				Runnable resultRunnable = new Runnable() {
					public void run() {

						if (callback != null) {

							if (finalUser != null) {

								callback.handleUserInfo(finalUser);

							} else {

								callback.handleError(finalException, finalResponse);
							}
						}
					}
				};

				// the result will be delivered in the main thread
				Handler mainHandler = new Handler(Looper.getMainLooper());
				mainHandler.post(resultRunnable);
			}
		};

		postRunnableToWorkerThread(getUserInfoRunnable);
	}
 	

	/**
	 * Gets all the organizations that the User with the specified <em>userName</em> 
	 * is affiliated with. The number of organizations returned depends on:
	 * 
	 * <ul>
	 * <li>how many organizations the user belongs to - there must be more organizations than can fit on the given page in order for paging to be available
	 * <li>the <em>count</em> parameter value - the number of items to return on this page
	 * <li>the <em>start</em> parameter value - the index of the first item to return
	 * </ul>
	 * 
	 * <p>The method will return the results on each page up to the number defined by <em>count</em> with the index starting at 
	 * the number specified by <em>start</em>. Users can then get the next or previous list of the specified size if they are available.
	 * 
	 * <p><code>previous page = start index - count size</code>
	 * <p><code>next page = start index + count size</code>
	 * 
	 * <p>Also note the value of <em>count</em> must be greater than 0 and the <em>start</em> index
	 * must be 0 or greater.
	 * 
	 * 
	 * <p>The organizations that the user is affiliated with will be returned on <em>callback</em> as
	 * {@link com.wellatec.jdservices.model.Organization Organization} objects.
	 * 
	 * <p>The Organization information consists of:
	 * <ul>
	 * <li>id - the organization number
	 * <li>name - the name of the organization
	 * <li>type - the type of organization (<em>"External"</em>)
	 * <li>member - the membership status (<em>"true"</em>)
	 * </ul>
	 * 
	 * <p>This method will request a new list. You must use 
	 * {@link #getNextUserOrgs(OrgListCallback) getNextUserOrgs()} to get the next list and 
	 * {@link #getPreviousUserOrgs(OrgListCallback) getPreviousUserOrgs()} to get the previous list.
	 * 
	 * @param userName the unique user name for the User
	 * @param count the number of items to return on this page
	 * @param start the index of the first item to return
	 * @param callback a {@link com.wellatec.jdservices.requests.org.OrgListCallback OrgListCallback} object  
	 */
	public static synchronized void getUserOrgs(final String userName, final int count, final int start, final OrgListCallback callback) {

		// check if username is null
		if(userName == null) {
			throw new IllegalArgumentException("username cannot be null");
		}
		
		// check count and start compliance 
		if((count <= 0 ) || (start < 0)) {
			// Checked before any paging state is changed, so a rejected call leaves the previous
			// page state intact.
			throw new IllegalArgumentException("count must be > 0 and start must be >= 0.");
		}

		// reset private data
		hasNext = false;
		hasPrevious = false;
		// Set even if the request later fails, so the has* checks stop throwing after the first
		// call.
		listRetrieved = true;
		final int thisQuery = ++query;
		UserRequests.userName = userName;
		UserRequests.count = count;
		UserRequests.start = start;

		final Runnable getUserOrganizationsRunnable = new Runnable() {

			@Override
			public void run() {

				Response response = null;
				Exception exception = null;
				List<Organization> list = null;

				try {
					response = services.requestGET(OAuthCredentials.oAuthAccessToken, UserRequestsApi
							.getUserOrgsUrl(userName, count, start), AcceptType.JSON, null);

					// The parser also sets hasNext and hasPrevious as a side effect. It returns
					// null on a JSON error and an empty list for a page with no values.
					synchronized (UserRequests.class) {
						list = parseUserOrgsRequestResponse(response.getBody());
						// a later call is pending: its page, not this one, sets the flags
						if(thisQuery != query) {
							hasNext = false;
							hasPrevious = false;
						}
					}

				} catch (Exception e) {

					//no response, exception is assigned
					exception = e;
				}

				// We're done - deliver the results to the main thread
				final List<Organization> finalList = list;
				final Exception finalException = exception;
				final Response finalResponse = response;
				Runnable resultRunnable = new Runnable() {
					public void run() {

						if (callback != null) {

							if (finalList != null) {

								// May be an empty list, which is a valid page and not an error.
								callback.handleList(finalList);

							} else {

								callback.handleError(finalException, finalResponse);
							}
						}
					}
				};

				// the result will be delivered in the main thread
				Handler mainHandler = new Handler(Looper.getMainLooper());
				mainHandler.post(resultRunnable);
			}
		};

		postRunnableToWorkerThread(getUserOrganizationsRunnable);
	}
	
	/**
	 * Gets the next User's organization list. 
	 * 
	 * The organizations that the User is affiliated with on the next page will be returned on <em>callback</em> as
	 * {@link com.wellatec.jdservices.model.Organization Organization} objects.
	 * 
	 * <p>The Organization information consists of:
	 * <ul>
	 * <li>id - the organization number
	 * <li>name - the name of the organization
	 * <li>type - the type of organization (<em>"External"</em>)
	 * <li>member - the membership status (<em>"true"</em>)
	 * </ul>
	 * 
	 * <p>This will get the next page if available. First make sure that the next list exist with {@link #hasNextUserOrgs() hasNextUserOrgs}. 
	 * If this is your first time using the method be sure to use {@link #getUserOrgs(String, int, int, OrgListCallback) getUserOrgs()}
	 * to set the appropriate parameters. 
	 * 
	 * 
	 * @param callback a {@link com.wellatec.jdservices.requests.org.OrgListCallback OrgListCallback} object 
	 */
	public static void getNextUserOrgs(final OrgListCallback callback) {
		
		// check if there is a next list
		if(hasNextUserOrgs() == false) {
			// Next page starts at start + count. For example, start 20 with count 10 requests
			// start 30. getUserOrgs() then validates the arguments again and resets the flags.
			throw new IndexOutOfBoundsException("There is no next user org list.");
		}
		
		// get the next org list - advance by one page size
		getUserOrgs(userName, count, (start + count), callback);
	}

	/**
	 * Gets the previous User's organization list. 
	 * 
	 * The organizations that the User is affiliated with on the previous 
	 * page will be returned on <em>callback</em> as {@link com.wellatec.jdservices.model.Organization Organization} objects.
	 * 
	 * <p>The Organization information consists of:
	 * <ul>
	 * <li>id - the organization number
	 * <li>name - the name of the organization
	 * <li>type - the type of organization (<em>"External"</em>)
	 * <li>member - the membership status (<em>"true"</em>)
	 * </ul>
	 * 
	 * 
	 * <p>This will get the previous list if available. First make sure that the previous list available 
	 * by using {@link #hasPreviousUserOrgs() hasPreviousUserOrgs}. If this 
	 * is your first time using the method be sure to use {@link #getUserOrgs(String, int, int, OrgListCallback) getUserOrgs()}
	 * to set the appropriate parameters.
	 * 
	 * 
	 * @param callback a {@link com.wellatec.jdservices.requests.org.OrgListCallback OrgListCallback} object 
	 */
	public static void getPreviousUserOrgs(final OrgListCallback callback) {
		
		// check if there is a previous list
		if(hasPreviousUserOrgs() == false) {
			// Previous page starts at start - count. For example, start 20 with count 10 requests
			// start 10. With start 5 and count 10 it requests the first page, start 0.
			throw new IndexOutOfBoundsException("There is no previous user org list.");
		}
		
		// get the previous org list - revert by one page size
		getUserOrgs(userName, count, Math.max(start - count, 0), callback);
	}
	
	
	/**
	 *  Checks whether there is another page left for this User. If false is returned it means 
	 *  that this list is the last page.
	 * 
	 * @return true if a next org list exist, false if it is the last org list
	 */
	public static synchronized boolean hasNextUserOrgs() {

		// check if we retrieved a list for this before
		if(listRetrieved == false) {
			// Throws until getUserOrgs() has been called at least once in this process.
			throw new IllegalStateException("getUserOrgs() must be called prior to this.");
		}
		
		// Reflects the last parsed page only. It reads false while a request is still in flight or
		// after a parse failure.
		return hasNext;
	}
	
	/**
	 *  Checks whether there is a previous page left for this User. If false is returned it means 
	 *  that this list is the first page.
	 *
	 * @return true if a previous org list exist, false if already on the first org list
	 */
	public static synchronized boolean hasPreviousUserOrgs() {
		
		// check if we retrieved a list for this before
		if(listRetrieved == false) {
			throw new IllegalStateException("getUserOrgs() must be called prior to this.");
		}

		return hasPrevious;
	}
	
	
	// parse json to create a user  
	private static User parseUserRequestResponse(String json) {

		// Returns null when any of the three keys is missing or the body is not JSON. A partial
		// user is never built.
		User user = null;
		
		try {
			JSONObject jsonObj = new JSONObject(json);
			String username = jsonObj.getString(accountName);
			String firstName = jsonObj.getString(givenName);
			String lastName = jsonObj.getString(familyName);

			user = new User(username, firstName, lastName);

		} catch (JSONException e) {
			Log.e("JSONExeception", e.toString());
		}

		return user;
	}


	// helper method for parsing json
	private static ArrayList<Organization> parseUserOrgsRequestResponse(String json) {

		// A null body throws NullPointerException at contains(). That is not caught here, so it
		// reaches the runnable's catch and is delivered as the exception.
		ArrayList<Organization> orgList = new ArrayList<Organization>();

		try {

			// check if there are more pages
			if(json.contains(nextPage)) {
				hasNext = true;
			}
			if(json.contains(previousPage)) {
				hasPrevious = true;
			}

			JSONObject jsonObj = new JSONObject(json);
			JSONArray orgJsonArray = jsonObj.getJSONArray(list);

			// add orgs to org list
			for(int i = 0; i < orgJsonArray.length(); i++) {

				JSONObject org = orgJsonArray.getJSONObject(i);
				String id = org.getString(idField);
				String name = org.getString(nameField);
				String type = org.getString(typeField);
				// org.json accepts either a JSON boolean or the strings "true"/"false". Any other
				// value throws and fails the whole page.
				boolean membership = org.getBoolean(memberField);
				orgList.add(new Organization(id, name, type, membership));
			}

		} catch (JSONException e) {

			Log.e("JSONExeception", e.toString());

			// Cleared because the substring checks may already have set them before the JSON
			// failed to parse. Returning null, rather than an empty list, is what routes the
			// result to handleError.
			hasNext = false;
			hasPrevious = false;
			return null;
		}

		return orgList;
	}

	/*
	 * Runs a runnable on the worker thread, starting the thread and creating its handler on first use
	 */
	private static void postRunnableToWorkerThread(Runnable runnable) {

		// create a single worker thread if it isn't already created
		synchronized (workerThread) {

			// create the thread and handler if necessary
			if (workerHandler == null) {

				// A HandlerThread can be started only once. The null-handler check under the lock
				// keeps that to a single start. getLooper() blocks until the thread's looper is
				// ready.
				workerThread.start();
				workerHandler = new Handler(workerThread.getLooper());
			}
		}

		// schedule the job
		workerHandler.post(runnable);
	}
	
}
