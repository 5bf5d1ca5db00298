package app.di;

import api.AuthApi;
import factory.ProvisionFactory;
import rest.RestClient;
import validation.ProvisionChecks;

public final class ProcessorProvider implements ProvisionFactory {

    /**
     * AuthApi is built from the RestClient that ProcessorFactoryProvider returns.
     */
    public static AuthApi provide(RestClient processor) {
        return ProvisionChecks.checkNotNull(NetworkModule.instance.providePowerAssistService(processor));
    }
}
