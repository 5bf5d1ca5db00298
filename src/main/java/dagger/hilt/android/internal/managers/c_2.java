package dagger.hilt.android.internal.managers;

import scopes.ActivityRetainedLifecycle;

public final class c_2 {
    private c_2() {
    }

    /**
     * A new lifecycle for an activity-retained component.
     */
    public static ActivityRetainedLifecycle a() {
        return new ActivityRetainedLifecycle() {
        };
    }
}
