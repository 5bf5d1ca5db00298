package dagger.hilt.android;

/**
 * The lifecycle of an activity-retained component.
 */
public interface ActivityRetainedLifecycle {
}
