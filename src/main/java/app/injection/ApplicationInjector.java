/*
 * Contract for setting members on the application object; SingletonComponentImpl implements it.
 */
package app.injection;

import com.briterel.powerassist.app.PowerAssistApplication;

public interface ApplicationInjector {
    public abstract void injectApplication(PowerAssistApplication application);
}
