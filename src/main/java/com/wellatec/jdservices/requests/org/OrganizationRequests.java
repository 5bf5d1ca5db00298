package com.wellatec.jdservices.requests.org;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.wellatec.jdservices.api.OrganizationRequestsApi;
import com.wellatec.jdservices.enums.AcceptType;
import com.wellatec.jdservices.model.Organization;
import com.wellatec.jdservices.oauth.OAuthCredentials;
import com.wellatec.jdservices.services.RequestServices;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.model.Response;

/**
 * Static helpers that run organization requests on one shared background thread and deliver
 * results on the main thread. Paging state lives in static fields, so only the most recent list
 * query is tracked.
 */
public class OrganizationRequests {
	//JSON constants
	private static final String list = "values";
	private static final String nextPage = "nextPage";
	private static final String previousPage = "previousPage";
	private static final String idField = "id";
	private static final String nameField = "name";
	private static final String typeField = "type";
	private static final String memberField = "member";
	private static final String userNameParam = "userName";
	private static final String orgIdParam = "orgId";
	private static final String orgNameParam = "orgName";
	
	private static RequestServices services = RequestServices.getInstance();
	//Thread stuff.
	private static HandlerThread workerThread = new HandlerThread("OrganizationRequestThread");
	/**
	 * Created on the first post; once non-null, workerThread has been started.
	 */
	private static Handler workerHandler = null;
	//Used for transversing list information.
	private static int count = 0;
	private static int start = 0;
	private static boolean hasNext = false;
	/**
	 * Only parseOrgListRequestResponse sets these to true, on the worker thread, and only the
	 * response to the latest getOrgList call keeps them. Each getOrgList call resets them to false.
	 * They are read and written under the class lock.
	 */
	private static boolean hasPrevious = false;
	/**
	 * Counts getOrgList calls, so a response to an earlier call leaves the flags false.
	 */
	private static int query = 0;
	/**
	 * Becomes true as soon as getOrgList is called, before any response arrives.
	 */
	private static boolean listRetrieved = false;
	private static String userName = null;
	private static String orgId = null;
	private static String orgName = null;
	
	/**
	 * Retrieves the users list of organizations based on the parameters supplied. Retrieves previousPage and nextPage to allow
	 * for navigation of list.
	 * @param userName An optional userName to search for.
	 * @param orgId An optional orgId to search for.
	 * @param orgName An optional orgName to search for.
	 * @param count Number of entries per page - must be > 0.
	 * @param start Start index of the list to return - must be >= 0.
	 * @param callback Callback to pass the result to
	 */
	public static synchronized void getOrgList(final String userName, final String orgId, final String orgName, 
			final int count, final int start, final OrgListCallback callback){
		// All three filters may be null. Only count and start are checked.
		if (count <= 0 || start < 0){
			throw new IllegalArgumentException("count must be > 0 and start must be >= 0.");
		}
		
		// Parsing only ever sets these flags to true. Without this reset, the flags from an
		// earlier page would carry over.
		hasNext = false;
		hasPrevious = false;
		listRetrieved = true;
		final int thisQuery = ++query;
		
		// Stored so getNextOrgList and getPreviousOrgList can repeat the query with a shifted
		// start.
		OrganizationRequests.userName = userName;
		OrganizationRequests.orgId = orgId;
		OrganizationRequests.orgName = orgName;
		OrganizationRequests.count = count;
		OrganizationRequests.start = start;
		postRunnableToWorkerThread(new Runnable() {
			
			@Override
			public void run() {
				Response response = null;
				List<Organization> list = null;
				Exception exception = null;
				try {
					// Uses this call's own count and start, captured from the final parameters.
					// Any exception is passed to handleError.
					response = services.requestGET(OAuthCredentials.oAuthAccessToken, OrganizationRequestsApi.getOrgListUrl(count, start), AcceptType.JSON, createParameterList(userName, orgId, orgName));
					synchronized (OrganizationRequests.class) {
						list = parseOrgListRequestResponse(response.getBody());
						// A later call is pending: its page, not this one, sets the flags.
						if (thisQuery != query) {
							hasNext = false;
							hasPrevious = false;
						}
					}
				} catch (Exception e) {
					exception = e;
				}
				final List<Organization> finalList = list;
				final Exception finalException = exception;
				final Response finalResponse = response;
				//Do the callback on the main thread.
				Runnable notifyResult = new Runnable() {
					@Override
					public void run() {
						// A null callback is allowed: the request still runs and the result is
						// dropped.
						if (callback != null){
							if (finalList != null){
							callback.handleList(finalList);
							} else {
								callback.handleError(finalException, finalResponse);
							}
						}
					}
				};
		        // Posting to the main looper makes callbacks run on the UI thread, whichever
		        // thread issued the request.
		        new Handler(Looper.getMainLooper()).post(notifyResult);
			}
		});
		
	}
	
