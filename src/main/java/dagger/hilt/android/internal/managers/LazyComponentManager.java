package dagger.hilt.android.internal.managers;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Builds its component on first use and gives that same component from then on.
 */
abstract class LazyComponentManager implements GeneratedComponentManager<Object> {
    private volatile Object component;
    private final Object componentLock = new Object();

    @Override
    public Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    protected abstract Object createComponent();
}
