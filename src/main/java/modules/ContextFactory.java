package modules;

import android.content.Context;

import dagger.internal.Preconditions;

public final class ContextFactory {
    private ContextFactory() {
    }

    public static Context provideContext(AppContextModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideContext());
    }
}
