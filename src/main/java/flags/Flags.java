package flags;

import java.util.Set;

/**
 * Runtime flags that the application component supplies.
 */
public final class Flags {
    private Flags() {
    }

    /**
     * Empty, or a single value: whether the fragment getContext() fix is disabled.
     */
    public interface FlagsEntryPoint {
        Set<Boolean> getOptionalModules();
    }
}
