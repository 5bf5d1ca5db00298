package dagger.hilt.android.internal.managers;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.ActivityRetainedLifecycle;

public final class ActivityRetainedComponentManager {
    private ActivityRetainedComponentManager() {
    }

    /**
     * Implemented by the application component, which activity-retained components are built
     * from.
     */
    public interface ActivityRetainedComponentBuilderEntryPoint {
        ActivityRetainedComponentBuilder retainedComponentBuilder();
    }

    /**
     * Implemented by the activity-retained component: its lifecycle.
     */
    public interface ActivityRetainedLifecycleEntryPoint {
        ActivityRetainedLifecycle getActivityRetainedLifecycle();
    }

    /**
     * A new lifecycle for an activity-retained component.
     */
    public static ActivityRetainedLifecycle provideActivityRetainedLifecycle() {
        return new ActivityRetainedLifecycle() {
        };
    }
}
