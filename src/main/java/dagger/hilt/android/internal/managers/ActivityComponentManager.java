/*
 * Builds one activity's component in three steps: the application's component, then a new
 * activity-retained component from it, then an activity component bound to this activity.
 * LazyComponentManager runs createComponent once and caches the result.
 */
package dagger.hilt.android.internal.managers;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Builds an activity's component from the application component of app/injection/AppComponent.
 */
public class ActivityComponentManager extends LazyComponentManager {
    private final Activity activity;

    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Object createComponent() {
        // The Application must implement GeneratedComponentManager, or this cast throws.
        Object applicationComponent = ((GeneratedComponentManager<?>) activity.getApplication()).generatedComponent();
        Object retainedComponent = ((ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint) applicationComponent).retainedComponentBuilder().build();
        return ((ActivityComponentBuilderEntryPoint) retainedComponent).activityComponentBuilder().activity(activity).build();
    }

    /**
     * Implemented by the activity-retained component, which activity components are built from.
     */
    public interface ActivityComponentBuilderEntryPoint {
        ActivityComponentBuilder activityComponentBuilder();
    }
}
