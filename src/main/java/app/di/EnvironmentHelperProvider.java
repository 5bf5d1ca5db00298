package app.di;

import android.content.Context;

import environment.EnvironmentHelper;
import factory.ProvisionFactory;
import dagger.internal.Preconditions;

public final class EnvironmentHelperProvider implements ProvisionFactory {
    /**
     * Built by AppModule.instance. This helper is also an input to Retrofit and the repository.
     */
    public static EnvironmentHelper provide(Context context) {
        return Preconditions.checkNotNullFromProvides(AppModule.instance.provideEnvironmentHelper(context));
    }
}
