package app.di;

import factory.ProvisionFactory;
import okhttp3.OkHttpClient;
import validation.ProvisionChecks;

public final class ExecutorProvider implements ProvisionFactory {

    /**
     * Takes no inputs. The client feeds ProcessorFactoryProvider.
     */
    public static OkHttpClient provide() {
        return ProvisionChecks.checkNotNull(NetworkModule.instance.provideOkHttpClient());
    }
}
