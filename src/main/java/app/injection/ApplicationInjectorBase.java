package app.injection;

import flags.Flags;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Extended by SingletonComponentImpl, the object that AppComponent.Builder.build() returns.
 */
public abstract class ApplicationInjectorBase implements ApplicationInjector, Flags.FlagsEntryPoint, dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {

}
