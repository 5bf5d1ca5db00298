package scopes;

/**
 * The lifecycle of an activity-retained component.
 */
public interface ActivityRetainedLifecycle {
}
