package com.briterel.powerassist.service;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonObject;
import com.briterel.powerassist.app.Constants;
import com.briterel.powerassist.networking.AppSingleton;
import com.briterel.powerassist.domain.UserAuthData;
import com.briterel.powerassist.domain.ui.UIChangeSet;
import com.briterel.powerassist.util.JDDateUtils;
import com.briterel.powerassist.util.SharedPreferencesUtils;
import com.wellatec.jdservices.api.JDAuthApi;
import com.wellatec.jdservices.enums.AcceptType;
import com.wellatec.jdservices.enums.ContentType;

import org.scribe.builder.ServiceBuilder;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Token;
import org.scribe.model.Verb;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * REST client for the organizations, jobs, schedules and status changes of the platform API, at
 * the base URL of the stored login (Constants.getBaseUrl). Requests run on Volley and are signed
 * with OAuth 1.0a from the selected environment's consumer key and the stored access token.
 * Results go to the ApiServiceCallback on the main thread.
 */
public class ApiService {

    private static final ApiService sInstance = new ApiService();

    /**
     * Error code passed on when a request failed without an HTTP response, e.g. no connection or
     * a timeout.
     */
    private static final int ERROR_CODE_NO_RESPONSE = -1;

    private ApiServiceCallback mApiServiceCallback;

    private ApiService() {
    }

    public static ApiService getInstance() {
        return sInstance;
    }

    public void setApiServiceCallback(ApiServiceCallback apiServiceCallback) {
        mApiServiceCallback = apiServiceCallback;
    }

    public void fetchAllOrganizations() {
        addRequest(new SignedRequest(Request.Method.GET, Constants.getOrganizationsUrl(), null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mApiServiceCallback.onOrganizationsFetched(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mApiServiceCallback.onOrganizationsFail(error);
            }
        }));
    }

    /**
     * Fetches the organization's jobs, leaving out those completed before the last
     * SYNCHRONIZATION_EXCLUDE_COMPLETED_OLDER_DAYS days.
     */
    public void fetchAllJobsForCurrentOrganizationAndSpecificTimeInterval(String organizationId) {
        String excludeCompletedOlderThan = JDDateUtils.getDateStringBeforeDays(Constants.SYNCHRONIZATION_EXCLUDE_COMPLETED_OLDER_DAYS);

        addRequest(new SignedRequest(Request.Method.GET, Constants.getJobsUrlForOrganization(organizationId, excludeCompletedOlderThan), null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mApiServiceCallback.onJobsFetched(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mApiServiceCallback.onJobsFail(getErrorCode(error));
            }
        }));
    }

    /**
     * Fetches the organization's schedule, leaving out work completed before yesterday
     * (SYNCHRONIZATION_EXCLUDE_COMPLETED_OLDER_DAYS is one day).
     */
    public void fetchAllSchedulesForCurrentOrganizationExcludedOlderThan24Hours(String organizationId) {
        String excludeCompletedOlderThan = JDDateUtils.getDateStringBeforeDays(Constants.SYNCHRONIZATION_EXCLUDE_COMPLETED_OLDER_DAYS);

        addRequest(new SignedRequest(Request.Method.GET, Constants.getSchedulesUrlForOrganization(organizationId, excludeCompletedOlderThan), null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mApiServiceCallback.onSchedulesFetched(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mApiServiceCallback.onSchedulesFail(getErrorCode(error));
            }
        }));
    }

    /**
     * Posts the change set's current status. An assigned change set is a work assignment and goes
     * to its workAssignments status URL, any other to the jobs status URL of its id.
     */
    public void postWorkAssignmentChangeSet(final UIChangeSet changeSet) {
        String url = changeSet.isAssigned()
                ? Constants.getWorkAssignmentStatusChangeUrlWithId(changeSet.getId())
                : Constants.getJobStatusChangeUrlWithId(changeSet.getId());

        JsonObject body = new JsonObject();
        body.addProperty(Constants.POST_STATUS_PARAM_STATUS, changeSet.getCurrentStatus().toString());
        body.addProperty(Constants.POST_STATUS_PARAM_DATE, JDDateUtils.getFormattedApiDate(changeSet.getDateCreated()));
        body.addProperty(Constants.POST_STATUS_PARAM_SOURCE, Constants.POST_STATUS_VALUE_SOURCE);
        body.addProperty(Constants.POST_STATUS_PARAM_SOURCE_GUID, UUID.randomUUID().toString());

        addRequest(new SignedRequest(Request.Method.POST, url, body.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mApiServiceCallback.onStatusUpdateSuccess(changeSet);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mApiServiceCallback.onStatusUpdateFail(changeSet, error);
            }
        }));
    }

    private void addRequest(Request<?> request) {
        AppSingleton.getInstance().getRequestQueue().add(request);
    }

    private static int getErrorCode(VolleyError error) {
        return (error != null && error.networkResponse != null) ? error.networkResponse.statusCode : ERROR_CODE_NO_RESPONSE;
    }

    /**
     * A request for the platform API's JSON, with an optional JSON body. The OAuth 1.0a
     * Authorization header is made anew for every attempt, so a retry gets a fresh nonce.
     */
    private static class SignedRequest extends StringRequest {
        private final String mBody;

        SignedRequest(int method, String url, String body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            mBody = body;
        }

        @Override
        public Map<String, String> getHeaders() {
            UserAuthData userAuthData = SharedPreferencesUtils.getUserAuthData();

            OAuthRequest oAuthRequest = new OAuthRequest(getMethod() == Method.POST ? Verb.POST : Verb.GET, getUrl());
            oAuthRequest.addHeader("Accept", AcceptType.JSON.getValue());

            new ServiceBuilder()
                    .provider(JDAuthApi.class)
                    .apiKey(SharedPreferencesUtils.getSelectedEnvironment().getConsumerKey())
                    .apiSecret(SharedPreferencesUtils.getSelectedEnvironment().getConsumerSecret())
                    .build()
                    .signRequest(new Token(userAuthData.getAccessToken(), userAuthData.getAccessTokenSecret()), oAuthRequest);

            return oAuthRequest.getHeaders();
        }

        @Override
        public String getBodyContentType() {
            return ContentType.JSON.getValue();
        }

        @Override
        public byte[] getBody() {
            return mBody == null ? null : mBody.getBytes(StandardCharsets.UTF_8);
        }
    }
}
