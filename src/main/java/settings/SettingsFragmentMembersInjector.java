package settings;

import environment.EnvironmentHelper;

public final class SettingsFragmentMembersInjector {
    /**
     * Assigns the field directly, so that field cannot be private in SettingsFragment.
     */
    public static void injectDependency(SettingsFragment instance, EnvironmentHelper environmentHelper) {
        instance.environmentHelper = environmentHelper;
    }
}
