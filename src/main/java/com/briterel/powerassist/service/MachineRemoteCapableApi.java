/*
 * Looks up remote-access data for one machine by sending a SOAP 1.1 request over HTTPS to a fixed
 * host and wrapping the reply in a MachineRemoteAccessibleVO. getMachineRemoteCapableData is the
 * entry point: it passes the serial number to makeSoapRequest, which builds a nested request
 * header, adds a Basic Authorization HTTP header and returns the response body as a SoapObject.
 * Network and parsing failures reach the caller as a PowerAssistResponseException holding a
 * ServiceExceptionVO, either with a message for the user or, for anything unexpected, with a retry
 * action.
 */
package com.briterel.powerassist.service;

import com.google.inject.Singleton;
import com.briterel.powerassist.exception.PowerAssistResponseException;
import com.briterel.powerassist.vo.MachineRemoteAccessibleVO;
import com.briterel.powerassist.vo.ServiceExceptionVO;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;
import org.xmlpull.v1.XmlPullParserException;

@Singleton
public class MachineRemoteCapableApi {
	
	private static final String ERROR_UNKNOWN = "An unknown error occurred: ";
	private static final String ERROR_NETWORK_CONNECTION = "Could not make a network connection. Please check your connection and try again.";
	private static final String CONNECTION_TIMEOUT = "The connection has timed out. Please try again.";
	private static final String ERROR_SENDING_REQUEST = "An error occurred while sending your request. Please try again.";
	private static final String fileURL = "/rms/v3_0/RMSJDCPService/";
    private static final String NAMESPACE = "https://rmscert.vendor.example/rms/v3_0/RMSJDCPService/";
    /**
     * Sent by the transport as the SOAPAction HTTP header; it joins the namespace with the action
     * name, which differs from the element name in GET_PRODUCT_DATA_METHOD.
     */
    private static final String SOAP_ACTION = NAMESPACE + "MachineRemoteAccessible";
    private static final String GET_PRODUCT_DATA_METHOD = "MachineRemoteAccessibleIP";
    private static final int SECURE_HTTP_PORT = 443;
    /**
     * Passed to the HTTPS transport as its timeout; a call that exceeds it surfaces as the
     * SocketTimeoutException mapped to CONNECTION_TIMEOUT.
     */
    private static final int TIMEOUT_IN_MS = 25000;
    
    private Boolean retry = true;
    
