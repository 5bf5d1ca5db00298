package app.di;

import environment.EnvironmentHelper;
import factory.ProvisionFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class ProcessorFactoryProvider implements ProvisionFactory {

    /**
     * Combines the HTTP client with the environment helper. ProcessorProvider consumes the result.
     */
    public static Retrofit provide(OkHttpClient executor, EnvironmentHelper environmentHelper) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.instance.provideRetrofit(executor, environmentHelper));
    }
}
