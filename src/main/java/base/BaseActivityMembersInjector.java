package base;

import environment.EnvironmentHelper;

public final class BaseActivityMembersInjector {
    /**
     * Assigns the field directly, so that field cannot be private in BaseActivity.
     */
    public static void injectDependency(BaseActivity instance, EnvironmentHelper environmentHelper) {
        instance.environmentHelper = environmentHelper;
    }
}
