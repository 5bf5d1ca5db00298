/*
 * Keeps the application context it was given and returns it unchanged for the graph's Context
 * binding, through ApplicationContextModule_ProvideContextFactory.
 */
package dagger.hilt.android.internal.modules;

import android.content.Context;

/**
 * Hands the application context to the graph.
 */
public final class ApplicationContextModule {
    private final Context applicationContext;

    public ApplicationContextModule(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    Context provideContext() {
        return applicationContext;
    }
}