	/**
	 * Retrieves the next org list if one exists. Throws an IndexOutOfBoundsException if there isn't a next list.
	 * Should only be called if hasNextOrgs() returns true.
	 * @param callback Callback to pass the result to
	 */
	public static void getNextOrgList(OrgListCallback callback){
		if (!hasNextOrgs()){
			throw new IndexOutOfBoundsException("There is no next org list.");
		}
		// Example: with count 10 and start 30, this requests start 40.
		getOrgList(userName, orgId, orgName, count, start + count, callback);
	}
	
	/**
	 * Retrieves the previous org list if one exists. Throws an IndexOutOfBoundsException if there isn't a previous list.
	 * Should only be called if hasPreviousOrgs() returns true.
	 * @param callback Callback to pass the result to
	 */
	public static void getPreviousOrgList(OrgListCallback callback){
		if (!hasPreviousOrgs()){
			throw new IndexOutOfBoundsException("There is no previous org list.");
		}
		// Example: with count 10 and start 30, this requests start 20. If start is less than
		// count, the first page (start 0) is requested.
		getOrgList(userName, orgId, orgName, count, Math.max(start - count, 0), callback);
	}
	
	/**
	 * @return Returns true if there is a next org list after a call to getOrgList().
	 * Throws an IllegalStateException if called before getOrgList is called,
	 */
	public static synchronized boolean hasNextOrgs(){
		if (!listRetrieved){
			throw new IllegalStateException("getOrgList() must be called prior to this.");
		}
		// Until the response to the latest getOrgList is parsed, this returns false.
		return hasNext;
	}
	
	/**
	 * @return Returns true if there is a previous org list after a call to getOrgList().
	 */
	public static synchronized boolean hasPreviousOrgs(){
		if (!listRetrieved){
			throw new IllegalStateException("getOrgList() must be called prior to this.");
		}
		return hasPrevious;
	}
	
	/**
	 * Makes an async request to retrieve the details of a organization. Notifies a callback in the main thread on completion.
	 * Returns the resulting Organization object, or an error.
	 * @param orgId The id of the org to retrieve details for.
	 * @param callback Callback to receive signal upon completion.
	 * @throws IllegalArgumentException if orgId is null
	 */
	public static void getOrgInfo(final String orgId, final OrgInfoCallback callback){
		if (orgId == null){
			throw new IllegalArgumentException("orgId cannot be null");
		}
		postRunnableToWorkerThread(new Runnable() {
			
			@Override
			public void run() {		
				Response response = null;
				Organization org = null;
				Exception exception = null;
				try {
					response = services.requestGET(OAuthCredentials.oAuthAccessToken, OrganizationRequestsApi.getOrgInfoUrl(orgId), AcceptType.JSON, null);
					org = parseOrgRequestResponse(response.getBody());
				} catch (Exception e) {
					exception = e;
				}
				final Organization finalOrg = org;
				final Exception finalException = exception;
				final Response finalResponse = response;
				//Do the callback on the main thread.
				Runnable notifyResult = new Runnable() {
					@Override
					public void run() {
						if (callback != null){
							// A null org covers both a thrown exception and an unparseable body.
							// In the second case finalException is null.
							if (finalOrg != null){
								callback.handleOrgInfo(finalOrg);
							} else {
								callback.handleError(finalException, finalResponse);
							}
						}
					}
				};
		        new Handler(Looper.getMainLooper()).post(notifyResult);
			}
		});
		
	}
	
