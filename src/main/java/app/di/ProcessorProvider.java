package app.di;

import api.AuthApi;
import factory.ProvisionFactory;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class ProcessorProvider implements ProvisionFactory {

    /**
     * AuthApi is built from the RestClient that ProcessorFactoryProvider returns.
     */
    public static AuthApi provide(Retrofit processor) {
        return Preconditions.checkNotNullFromProvides(NetworkModule.instance.providePowerAssistService(processor));
    }
}
