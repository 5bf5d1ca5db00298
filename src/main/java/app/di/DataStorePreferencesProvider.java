/*
 * Supplies the DataStorePreferences that AppModule.instance creates from a Context;
 * checkNotNullFromProvides throws if the module returns null.
 */
package app.di;

import android.content.Context;

import factory.ProvisionFactory;
import preferences.DataStorePreferences;
import dagger.internal.Preconditions;

public final class DataStorePreferencesProvider implements ProvisionFactory {
    public static DataStorePreferences provide(Context context) {
        return Preconditions.checkNotNullFromProvides(AppModule.instance.provideDataStorePreferences(context));
    }
}
