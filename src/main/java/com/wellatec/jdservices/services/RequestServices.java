package com.wellatec.jdservices.services;

import com.wellatec.jdservices.enums.AcceptType;
import com.wellatec.jdservices.enums.ContentType;
import com.wellatec.jdservices.model.UploadResponse;
import com.wellatec.jdservices.requests.file.FileRequests;
import com.wellatec.jdservices.requests.file.MonitorableFileUploadRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Response;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.oauth.OAuthService;

/**
 * This is the main services class for making standard requests to the Wellatec API. It signs requests with the
 * OAuth service created by {@link OAuthServices OAuthServices}. It will also currently handle <code>GET</code>,
 * <code>POST</code> and <code>PUT</code> requests.
 *
 *
 */
public class RequestServices {

	private static RequestServices services = null;
	/**
	 * Holds whichever OAuthService existed when this singleton was first created. If OAuthServices
	 * was not instantiated first, this stays null and signing fails.
	 */
	private OAuthService service = null;
	
	
	// Constructor for the RequestServices class to enforce singleton pattern
	private RequestServices() {
		
		//get the most recently created OAuthService
		service = OAuthServices.service;
	}
	
	
	/**
	 * Returns the singleton instance of the Services object
	 * @return	The singleton instance of the Services object
	 */
	public static RequestServices getInstance() {

		if (services == null) {
			services = new RequestServices();
		}

		return services;
	}

	
	/**
	 * Makes a request and retrieves the response from the <em>url</em> and access <em>token</em> by using the specified
	 * <em>AcceptType</em> and the parameter <em>values</em> of each unique <em>NameValuePair</em> in a <em>ArrayList</em>. <em>parameterPairs</em> must be
	 * a list of NameValuePair(s) objects defined by key name/value pairs in each object.
	 * @param accessToken the OAuth access token
	 * @param url the String representation of the Wellatec Cloud API request URL
	 * @param type a string representing the data type being accepted
	 * @param parameterPairs ArrayList containing name/parameter pairs to be added to URL
	 * @return the response from the request
	 */
	public Response requestGET(Token accessToken, String url, AcceptType type, ArrayList<NameValuePair> parameterPairs) {
		OAuthRequest request = new OAuthRequest(Verb.GET, url);

		// set the accept header and add NV pairs to url
		request.addHeader("Accept", type.getValue());
		// A null list means no query parameters are added.
		if(parameterPairs != null) {
			for(NameValuePair nv : parameterPairs) {
				// Query parameters must be added before signing, because OAuth 1.0a includes them
				// in the signature base string. Adding them after signRequest would make the
				// signature invalid.
				request.addQuerystringParameter(nv.getName(), nv.getValue());
			}
		}

		// Signs with the headers and parameters as they stand at this point. Nothing that is part
		// of the signature may change after this call.
		service.signRequest(accessToken, request);
		request.getCompleteUrl();

		// Returned for any status code. Callers must inspect getCode() themselves.
		return request.send();

	}
	
	/**
	 * Makes a request and retrieves the response from the <em>url</em> and access <em>token</em> by using the specified
	 * <em>AcceptType</em> and the parameter <em>values</em> of each unique <em>NameValuePair</em> in a <em>ArrayList</em>. <em>parameterPairs</em> must be
	 * a list of NameValuePair(s) objects defined by key name/value pairs in each object.
	 * @param accessToken the OAuth access token
	 * @param url the String representation of the Wellatec Cloud API request URL
	 * @param type a string representing the data type being accepted
	 * @param parameterPairs ArrayList containing name/parameter pairs to be added to URL
	 * @param file the target file; it is not written by this method
	 * @return the response from the request
	 */
	public Response requestGETToFile(Token accessToken, String url, AcceptType type, ArrayList<NameValuePair> parameterPairs, File file) {
		// Same as requestGET(). The file argument is not used by this method.
		OAuthRequest request = new OAuthRequest(Verb.GET, url);

		// set the accept header and add NV pairs to url
		request.addHeader("Accept", type.getValue());
		if(parameterPairs != null) {
			for(NameValuePair nv : parameterPairs) {
				request.addQuerystringParameter(nv.getName(), nv.getValue());
			}
		}

		service.signRequest(accessToken, request);

		return request.send();

	}
	
	
	/**
	 * Makes a request and retrieves the response from the <em>url</em> via access <em>token</em> by using the specified
	 * <em>AcceptType</em> to create and return a (new) <em>resource</em>. A <em>resource</em> is formatted according to the <em>ContentType</em>. The
	 * <em>postBody</em> is sent as the payload and the <em>parameterPairs</em> are a list of key
	 * name/value pairs that are added to the URL query string.   
	 * 
	 * <p><em>acceptType</em> requires the returned format either <em>text/xml</em> or <em>application/json</em>.
	 * <p><em>contentType</em> requires the content format be either <em>text/xml</em> or <em>application/json</em>.
	 * 
	 * @param accessToken the OAuth access token
	 * @param url the String representation of the Wellatec Cloud API request URL
	 * @param type a string representing the data type being accepted
	 * @param contentType the data type of the content being sent
	 * @param parameterPairs ArrayList containing name/parameter pairs to be added to URL
	 * @param postBody the body to be sent with the request
	 * @return the response from the request
	 */
	public Response requestPOST(Token accessToken, String url, AcceptType type,ContentType contentType, ArrayList<NameValuePair> parameterPairs, String postBody) {
		OAuthRequest request = new OAuthRequest(Verb.POST, url);

		// set the headers
		request.addHeader("Accept", type.getValue());
		request.addHeader("Content-Type", contentType.getValue());
		
		// add post body
		if(postBody != null) {
			request.addPayload(postBody);
		}
		
		if(parameterPairs != null) {
			for(NameValuePair nv : parameterPairs) {
				request.addQuerystringParameter(nv.getName(), nv.getValue());
			}
		}

		// Signing comes after the payload and query parameters are set, so the signature covers
		// the final request.
		service.signRequest(accessToken, request);
		

		return request.send();

	}
	
