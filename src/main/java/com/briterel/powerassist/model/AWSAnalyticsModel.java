package com.briterel.powerassist.model;

import android.os.Bundle;

import com.briterel.powerassist.BuildConfig;
import com.briterel.powerassist.app.PowerAssistApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The old screens' analytics reporting (AWSAnalyticsModel), joined to the main version's analytics
 * (FirebaseAnalytics, as app.util.FirebaseAnalyticsModel sends it, with the same event fields).
 * Sent only when the build has it on and the user opted in.
 */
public class AWSAnalyticsModel {

    private static final String CATEGORY_KEY = "category";
    private static final String ACTION_KEY = "action";
    private static final String VALUE_KEY = "value";

    /**
     * A screen shown: the view is the event name, with the navigation category and action.
     */
    public static void sendAnalyticView(String view) {
        if (isEnabled()) {
            Bundle event = new Bundle();
            event.putString(CATEGORY_KEY, "Navigation");
            event.putString(ACTION_KEY, "Navigation Action");
            FirebaseAnalytics.getInstance(PowerAssistApplication.getContext()).logEvent(view, event);
        }
    }

    /**
     * The label is the event name, as in the main version's events.
     */
    public static void sendAnalyticEvent(String category, String action, String label, double value) {
        if (isEnabled()) {
            Bundle event = new Bundle();
            event.putString(CATEGORY_KEY, category);
            event.putString(ACTION_KEY, action);
            event.putDouble(VALUE_KEY, value);
            FirebaseAnalytics.getInstance(PowerAssistApplication.getContext()).logEvent(label, event);
        }
    }

    private static boolean isEnabled() {
        return BuildConfig.AWS_ANALYTICS_ENABLED && PowerAssistApplication.areAnalyticsEnabled();
    }
}
