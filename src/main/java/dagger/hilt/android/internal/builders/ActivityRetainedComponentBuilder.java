package dagger.hilt.android.internal.builders;

import dagger.hilt.android.components.ActivityRetainedComponent;

/**
 * Builds the component that an activity's own component is made from.
 */
public interface ActivityRetainedComponentBuilder {
    ActivityRetainedComponent build();
}