	/**
	 * Creates a list of parameters to use in an org list response.
	 * @param userName Username to search for.
	 * @param orgId OrgId to search for.
	 * @param orgName OrgName to seafch for.
	 * @return Returns null if all params are null, or a list consisting of params that aren't null.
	 */
	private static ArrayList<NameValuePair> createParameterList(String userName, String orgId, String orgName){
		ArrayList<NameValuePair> paramList = new ArrayList<NameValuePair>();
		if (userName != null){
			paramList.add(new BasicNameValuePair(userNameParam, userName));
		}
		if (orgId != null){
			paramList.add(new BasicNameValuePair(orgIdParam, orgId));
		}
		if (orgName != null){
			paramList.add(new BasicNameValuePair(orgNameParam, orgName));
		}
		// Null rather than an empty list when no filter is given.
		if (paramList.size() == 0){
			return null;
		}
		return paramList;
	}
	
	/**
	 * Parses the content string from an org list response, and returns an array of organization objects. 
	 * Also determines if there are more org lists in the list.
	 * @param content The response body.
	 * @return The parsed organizations, or null if the content could not be parsed.
	 */
	public static ArrayList<Organization> parseOrgListRequestResponse(String content){
		ArrayList<Organization> orgList = new ArrayList<Organization>();
		try{
			// Paging is detected by the key name appearing anywhere in the raw body. A null
			// content throws NullPointerException here, and it is not caught in this method.
			if (content.contains(nextPage)){
				hasNext = true;
			}
			if (content.contains(previousPage)){
				hasPrevious = true;
			}
			JSONObject rootObj = new JSONObject(content);
			JSONArray list = rootObj.getJSONArray(OrganizationRequests.list);
			for (int i = 0; i < list.length(); i++){
				JSONObject org = list.getJSONObject(i);
				// A missing field, or a member value that is not a boolean or a "true"/"false"
				// string, makes the whole page return null.
				orgList.add(new Organization(org.getString(idField),
						org.getString(nameField),
						org.getString(typeField),
						org.getBoolean(memberField)));
			}
		} catch (JSONException e) {
			Log.e("JSONExeception", e.toString());
			hasNext = false;
			// Reset so paging cannot continue from a page that was never delivered.
			hasPrevious = false;
			return null;
		}
		return  orgList;
	}
	
	/**
	 * Parses the content string from the response to the Organization web API call
	 * and returns the resulting Organization object.
	 * @param content The response body.
	 * @return The parsed organization, or null if the content could not be parsed.
	 */
	public static Organization parseOrgRequestResponse(String content){
		String id;
		String name;
		String type;
		boolean member;
		try{
			JSONObject org = new JSONObject(content);
			id = org.getString(idField);
			name = org.getString(nameField);
			type = org.getString(typeField);
			// member must be a JSON boolean or a "true"/"false" string, otherwise parsing fails.
			member = org.getBoolean(memberField);
			return new Organization(id, name, type, member);
		} catch (JSONException e) {
			Log.e("JSONExeception", e.toString());
		}
		return null;
	}

	/**
	 * Posts the given Runnable to the background worker thread.
	 * @param r The task to run.
	 */
	private static void postRunnableToWorkerThread(Runnable r){
		//Make sure worker thread is in running state.
		synchronized (workerThread) {
			// The lock ensures the thread is started only once, because starting a HandlerThread
			// twice throws. getLooper blocks until the thread's looper is ready.
			if (workerHandler == null){
				workerThread.start();
				workerHandler = new Handler(workerThread.getLooper());
			}
		}
		// Posted outside the lock. workerHandler is never reset, so later posts reuse the same
		// thread.
		workerHandler.post(r);
	}
}
