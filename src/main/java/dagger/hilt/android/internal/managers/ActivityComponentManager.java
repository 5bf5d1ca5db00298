package dagger.hilt.android.internal.managers;

import android.app.Activity;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Builds an activity's component from the application component of app/injection/AppComponent
 * (hilt-android's class of this name looks the graph up through entry points this graph does not
 * have).
 */
public class ActivityComponentManager extends LazyComponentManager {
    private final Activity activity;

    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Object createComponent() {
        Object applicationComponent = ((GeneratedComponentManager<?>) activity.getApplication()).generatedComponent();
        Object retainedComponent = ((b_2.b_3) applicationComponent).c().build();
        return ((a_2.a_3) retainedComponent).a().activity(activity).build();
    }
}
