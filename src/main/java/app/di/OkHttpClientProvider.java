/*
 * Supplies the HTTP client built by NetworkModule.instance, and checkNotNullFromProvides throws
 * rather than return a null client.
 */
package app.di;

import factory.ProvisionFactory;
import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;

public final class OkHttpClientProvider implements ProvisionFactory {

    /**
     * Takes no inputs. The client feeds RetrofitProvider.
     */
    public static OkHttpClient provide() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.instance.provideOkHttpClient());
    }
}
