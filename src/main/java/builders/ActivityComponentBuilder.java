package builders;

import android.app.Activity;

import components.ActivityComponent;

/**
 * Builds the component of one activity.
 */
public interface ActivityComponentBuilder {
    ActivityComponentBuilder activity(Activity activity);

    ActivityComponent build();
}
