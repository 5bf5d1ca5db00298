package com.briterel.powerassist.model;

import android.content.Context;

import com.briterel.powerassist.BuildConfig;
import com.briterel.powerassist.app.PowerAssistApplication;

/**
 * Google Analytics views and events of the old screens, sent through GoogleAnalyticsModel when the
 * build has Google Analytics on; GoogleAnalyticsModel itself checks the user's opt-in and Play
 * Services. Its tracker is made on first use with the build's property id.
 */
public class AnalyticsModel {

    private static GoogleAnalyticsModel sGoogleAnalyticsModel;
    private static Context sContext;

    /**
     * A screen shown, sent as an event of the navigation category, as the main version does.
     */
    public static void sendAnalyticView(String view) {
        if (BuildConfig.GOOGLE_ANALYTICS_ENABLED) {
            initializeTracker();
            GoogleAnalyticsModel.sendAnalyticView("Navigation", "Navigation Action", view);
        }
    }

    /**
     * @param value sent rounded to a whole number, as Google Analytics event values are
     */
    public static void sendAnalyticEvent(String category, String action, String label, double value) {
        if (BuildConfig.GOOGLE_ANALYTICS_ENABLED) {
            initializeTracker();
            GoogleAnalyticsModel.sendAnalyticEvent(category, action, label, Math.round(value));
        }
    }

    /**
     * One tracker per application: a new application object (as each Robolectric test makes) gets
     * a new one.
     */
    private static synchronized void initializeTracker() {
        Context context = PowerAssistApplication.getContext();
        if (sGoogleAnalyticsModel == null || sContext != context) {
            sContext = context;
            sGoogleAnalyticsModel = new GoogleAnalyticsModel();
            sGoogleAnalyticsModel.initializeTracker(context, BuildConfig.GOOGLE_ANALYTICS_ID);
        }
    }
}
