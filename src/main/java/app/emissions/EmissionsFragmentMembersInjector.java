package app.emissions;

import emissions.EmissionsFragment;
import app.util.FirebaseAnalyticsModel;

public final class EmissionsFragmentMembersInjector {
    /**
     * Assigns the field directly, so that field cannot be private in EmissionsFragment.
     */
    public static void injectDependency(EmissionsFragment instance, FirebaseAnalyticsModel firebaseAnalyticsModel) {
        instance.firebaseAnalyticsModel = firebaseAnalyticsModel;
    }
}
