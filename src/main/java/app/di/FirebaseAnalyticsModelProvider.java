package app.di;

import android.content.Context;

import app.util.FirebaseAnalyticsModel;
import factory.ProvisionFactory;
import preferences.DataStorePreferences;
import dagger.internal.Preconditions;

public final class FirebaseAnalyticsModelProvider implements ProvisionFactory {
    /**
     * The analytics model depends on the preferences, so DataStorePreferencesProvider's result must be available
     * first.
     */
    public static FirebaseAnalyticsModel provide(Context context, DataStorePreferences dataStorePreferences) {
        return Preconditions.checkNotNullFromProvides(AppModule.instance.provideAnalyticsModel(context, dataStorePreferences));
    }
}
