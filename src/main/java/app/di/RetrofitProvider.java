package app.di;

import environment.EnvironmentHelper;
import factory.ProvisionFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class RetrofitProvider implements ProvisionFactory {

    /**
     * Combines the HTTP client with the environment helper. AuthApiProvider consumes the result.
     */
    public static Retrofit provide(OkHttpClient okHttpClient, EnvironmentHelper environmentHelper) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.instance.provideRetrofit(okHttpClient, environmentHelper));
    }
}
