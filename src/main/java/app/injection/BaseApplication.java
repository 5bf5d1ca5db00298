/*
 * Owns the application-wide component and injects the application when it starts. The component
 * manager builds the graph through AppComponent, with this application as the context module, on
 * the first generatedComponent() call and keeps it. onCreate() then casts the component to
 * ApplicationInjector and injects before the platform's onCreate runs.
 */
package app.injection;

import android.app.Application;

import com.briterel.powerassist.app.PowerAssistApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return AppComponent.builder()
                    .applicationContextModule(new ApplicationContextModule(BaseApplication.this))
                    .build();
        }
    });

    /**
     * Prevents a second injection if injectDependencies() is called again: only the first call
     * reaches the component.
     */
    private boolean injected = false;

    public final ApplicationComponentManager getComponentManager() {
        return this.componentManager;
    }

    protected void injectDependencies() {
        if (!injected) {
            injected = true;

            // Assumes this object is the application subclass; any other class would fail the cast
            // at this assignment.
            PowerAssistApplication application = UnsafeCasts.unsafeCast(this);
            ApplicationInjector appInjector = (ApplicationInjector) generatedComponent();

            appInjector.injectApplication(application);
        }
    }

    @Override // android.app.Application
    public void onCreate() {
        injectDependencies();
        super.onCreate();
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
