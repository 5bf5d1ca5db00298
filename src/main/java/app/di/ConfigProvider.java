package app.di;

import android.content.Context;

import factory.ProvisionFactory;
import preferences.DataStorePreferences;
import validation.ProvisionChecks;

public final class ConfigProvider implements ProvisionFactory {
    /**
     * Preferences come from AppModule.instance for the given context. Nothing is cached here.
     */
    public static DataStorePreferences provide(Context context) {
        return ProvisionChecks.checkNotNull(AppModule.instance.provideDataStorePreferences(context));
    }
}
