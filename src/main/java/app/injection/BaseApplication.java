package app.injection;

import android.app.Application;

import com.briterel.powerassist.app.PowerAssistApplication;

import dagger.hilt.android.internal.managers.d_2;
import dagger.hilt.android.internal.managers.e_2;

import generated.Casts;
import generated.GeneratedComponentManager;
import modules.AppContextModule;

/**
 * Base for the application class. It holds the lazily built component and injects the application
 * once from onCreate().
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManager {
    private final d_2 componentManager = new d_2(new e_2() {
        @Override
        public Object get() {
            // Runs inside the component manager's factory and wires this application in as the
            // context module.
            return AppComponent.builder()
                    .applicationContextModule(new AppContextModule(BaseApplication.this))
                    .build();
        }
    });

    private boolean injected = false;

    public final d_2 getComponentManager() {
        return this.componentManager;
    }

    protected void injectDependencies() {
        // The flag turns repeat calls into no-ops, so the application is injected at most once.
        if (!injected) {
            injected = true;

            // Requires this object to be a PowerAssistApplication.
            PowerAssistApplication application = Casts.unsafeCast(this);
            ApplicationInjector appInjector = (ApplicationInjector) getGeneratedComponent();

            appInjector.injectApplication(application);
        }
    }

    @Override // android.app.Application
    public void onCreate() {
        // Injection happens before Application.onCreate() runs.
        injectDependencies();
        super.onCreate();
    }

    @Override // generated.GeneratedComponentManager
    public final Object getGeneratedComponent() {
        return getComponentManager().f();
    }
}
