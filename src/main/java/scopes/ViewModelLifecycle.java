package scopes;

/**
 * The lifecycle of a view-model component.
 */
public interface ViewModelLifecycle {
}
