/*
 * Builds the HTTP requests of the product services and queues them on one Volley queue. A caller
 * first gets a token from one of the two token methods, which share requestToken. It then passes
 * that token to requestComponentData, requestVehicleSystemData or requestSoftwareAssemblyData, and
 * each of these goes through get, which adds the bearer token and the caller's Accept type. Each
 * request is a GsonRequest, so the callback gets either the parsed model class or a VolleyError.
 * The host and the credentials are read from EnvironmentHelper on each call.
 */
package com.briterel.powerassist.networking;

import android.net.Uri;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.briterel.powerassist.model.AccessTokenResponse;
import com.briterel.powerassist.model.Component;
import com.briterel.powerassist.model.SoftwareAssemblyModel;
import com.briterel.powerassist.model.VehicleSystemModel;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import api.ApiHelper;
import api.ContentType;
import environment.EnvironmentHelper;

/**
 * REST client of the product services: the client-credentials tokens and the component,
 * vehicle-system and software-assembly services. It calls the same URLs with the same credentials
 * as the main version's api.AuthApi and api.AppRepository: the token URL and client credentials of
 * the environment in use come from EnvironmentHelper, the services' host from ApiHelper.
 * Answers arrive on the main thread.
 */
public class ApiService {

    /**
     * Each path is appended to the host that getBaseUrl returns. The vehicle-systems path ends in
     * a slash because the id is joined right after it.
     */
    private static final String COMPONENTS_PATH = "/digcust/components/v2/components";
    private static final String VEHICLE_SYSTEMS_PATH = "/digcust/vsys/v2/vehiclesystems/";
    private static final String SOFTWARE_ASSEMBLIES_PATH = "/digcust/swas/v2/softwareassemblies";

    private final RequestQueue mRequestQueue;
    private final EnvironmentHelper mEnvironmentHelper;

    /**
     * This constructor is package-private because AppSingleton builds the instance with its
     * already started queue.
     */
    ApiService(RequestQueue requestQueue, EnvironmentHelper environmentHelper) {
        mRequestQueue = requestQueue;
        mEnvironmentHelper = environmentHelper;
    }

    /**
     * Client-credentials token for the product data service.
     */
    public void requestProductServiceOauthToken(final ProductServiceOauthCallback callback) {
        // GsonRequest.getParams sends this form as the POST body, and this token request asks for
        // no scope.
        Map<String, String> form = new HashMap<String, String>();
        form.put("grant_type", "client_credentials");

        requestToken(form, new Response.Listener<AccessTokenResponse>() {
            @Override
            public void onResponse(AccessTokenResponse response) {
                // The caller gets only the token string, which is null when the answer has no
                // access_token field.
                callback.onProductServiceOauthTokenSuccess(response.getAccessToken());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The caller gets only the error's text, not the VolleyError itself.
                callback.onProductServiceOauthTokenError(error.toString());
            }
        });
    }

    /**
     * Client-credentials token for the component, vehicle-system and software-assembly services
     * (scope jdcp-external).
     */
    public void requestControllerServiceOauthToken(final ComponentServiceOauthCallback callback) {
        Map<String, String> form = new HashMap<String, String>();
        form.put("grant_type", "client_credentials");
        // Only this scope field sets this request apart from the product-service token request.
        form.put("scope", "jdcp-external");

        requestToken(form, new Response.Listener<AccessTokenResponse>() {
            @Override
            public void onResponse(AccessTokenResponse response) {
                callback.onControllerServiceOauthTokenSuccess(response.getAccessToken());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onControllerServiceOauthTokenError(error.toString());
            }
        });
    }

    /**
     * The engine component of a product. A 13-character number is sent as the component serial,
     * any other as the product serial (psn); forcePsnSearch sends it as the product serial anyway.
     */
    public void requestComponentData(final ComponentServiceCallback callback, String accessToken, String productNumber,
                                     boolean forcePsnSearch) {
        // For example, "ABC" with forcePsnSearch false goes out as componentSerialNo=ABC if
        // isValidProductNumber accepts it and as psn=ABC if it does not. With forcePsnSearch true
        // it is always sent as psn.
        String serialKey = (!forcePsnSearch && ApiHelper.INSTANCE.isValidProductNumber(productNumber)) ? "componentSerialNo" : "psn";
        // Uri.Builder encodes the query values, so a serial that holds spaces or symbols stays one
        // parameter.
        String url = Uri.parse(getBaseUrl() + COMPONENTS_PATH).buildUpon()
                .appendQueryParameter("controller", "ENGINE")
                .appendQueryParameter(serialKey, productNumber)
                .build().toString();

        get(url, accessToken, ContentType.CONTROLLER_JSON, Component.class, new Response.Listener<Component>() {
            @Override
            public void onResponse(Component response) {
                // If the service answered with a JSON list, GsonRequest has already reduced it to
                // its first entry.
                callback.onComponentServiceSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onComponentServiceFailure(error);
            }
        });
    }

