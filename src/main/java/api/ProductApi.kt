/*
 * Fetches product data for a serial number over SOAP. getProductData first obtains a bearer token
 * by sending the environment's consumer key and secret as Basic auth to the token URL through
 * AuthApi. It then builds a SOAP 1.1 getProductData request and sends it over HTTPS on port 443 to
 * a host chosen by environment. The reply is wrapped in ComponentResponse, and ApiException is
 * thrown unless that reports data.
 */
package api

import android.content.Context
import android.util.Base64
import app.engine.ComponentResponse
import environment.Environment
import environment.EnvironmentHelper
import exceptions.ApiException
import org.ksoap2.HeaderProperty
import org.ksoap2.SoapEnvelope
import org.ksoap2.serialization.SoapObject
import org.ksoap2.serialization.SoapSerializationEnvelope
import org.ksoap2.transport.HttpsTransportSE
import request.SendRequestException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ProductApi(
    private val context: Context,
    private val environmentHelper: EnvironmentHelper,
    private val accessTokenService: AuthApi
) {
    companion object {
        const val NAMESPACE = "http://webservice.products.example/"
        const val URL = "/mrkt/pds-api"
        const val SOAP_METHOD_GET_PRODUCT_DATA = "getProductData"
        const val SOAP_ACTION_GET_PRODUCT_DATA = "http://webservice.products.example/getProductData"
        /**
         * 500000 ms, about 8 minutes 20 seconds, passed as the transport timeout.
         */
        const val SOAP_TIMEOUT_IN_MILLIS: Int = 500000
        private const val ARG_0_SOAP_KEY = "arg0"
        private const val HTTPS_PORT = 443
        private const val USER_NAME = "A100200"

        /**
         * Whether a serial already in history is looked up again; it is not: its stored rows are
         * shown, and the results screen's refresh looks it up anew.
         */
        fun isHistoryAllowed(context: Context): Boolean = false
    }

    /**
     * Read anew on each access; only DEVL gets its own host, and every other environment, CERT
     * included, uses the PROD host.
     */
    private val hostName: String
        get() {
            return when(environmentHelper.getEnvironment().name) {
                Environment.PROD.name -> "product-services.example"
                Environment.DEVL.name -> "services.dev.example"
                else -> "product-services.example"
            }
        }

    private fun callGetProductData(hostName: String, serialNumber: String, authToken: String): SoapObject {
        val soapRequest = SoapObject(NAMESPACE, SOAP_METHOD_GET_PRODUCT_DATA)
            .also {
                // The request carries one arg0 child in the empty namespace; adding attributes
                // twice sends both values as repeated elements.
                val nestedParam = SoapObject("", ARG_0_SOAP_KEY).also {
                    it.addProperty("userId", USER_NAME)
                    it.addProperty("productSerialNo", serialNumber)
                    it.addProperty("attributes", "emissionsInfo")
                    it.addProperty("attributes", "productOptions")
                }
                it.addProperty(ARG_0_SOAP_KEY, nestedParam)
            }
        val envelope = SoapSerializationEnvelope(SoapEnvelope.VER11).also {
            it.setOutputSoapObject(soapRequest)
        }
        val androidHttpTransport = HttpsTransportSE(hostName, HTTPS_PORT, URL, SOAP_TIMEOUT_IN_MILLIS)
        val headers = listOf(HeaderProperty("Authorization", "Bearer ${authToken}"))
        androidHttpTransport.call(SOAP_ACTION_GET_PRODUCT_DATA, envelope, headers)
        // The cast throws ClassCastException if the reply body is not a SoapObject.
        return envelope.response as SoapObject
    }

    suspend fun getProductData(serialNumber: String): ComponentResponse {
        // A request that could not be sent or was refused becomes SendRequestException; timeouts
        // and unknown hosts keep their own exceptions.
        val result = try {
            // A new token is requested on every call; none is cached.
            callGetProductData(hostName, serialNumber, requestProductServiceAuthToken())
        } catch (e: IOException) {
            throw if (e is SocketTimeoutException || e is UnknownHostException) e else SendRequestException(e)
        }
        val productData = ComponentResponse(result, context)
        if (productData.hasData()) {
            return productData
        }
        // Reached when the reply was parsed but hasData reports nothing.
        throw ApiException()
    }

    private suspend fun requestProductServiceAuthToken() : String {
        val credentials = environmentHelper.getCredentials()
        val tokenUrl = credentials.tokenUrl
        // NO_WRAP keeps the Base64 text on one line so the header has no newline.
        val authToken = "${credentials.consumerKey}:${credentials.consumerSecret}"
            .encodeToByteArray().let {
                Base64.encodeToString(it, Base64.NO_WRAP)
            }.let {
                "Basic ${it}"
            }
        val response = accessTokenService.getProductServiceAuthToken(authToken, tokenUrl)
        // A null body or an unsuccessful status yields an empty string, which is then sent as the
        // bearer value.
        return response.body()?.let {
            if (response.isSuccessful) {
                it.accessToken
            } else {
                ""
            }
        } ?: ""
    }
}
