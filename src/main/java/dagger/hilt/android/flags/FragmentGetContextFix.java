package dagger.hilt.android.flags;

import android.content.Context;

import java.util.Set;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Whether an injected fragment's getContext() keeps returning its wrapper after detach.
 */
public final class FragmentGetContextFix {
    private FragmentGetContextFix() {
    }

    /**
     * Empty, or a single value: whether the fragment getContext() fix is disabled.
     */
    public interface FragmentGetContextFixEntryPoint {
        Set<Boolean> getDisableFragmentGetContextFix();
    }

    /**
     * False (the fix is in force) unless the application component's flag says otherwise.
     */
    public static boolean isFragmentGetContextFixDisabled(Context context) {
        Object component = ((GeneratedComponentManager<?>) context.getApplicationContext()).generatedComponent();
        Set<Boolean> flags = ((FragmentGetContextFixEntryPoint) component).getDisableFragmentGetContextFix();
        return !flags.isEmpty() && flags.iterator().next();
    }
}
