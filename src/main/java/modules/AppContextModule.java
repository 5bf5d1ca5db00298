package modules;

import android.content.Context;

/**
 * Hands the application context to the graph.
 */
public final class AppContextModule {
    private final Context applicationContext;

    public AppContextModule(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    Context provideContext() {
        return applicationContext;
    }
}
