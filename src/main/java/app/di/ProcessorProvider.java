package app.di;

import api.AuthApi;
import factory.ProvisionFactory;
import retrofit2.Retrofit;
import validation.ProvisionChecks;

public final class ProcessorProvider implements ProvisionFactory {

    /**
     * AuthApi is built from the RestClient that ProcessorFactoryProvider returns.
     */
    public static AuthApi provide(Retrofit processor) {
        return ProvisionChecks.checkNotNull(NetworkModule.instance.providePowerAssistService(processor));
    }
}