    /**
     * Returns the decoded reply for one product serial number, which is sent unchanged as the pin
     * element; a null or empty serial is not checked here and goes to the service as it is.
     */
    public MachineRemoteAccessibleVO getMachineRemoteCapableData(final String productSerialNo) throws Exception {
        SoapObject machineRemoteCapableDataResponseVO = null;
        try
        {
        	// The IOException subclasses are caught before IOException itself, as Java requires,
        	// so a timeout or an unresolved host gets its own message rather than the generic
        	// text.
        	machineRemoteCapableDataResponseVO = makeSoapRequest(
	            		GET_PRODUCT_DATA_METHOD, 
	            		SOAP_ACTION, 
	            		NAMESPACE, 
	            		"rmscert.vendor.example", 
	            		fileURL, 
	            		productSerialNo);
        }
        catch (SocketTimeoutException e)
        {
            throw new PowerAssistResponseException(new ServiceExceptionVO(CONNECTION_TIMEOUT));
        }
        catch (UnknownHostException e)
        {
            throw new PowerAssistResponseException(new ServiceExceptionVO(ERROR_NETWORK_CONNECTION));
        }
        catch (IOException e)
        {
            // Any other I/O failure appends the exception's own message to the generic text, so
            // the user sees the transport's description.
            throw new PowerAssistResponseException(new ServiceExceptionVO(ERROR_UNKNOWN + e.getMessage()));
        }
        catch (XmlPullParserException e)
        {
            throw new PowerAssistResponseException(new ServiceExceptionVO(ERROR_SENDING_REQUEST));    
        }
        catch (Exception e)
        {
        	// Anything not caught above, such as a ClassCastException from the response cast in
        	// makeSoapRequest, is reported with ACTION_RETRY as its type instead of a displayable
        	// error message.
        	ServiceExceptionVO vo = new ServiceExceptionVO("retry");
        	vo.type = ServiceExceptionVO.ACTION_RETRY;
            throw new PowerAssistResponseException(vo);
        }
        
        // Reached only when the call returned normally; the VO constructor receives the raw
        // response object and reads its fields.
        MachineRemoteAccessibleVO machineRemoteAccessibleVO = new MachineRemoteAccessibleVO(machineRemoteCapableDataResponseVO);
        retry = true;
        return machineRemoteAccessibleVO;
    }
	
	
	/**
	 * Builds and sends the request, returning the body of the SOAP response; I/O and XML parsing
	 * errors propagate to the caller, and server and file select the host and path used on port
	 * 443.
	 */
	public SoapObject makeSoapRequest(final String operation,
            final String action, final String nameSpace, final String server,
            final String file, final String productSerialNo) throws IOException,
            XmlPullParserException {
		
		String userId = "X000000";
        // The operation element sits in the integration schema namespace, while arg0 and the
        // credential elements use an empty namespace and so are serialized unqualified.
        SoapObject request = new SoapObject("http://customperformance.vendor.example/RMS/schema/JDCPIntegration/v3_0/", operation);
        SoapObject param = new SoapObject("", "arg0");
        
        // requestHeader has its own namespace and ends up inside arg0 as RequestHeader; SoapObject
        // serializes properties in insertion order, so the order of the addProperty calls below is
        // the element order in the XML.
        SoapObject requestHeaderObj = new SoapObject("http://soartm.vendor.example/v3_0/","requestHeader");
        
        SoapObject credentials = new SoapObject("", "credentials");
        SoapObject authorizationContext = new SoapObject("", "authorizationContext");
        SoapObject replyToDetails = new SoapObject("", "replyToDetails");

        authorizationContext.addProperty("contextType","ClientLicense");
        authorizationContext.addProperty("context", "");

        // Nesting built here and below is credentials containing endUserID and authorization,
        // which in turn holds authorizationID and authorizationContext.
        SoapObject authorization = new SoapObject("", "authorization");
        authorization.addProperty("authorizationID", userId);
        authorization.addProperty("authorizationContext", authorizationContext);

        credentials.addProperty("endUserID", userId);
        credentials.addProperty("authorization", authorization);
        requestHeaderObj.addProperty("credentials", credentials);

        requestHeaderObj.addProperty("headerVersion", "3.0");
        requestHeaderObj.addProperty("serviceFunctionalArea", "RMSJDCPService");
        requestHeaderObj.addProperty("serviceInstance","QA");
        requestHeaderObj.addProperty("messageName","machineRemoteAccessible");
        requestHeaderObj.addProperty("messageVersion","3.0");
        requestHeaderObj.addProperty("trackingID","9b6c2089cc36a34312fa12fa9dee1723");
        requestHeaderObj.addProperty("originationTimestamp","2014-11-10T20:36:35.081Z");
        requestHeaderObj.addProperty("locale","en_US");
        requestHeaderObj.addProperty("sourceProgram","RMS");
        requestHeaderObj.addProperty("traceLogRequired","N");

        replyToDetails.addProperty("programName","RMS");
        replyToDetails.addProperty("serviceInstance", "CERT");

        requestHeaderObj.addProperty("replyToDetails", replyToDetails);

        // arg0 carries exactly two children: the whole request header and the product serial as
        // pin.
        param.addProperty("RequestHeader", requestHeaderObj);
        param.addProperty("pin", productSerialNo);
        request.addProperty("arg0", param);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // The HTTPS transport is held through its HttpTransportSE base type; it connects to server
        // on port 443 at path file with the 25-second timeout.
        HttpTransportSE httpTransportSE = new HttpsTransportSE(server,
        		SECURE_HTTP_PORT, file, TIMEOUT_IN_MS);
        
        List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();

        // Basic authentication value is Base64 of the user ID, a colon and the password; getBytes
        // uses the platform default charset.
        String base64EncodedUserIDCredentials = Base64.encode((userId + ":" + "<PASSWORD>").getBytes());

        headerList.add(new HeaderProperty("Authorization", "Basic " +
                base64EncodedUserIDCredentials));

        httpTransportSE.call(action, envelope, headerList);
        // The cast throws ClassCastException when the reply body is not a SoapObject, which
        // getMachineRemoteCapableData turns into a retry.
        return (SoapObject) envelope.getResponse();
        
    }
	
	
}
