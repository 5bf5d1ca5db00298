package app.injection;

import components.ActivityRetainedComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Extended by ActivityRetainedComponentImpl, with one instance per retained activity scope.
 */
public abstract class ActivityRetainedInjectorBase implements ActivityRetainedComponent, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.b_2.d_2, GeneratedComponent {
}
