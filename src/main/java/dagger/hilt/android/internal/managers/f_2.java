package dagger.hilt.android.internal.managers;

import builders.FragmentComponentBuilder;

public final class f_2 {
    private f_2() {
    }

    /**
     * Implemented by the activity component, which fragment components are built from.
     */
    public interface a_2 {
        FragmentComponentBuilder f();
    }
}