    public void requestVehicleSystemData(int vehicleSystemId, String accessToken, final VehicleServiceCallback callback) {
        // The int is joined to the path as it is, so id 42 gives the path ending in
        // vehiclesystems/42 with no encoding needed.
        String url = getBaseUrl() + VEHICLE_SYSTEMS_PATH + vehicleSystemId;

        get(url, accessToken, ContentType.VEHICLE_JSON, VehicleSystemModel.class, new Response.Listener<VehicleSystemModel>() {
            @Override
            public void onResponse(VehicleSystemModel response) {
                callback.onVehicleServiceSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onVehicleServiceFailure(error);
            }
        });
    }

    public void requestSoftwareAssemblyData(String accessToken, String softwareAssemblyName,
                                            final SoftwareAssemblyServiceCallback callback) {
        // Here Uri.Builder query-encodes the name, unlike the vehicle id, which is joined to the
        // path as it is.
        String url = Uri.parse(getBaseUrl() + SOFTWARE_ASSEMBLIES_PATH).buildUpon()
                .appendQueryParameter("name", softwareAssemblyName)
                .build().toString();

        get(url, accessToken, ContentType.SOFTWARE_ASSEMBLY_JSON, SoftwareAssemblyModel.class, new Response.Listener<SoftwareAssemblyModel>() {
            @Override
            public void onResponse(SoftwareAssemblyModel response) {
                callback.onSoftwareAssemblyServiceSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onSoftwareAssemblyServiceFailure(error);
            }
        });
    }

    /**
     * POSTs the form to the token URL of the environment in use, authenticated with its client
     * key and secret (HTTP Basic).
     */
    private void requestToken(Map<String, String> form, Response.Listener<AccessTokenResponse> listener,
                              Response.ErrorListener errorListener) {
        // The credentials are read on each call, so the key, secret and token URL always belong to
        // the environment selected at that moment.
        EnvironmentHelper.Credentials credentials = mEnvironmentHelper.getCredentials();
        // HTTP Basic authentication needs the key and the secret joined by a colon before they are
        // Base64-encoded.
        String clientCredentials = credentials.getConsumerKey() + ":" + credentials.getConsumerSecret();

        Map<String, String> headers = new HashMap<String, String>();
        // NO_WRAP keeps the encoded value on one line, because the line break that Base64.DEFAULT
        // adds would end up inside the header value.
        headers.put("Authorization", "Basic " + Base64.encodeToString(clientCredentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));

        // The headers and the form travel in one GsonRequest, which sends the form as the
        // url-encoded POST body.
        mRequestQueue.add(new GsonRequest<AccessTokenResponse>(Request.Method.POST, credentials.getTokenUrl(),
                AccessTokenResponse.class, headers, form, listener, errorListener));
    }

    private <T> void get(String url, String accessToken, ContentType accept, Class<T> clazz,
                         Response.Listener<T> listener, Response.ErrorListener errorListener) {
        Map<String, String> headers = new HashMap<String, String>();
        // Each data request carries the token that the caller fetched earlier, and the Accept
        // header takes the ContentType that the calling method chose.
        headers.put("Authorization", "Bearer " + accessToken);
        headers.put("Accept", accept.getValue());

        // The null params mean a GET with no form body.
        mRequestQueue.add(new GsonRequest<T>(Request.Method.GET, url, clazz, headers, null, listener, errorListener));
    }

    /**
     * The host is resolved on each call from the current environment, so a change of environment
     * needs no new ApiService.
     */
    private String getBaseUrl() {
        return ApiHelper.INSTANCE.baseUrlFor(mEnvironmentHelper.getEnvironment());
    }
}
