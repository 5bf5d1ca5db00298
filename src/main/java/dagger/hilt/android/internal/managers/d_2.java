package dagger.hilt.android.internal.managers;

/**
 * The application's component manager: builds the application component once, on first use.
 */
public final class d_2 {
    private final e_2 componentCreator;
    private volatile Object component;
    private final Object componentLock = new Object();

    public d_2(e_2 componentCreator) {
        this.componentCreator = componentCreator;
    }

    /**
     * The application component.
     */
    public Object f() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = componentCreator.get();
                }
            }
        }
        return component;
    }
}
