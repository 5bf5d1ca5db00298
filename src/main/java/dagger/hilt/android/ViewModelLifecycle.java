package dagger.hilt.android;

/**
 * The lifecycle of a view-model component.
 */
public interface ViewModelLifecycle {
}
