package dagger.hilt.android.internal.managers;

import builders.ActivityComponentBuilder;

public final class a_2 {
    private a_2() {
    }

    /**
     * Implemented by the activity-retained component, which activity components are built from.
     */
    public interface a_3 {
        ActivityComponentBuilder a();
    }
}
