// Stand-in for Play Services Analytics' Tracker (not served): writes each hit it is given to the
// app's log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private static final String TAG = "GoogleAnalytics";

    private final String trackingId;
    private boolean anonymizeIp;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setAnonymizeIp(boolean anonymize) {
        anonymizeIp = anonymize;
    }

    public void send(Map<String, String> params) {
        Log.i(TAG, "hit " + trackingId + (anonymizeIp ? " (anonymized IP) " : " ") + params);
    }
}