	/**
	 * Makes a request and retrieves the response from the <em>url</em> via access <em>token</em> by using the specified
	 * <em>AcceptType</em>. The <em>body</em> is formatted according to the <em>ContentType</em> and sent as the payload. The
	 * <em>parameterPairs</em> are a list of key name/value pairs that are added to the URL query string.  
	 * 
	 * <p><em>acceptType</em> requires the returned format either <em>text/xml</em> or <em>application/json</em>.
	 * <p><em>contentType</em> requires the content format be either <em>text/xml</em> or <em>application/json</em>.
	 * 
	 * @param accessToken the OAuth access token
	 * @param url the String representation of the Wellatec Cloud API request URL
	 * @param type a string representing the data type being accepted
	 * @param contentType the data type of the content being sent
	 * @param parameterPairs ArrayList containing name/parameter pairs to be added to URL
	 * @param body a byte array representing the data to be put
	 * @return the response code and body from the request
	 */
	public UploadResponse requestPUT(Token accessToken, String url, AcceptType type,ContentType contentType, ArrayList<NameValuePair> parameterPairs, byte[] body){
		OAuthRequest request = new OAuthRequest(Verb.PUT, url);
		
		// set the headers
				request.addHeader("Accept", type.getValue());
				request.addHeader("Content-Type", contentType.getValue());
				
				// add post body
				if(body != null) {
					request.addPayload(body);
				}
				
				if(parameterPairs != null) {
					for(NameValuePair nv : parameterPairs) {
						request.addQuerystringParameter(nv.getName(), nv.getValue());
					}
				}

				service.signRequest(accessToken, request);
				
				
				Response response = request.send();
				
				// The body is read here, so the returned UploadResponse carries both the code and
				// the body text.
				return new UploadResponse(response.getCode(), response.getBody());
				
		}
	
	/**
	 * Makes a request and retrieves the response from the <em>url</em> via access <em>token</em> by using the specified
	 * <em>AcceptType</em>. The <em>body</em> is formatted according to the <em>ContentType</em> and sent as the payload. The
	 * <em>parameterPairs</em> are a list of key name/value pairs that are added to the URL query string.  
	 * 
	 * <p>This method interfaces with the server response and uploading process. It will allows the {@link com.wellatec.jdservices.requests.file.MonitorableFileUploadRequest MonitorableFileUploadRequest}
	 * to take progress updates. This method is used in conjunction with 
	 * {@link com.wellatec.jdservices.requests.file.FileRequests.FileUploadMonitor FileUploadMonitor} when uploading a file which allows you to monitor the progress
	 * of the upload.
	 * 
	 * <p><em>acceptType</em> requires the returned format either <em>text/xml</em> or <em>application/json</em>.
	 * <p><em>contentType</em> requires the content format be either <em>text/xml</em> or <em>application/json</em>.
	 * 
	 * @param accessToken the OAuth access token
	 * @param url the String representation of the Wellatec Cloud API request URL
	 * @param type a string representing the data type being accepted
	 * @param contentType the data type of the content being sent
	 * @param parameterPairs ArrayList containing name/parameter pairs to be added to URL
	 * @param body a byte array representing the data to be put
	 * @param monitor A {@link com.wellatec.jdservices.requests.file.FileRequests.FileUploadMonitor FileUploadMonitor} instance that reports the progress of the uploading task
	 * @return the response from the request, or null if the upload failed with an I/O error
	 */
	public UploadResponse requestAndMonitorPUT(Token accessToken, String url, AcceptType type,ContentType contentType, ArrayList<NameValuePair> parameterPairs, byte[] body, FileRequests.FileUploadMonitor monitor){
		MonitorableFileUploadRequest request = new MonitorableFileUploadRequest(Verb.PUT, url);

		// set the headers
				request.addHeader("Accept", type.getValue());
				request.addHeader("Content-Type", contentType.getValue());
				
				// add post body
				if(body != null) {
					request.addPayload(body);
				}
				
				if(parameterPairs != null) {
					for(NameValuePair nv : parameterPairs) {
						request.addQuerystringParameter(nv.getName(), nv.getValue());
					}
				}

				service.signRequest(accessToken, request);
				
				// The monitor only needs to be attached before upload() starts, since it receives
				// progress while the payload is sent.
				request.setFileUploadMonitor(monitor);
				
				UploadResponse response = null;
				try {
					// Only IOException is caught and turned into a null return. Runtime exceptions
					// propagate to the caller.
					response = request.upload();
				} catch (IOException e) {
					e.printStackTrace();
				}
				

				return response;

	}
	
}
