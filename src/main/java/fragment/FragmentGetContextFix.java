package fragment;

import android.content.Context;

import java.util.Set;

import dagger.hilt.internal.GeneratedComponentManager;
import flags.Flags;

/**
 * Whether an injected fragment's getContext() keeps returning its wrapper after detach.
 */
public final class FragmentGetContextFix {
    private FragmentGetContextFix() {
    }

    /**
     * False (the fix is in force) unless the application component's flag says otherwise.
     */
    public static boolean isFragmentGetContextFixDisabled(Context context) {
        Object component = ((GeneratedComponentManager<?>) context.getApplicationContext()).generatedComponent();
        Set<Boolean> flags = ((Flags.FlagsEntryPoint) component).getOptionalModules();
        return !flags.isEmpty() && flags.iterator().next();
    }
}
