package app.di;

import api.AuthApi;
import factory.ProvisionFactory;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class AuthApiProvider implements ProvisionFactory {

    /**
     * AuthApi is built from the Retrofit that RetrofitProvider returns.
     */
    public static AuthApi provide(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.instance.providePowerAssistService(retrofit));
    }
}
