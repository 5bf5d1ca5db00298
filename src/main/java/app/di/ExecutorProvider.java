package app.di;

import factory.ProvisionFactory;
import http.HttpClient;
import validation.ProvisionChecks;

public final class ExecutorProvider implements ProvisionFactory {

    /**
     * Takes no inputs. The client feeds ProcessorFactoryProvider.
     */
    public static HttpClient provide() {
        return ProvisionChecks.checkNotNull(NetworkModule.instance.provideOkHttpClient());
    }
}
