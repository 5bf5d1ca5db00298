package support;

import javax.inject.Provider;

/**
 * Makes a provider build its value once and give that same value on every later get().
 */
public final class ScopedProvider<T> implements Provider<T> {
    private final Provider<T> delegate;
    private volatile T instance;

    private ScopedProvider(Provider<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> Provider<T> wrap(Provider<T> delegate) {
        return new ScopedProvider<>(delegate);
    }

    @Override
    public T get() {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = delegate.get();
                    instance = result;
                }
            }
        }
        return result;
    }
}
