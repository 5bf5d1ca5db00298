package com.wellatec.jdservices.requests.machine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.wellatec.jdservices.api.MachineRequestsApi;
import com.wellatec.jdservices.enums.AcceptType;
import com.wellatec.jdservices.model.Machine;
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
 * Static helpers that run machine requests on one shared background thread and deliver results on
 * the main thread. Paging state lives in static fields, so only the most recent list query is
 * tracked.
 */
public class MachineRequests {
	//JSON constants
	private static final String list = "values";
	private static final String nextPage = "nextPage";
	private static final String previousPage = "previousPage";
	private static final String idField = "id";
	private static final String nameField = "name";
	private static final String vinField = "vin";
	private static final String telematicsStateField = "telematicsState";
	private static final String productKeyField = "productKey";
	private static final String engineSerialNumberField = "engineSerialNumber";
	private static final String capabilityParam = "capability";
	
	private static RequestServices services = RequestServices.getInstance();
	//Thread stuff.
	private static HandlerThread workerThread = new HandlerThread("MachineRequestThread");
	/**
	 * Created on the first post; once non-null, workerThread has been started.
	 */
	private static Handler workerHandler = null;
	//Used to store list information.
	private static int count = 0;
	private static int start = 0;
	/**
	 * Only parseMachineListRequestResponse sets these to true, on the worker thread, and only the
	 * response to the latest getOrgMachines call keeps them. Each getOrgMachines call resets them
	 * to false. They are read and written under the class lock.
	 */
	private static boolean hasNext = false;
	private static boolean hasPrevious = false;
	/**
	 * Counts getOrgMachines calls, so a response to an earlier call leaves the flags false.
	 */
	private static int query = 0;
	/**
	 * Becomes true as soon as getOrgMachines is called, before any response arrives.
	 */
	private static boolean listRetrieved = false;
	private static String orgId = null;
	private static String capability = null;
	
