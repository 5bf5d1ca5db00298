/*
 * Static provision of the graph's Context: it reads the context from the module and passes it
 * through checkNotNullFromProvides, which rejects a null context.
 */
package dagger.hilt.android.internal.modules;

import android.content.Context;

import dagger.internal.Preconditions;

public final class ApplicationContextModule_ProvideContextFactory {
    private ApplicationContextModule_ProvideContextFactory() {
    }

    public static Context provideContext(ApplicationContextModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideContext());
    }
}
