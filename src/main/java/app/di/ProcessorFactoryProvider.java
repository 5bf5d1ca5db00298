package app.di;

import environment.EnvironmentHelper;
import factory.ProvisionFactory;
import http.HttpClient;
import rest.RestClient;
import validation.ProvisionChecks;

public final class ProcessorFactoryProvider implements ProvisionFactory {

    /**
     * Combines the HTTP client with the environment helper. ProcessorProvider consumes the result.
     */
    public static RestClient provide(HttpClient executor, EnvironmentHelper environmentHelper) {
        return ProvisionChecks.checkNotNull(NetworkModule.instance.provideRetrofit(executor, environmentHelper));
    }
}
