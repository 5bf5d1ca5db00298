/*
 * Fetches product data, with emissions information and product options, for one serial number
 * through a SOAP 1.1 call over HTTPS authenticated by a bearer token. getProductDataNew picks the
 * host for the selected environment through getProductServiceHost, sends the request built by
 * makeSoapRequestNew to the v1 path and wraps the response in a ProductDataOpVO. Timeouts, unknown
 * hosts, other I/O errors and XML parsing errors each map to a message in a
 * PowerAssistResponseException; any other exception maps to a retry action.
 */
package com.briterel.powerassist.service;

import com.google.inject.Singleton;
import com.briterel.powerassist.exception.PowerAssistResponseException;
import com.briterel.powerassist.util.SharedPreferencesUtils;
import com.briterel.powerassist.vo.ProductDataOpVO;
import com.briterel.powerassist.vo.ServiceExceptionVO;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;
import org.xmlpull.v1.XmlPullParserException;

@Singleton
public class SearchApi {
	
	private static final String ERROR_UNKNOWN = "An unknown error occurred: ";
    private static final String ERROR_NETWORK_CONNECTION = "Could not make a network connection. Please check your connection and try again.";
    private static final String CONNECTION_TIMEOUT = "The connection has timed out. Please try again.";
    private static final String ERROR_SENDING_REQUEST = "An error occurred while sending your request. Please try again.";
	private static final String fileURL = "/jdpspdsws/JDPSProductDataService";
	private static final String fileURL_NEW = "/jdpspdsws/JDPSProductDataService/v1";
    private static final String NAMESPACE = "http://webservice.jdpspdsws.vendor.example/";
    private static final String SOAP_ACTION =  NAMESPACE + "getProductData";
    private static final String GET_PRODUCT_DATA_METHOD = "getProductData";
    private static final int SECURE_HTTP_PORT = 443;
    /**
     * Timeout handed to the HTTPS transport; a call that exceeds it ends with the
     * CONNECTION_TIMEOUT message.
     */
    private static final int TIMEOUT_IN_MS = 30000;
	
    /**
     * The host is resolved on every call, so a change of environment takes effect on the next
     * request; a null authorizationToken becomes the literal text null after Bearer in the header.
     */
    public ProductDataOpVO getProductDataNew(String productSerialNo, String authorizationToken) throws Exception{
    	SoapObject productDataOpResponseVO = null;
        try
        {
        	// Subclasses of IOException are caught before IOException so that timeouts and
        	// unresolved hosts keep their specific messages.
        	productDataOpResponseVO = makeSoapRequestNew(
					        			 	GET_PRODUCT_DATA_METHOD,
					            		 	SOAP_ACTION, 
					            		 	NAMESPACE, 
											getProductServiceHost(),
					            		 	fileURL_NEW, 
					            		 	productSerialNo, 
					            		 	authorizationToken);
        }
        catch (SocketTimeoutException ste)
        {
            throw new PowerAssistResponseException(new ServiceExceptionVO(CONNECTION_TIMEOUT));
        }
        catch (UnknownHostException uhe)
        {
            throw new PowerAssistResponseException(new ServiceExceptionVO(ERROR_NETWORK_CONNECTION));
        }
        catch (IOException ioe)
        {
            throw new PowerAssistResponseException(new ServiceExceptionVO(ERROR_UNKNOWN + ioe.getMessage()));
        }
        catch (XmlPullParserException xppe)
        {
            throw new PowerAssistResponseException(new ServiceExceptionVO(ERROR_SENDING_REQUEST));    
        }
        catch (Exception e)
        {
        	// Anything else, such as a response that cannot be cast to SoapObject, is reported
        	// with type ACTION_RETRY.
        	ServiceExceptionVO vo = new ServiceExceptionVO("retry");
        	vo.type = ServiceExceptionVO.ACTION_RETRY;
            throw new PowerAssistResponseException(vo);
        }
        
        return new ProductDataOpVO(productDataOpResponseVO);
        
	}
    
    /**
     * Sends one request and returns the response body; I/O and XML parsing errors propagate to
     * getProductDataNew, which maps them.
     */
    private SoapObject makeSoapRequestNew(final String operation,
            final String action, final String nameSpace, final String server,
            final String file, final String productSerialNo, final String authorizationToken) throws IOException,
            XmlPullParserException {
        SoapObject request = new SoapObject(nameSpace, operation);
        SoapObject param = new SoapObject("", "arg0");
        param.addProperty("userId", "X000000");
        param.addProperty("productSerialNo", productSerialNo);
        // Adding the same property name twice yields two repeated attributes elements, one per
        // requested attribute group, in this order.
        param.addProperty("attributes", "emissionsInfo");
        param.addProperty("attributes", "productOptions");
        request.addProperty("arg0", param);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransportSE = new HttpsTransportSE(server,
        		SECURE_HTTP_PORT, file, TIMEOUT_IN_MS);

        List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();

        // Authentication is the caller's token only; no Basic credentials are sent with this
        // request.
        headerList.add(new HeaderProperty("Authorization", "Bearer " + authorizationToken));

        httpTransportSE.call(action, envelope, headerList);
        // Throws ClassCastException when the reply body is not a SoapObject, which the caller
        // reports as a retry.
        return (SoapObject) envelope.getResponse();
    }


	/**
	 * Maps the selected environment's enum name to a host: PROD and DEVL each have one, and any
	 * other environment leaves the result null, which is then passed to the transport as the
	 * server.
	 */
	private String getProductServiceHost() {
		String productServiceHost = null;

		String selectedEnvironment = SharedPreferencesUtils.getSelectedEnvironment().name();

		switch (selectedEnvironment) {
			case "PROD":
				productServiceHost = "servicesext.vendor.example";
				break;
			case "DEVL":
				productServiceHost = "services.tal.vendor.example";
				break;
		}

		return productServiceHost;
	}
}
