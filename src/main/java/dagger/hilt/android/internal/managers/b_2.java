package dagger.hilt.android.internal.managers;

import builders.ActivityRetainedComponentBuilder;
import scopes.ActivityRetainedLifecycle;

public final class b_2 {
    private b_2() {
    }

    /**
     * Implemented by the application component, which activity-retained components are built
     * from.
     */
    public interface b_3 {
        ActivityRetainedComponentBuilder c();
    }

    /**
     * Implemented by the activity-retained component: its lifecycle.
     */
    public interface d_2 {
        ActivityRetainedLifecycle b();
    }
}
