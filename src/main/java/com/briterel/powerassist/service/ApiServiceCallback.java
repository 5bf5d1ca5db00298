package com.briterel.powerassist.service;

import com.android.volley.VolleyError;
import com.briterel.powerassist.domain.ui.UIChangeSet;

/**
 * Receives the results of the ApiService requests, on the main thread. Responses are handed over
 * as the raw JSON text. The int error codes are the HTTP status, or -1 when no response came.
 */
public interface ApiServiceCallback {

    public void onOrganizationsFetched(String response);

    public void onOrganizationsFail(VolleyError volleyError);

    public void onJobsFetched(String response);

    public void onJobsFail(int errorCode);

    public void onSchedulesFetched(String response);

    public void onSchedulesFail(int errorCode);

    public void onStatusUpdateSuccess(UIChangeSet changeSet);

    public void onStatusUpdateFail(UIChangeSet changeSet, VolleyError volleyError);

}
