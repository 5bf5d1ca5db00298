package dagger.hilt.android.internal.managers;

/**
 * Supplies the application component when it is first asked for.
 */
public interface ComponentSupplier {
    Object get();
}
