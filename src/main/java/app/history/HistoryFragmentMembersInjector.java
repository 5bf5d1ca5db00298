package app.history;

import app.util.FirebaseAnalyticsModel;

public final class HistoryFragmentMembersInjector {
    /**
     * Assigns the field directly, so that field cannot be private in HistoryFragment.
     */
    public static void injectDependency(HistoryFragment instance, FirebaseAnalyticsModel firebaseAnalyticsModel) {
        instance.firebaseAnalyticsModel = firebaseAnalyticsModel;
    }
}