	/**
	 * Makes an async request to retrieve the details of a machine. Notifies a callback in the main thread on completion.
	 * Returns the resulting Machine object, or an error.
	 * @param machineId The id of the machine to retrieve details for.
	 * @param callback Callback to receive signal upon completion.
	 * @throws IllegalArgumentException if machineId is null
	 */
	public static void getMachineInfo(final String machineId, final MachineInfoCallback callback){
		if (machineId == null){
			throw new IllegalArgumentException("machineId cannot be null");
		}
		postRunnableToWorkerThread(new Runnable() {
			
			@Override
			public void run() {		
				Response response = null;
				Machine machine = null;
				Exception exception = null;
				try {
					// Runs on the worker thread. Any exception, including one from the request
					// itself, is passed to handleError and does not escape the looper.
					response = services.requestGET(OAuthCredentials.oAuthAccessToken, MachineRequestsApi.getMachineInfoUrl(machineId), AcceptType.JSON, null);
					machine = parseMachineRequestResponse(response.getBody());
				} catch (Exception e) {
					exception = e;
				}
				final Machine finalMachine = machine;
				final Exception finalException = exception;
				final Response finalResponse = response;
				//Do the callback on the main thread.
				Runnable notifyResult = new Runnable() {
					@Override
					public void run() {
						// A null callback is allowed: the request still runs and the result is
						// dropped.
						if (callback != null){
							// A null machine covers both a thrown exception and an unparseable
							// body. In the second case finalException is null.
							if (finalMachine != null){
								callback.handleMachineInfo(finalMachine);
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
	 * Makes a request to the api to grab a list of machines in an organization based on the parameters supplied. 
	 * Parse the response and get the machine list.  Also retrieves previousPage and nextPage to allow for navigation in the list.
	 * @param orgId - The organization to query
	 * @param capability - The capability to filter the search by.
	 * @param count - Number of entries per page - must be > 0.
	 * @param start - Start index of the list to return - must be >= 0.
	 * @param callback Callback to pass the result to
	 * @throws IllegalArgumentException - if count <= 0, start < 0, or orgId == null
	 */
	public static synchronized void getOrgMachines(final String orgId, final String capability, final int count, final int start, final MachineListCallback callback){
		if (orgId == null){
			throw new IllegalArgumentException("orgId cannot be null");
		}
		if (count <= 0 || start < 0){
			throw new IllegalArgumentException("count must be > 0 and start must be >= 0.");
		}
		
		// Parsing only ever sets these flags to true. Without this reset, the flags from an
		// earlier page would carry over. Until the new response is parsed, both report false.
		hasNext = false;
		hasPrevious = false;
		listRetrieved = true;
		final int thisQuery = ++query;
		
		// Stored so getNextOrgMachines and getPreviousOrgMachines can repeat the query with a
		// shifted start.
		MachineRequests.capability = capability;
		MachineRequests.orgId = orgId;
		MachineRequests.count = count;
		MachineRequests.start = start;
		postRunnableToWorkerThread(new Runnable() {
			
			@Override
			public void run() {
				Response response = null;
				List<Machine> list = null;
				Exception exception = null;
				try {
					// Uses this call's own count and start, captured from the final parameters.
					response = services.requestGET(OAuthCredentials.oAuthAccessToken, MachineRequestsApi.getOrgMachinesUrl(orgId, count, start), AcceptType.JSON, createParameterList(capability));
					synchronized (MachineRequests.class) {
						list = parseMachineListRequestResponse(response.getBody());
						// A later call is pending: its page, not this one, sets the flags.
						if (thisQuery != query) {
							hasNext = false;
							hasPrevious = false;
						}
					}
				} catch (Exception e) {
					exception = e;
				}
				final List<Machine> finalList = list;
				final Exception finalException = exception;
				final Response finalResponse = response;
				//Do the callback on the main thread.
				Runnable notifyResult = new Runnable() {
					@Override
					public void run() {
						if (callback != null){
							if (finalList != null){
								callback.handleMachineList(finalList);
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
	 * Retrieves the next machine list if one exists. Throws an IndexOutOfBoundsException if there isn't a next list.
	 * Should only be called if hasNextOrgMachines() returns true.
	 * @param callback Callback to pass the result to
	 */
	public static void getNextOrgMachines(MachineListCallback callback){
		if (!hasNextOrgMachines()){
			throw new IndexOutOfBoundsException("There is no next machine list.");
		}
		// Example: with count 20 and start 40, this requests start 60.
		getOrgMachines(orgId, capability, count, start + count, callback);
	}
	
	/**
	 * Retrieves the previous machine list if one exists. Throws an IndexOutOfBoundsException if there isn't a previous list.
	 * Should only be called if hasPreviousOrgMachines() returns true.
	 * @param callback Callback to pass the result to
	 */
	public static void getPreviousOrgMachines(MachineListCallback callback){
		if (!hasPreviousOrgMachines()){
			throw new IndexOutOfBoundsException("There is no previous machine list.");
		}
		// Example: with count 20 and start 40, this requests start 20. If start is less than
		// count, the first page (start 0) is requested.
		getOrgMachines(orgId, capability, count, Math.max(start - count, 0), callback);
	}
	
	/**
	 * Returns true if there is a next machine list after a call to getOrgMachines().
	 * Throws an IllegalStateException if called before getOrgMachines is called,
	 */
	public static synchronized boolean hasNextOrgMachines(){
		// Only shows that a list was requested. Until its response is parsed, this returns false.
		if (!listRetrieved){
			throw new IllegalStateException("getOrgMachines() must be called prior to this.");
		}
		return hasNext;
	}
	
	/**
	 * Returns true if there is a previous machine list after a call to getOrgMachines().
	 * Throws an IllegalStateException if called before getOrgMachines is called,
	 */
	public static synchronized boolean hasPreviousOrgMachines(){
		if (!listRetrieved){
			throw new IllegalStateException("getOrgMachines() must be called prior to this.");
		}
		return hasPrevious;
	}
	
	/**
	 * Gets the parameter list to add to the request for capability.
	 * @param capability The capability to filter by. If null returns null.
	 */
	private static ArrayList<NameValuePair> createParameterList(String capability){
		// Null means the request carries no capability parameter.
		if (capability == null){
			return null;
		}
		ArrayList<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList.add(new BasicNameValuePair(capabilityParam, capability));
		return paramList;
	}
	
	/**
	 * Parses the content string from the response to the MachineList web API call
	 * and returns an array of machine objects. Also determines if there are more machine
	 * lists in the list.
	 * @param content The response body.
	 * @return The parsed machines, or null if the content could not be parsed.
	 */
	public static ArrayList<Machine> parseMachineListRequestResponse(String content){
		ArrayList<Machine> machineList = new ArrayList<Machine>();
		try{
			// Paging is detected by the key name appearing anywhere in the raw body, before JSON
			// parsing. A null content throws NullPointerException here, and it is not caught in
			// this method.
			if (content.contains(nextPage)){
				hasNext = true;
			}
			if (content.contains(previousPage)){
				hasPrevious = true;
			}
			JSONObject rootObj = new JSONObject(content);
			JSONArray list = rootObj.getJSONArray(MachineRequests.list);
			for (int i = 0; i < list.length(); i++){
				JSONObject machine = list.getJSONObject(i);
				// getString throws if any of these fields is missing, so one incomplete entry
				// makes the whole page return null.
				machineList.add(new Machine(machine.getString(idField),
						machine.getString(vinField),
						machine.getString(nameField),
						machine.getString(productKeyField),
						null, //engineSerialNumber is not read for list entries
						machine.getString(telematicsStateField)));
			}
		} catch (JSONException e) {
			Log.e("JSONExeception", e.toString());
			// Reset so paging cannot continue from a page that was never delivered.
			hasNext = false;
			hasPrevious = false;
			return null;
		}
		return  machineList;
	}
	
	/**
	 * Parses the content string from the response to the Machine web API call
	 * and returns the resulting Machine object.
	 * @param content The response body.
	 * @return The parsed machine, or null if the content could not be parsed.
	 */
	public static Machine parseMachineRequestResponse(String content){
		String id;
		String vin;
		String name;
		String key;
		String serial;
		String telematics;
		try{
			JSONObject machine = new JSONObject(content);
			id = machine.getString(idField);
			vin = machine.getString(vinField);
			name = machine.getString(nameField);
			key = machine.getString(productKeyField);
			// Unlike list entries, a single-machine response must include engineSerialNumber or
			// parsing fails.
			serial = machine.getString(engineSerialNumberField);
			telematics = machine.getString(telematicsStateField);
			return new Machine(id, vin, name, key, serial, telematics);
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
		// Posted outside the lock. workerHandler is never reset and the thread is never quit, so
		// later posts reuse it.
		workerHandler.post(r);
	}
}
