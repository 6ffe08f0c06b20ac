package app.multidex;

import java.util.Objects;

/**
 * A {@link Provider} implementation that memoizes the result returned by another {@link Provider},
 * using double-checked locking to reduce the number of locking operations.
 *
 * @param <T> the type of object being provided
 */
public final class DoubleCheck<T> implements Provider<T>, Lazy<T> {
    /**
     * The sentinel marks "not computed", so a null result is still cached.
     */
    public static final Object UNINITIALIZED = new Object();

    /**
     * Volatile fields let the unlocked first read see a fully published instance.
     */
    public volatile Provider<T> delegate;
    public volatile Object instance = UNINITIALIZED;

    public DoubleCheck(Provider<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns a {@link DoubleCheck} instance if the provider is not already a {@link DoubleCheck} instance.
     */
    public static <P extends Provider<T>, T> Provider<T> of(P delegate) {
        Objects.requireNonNull(delegate);
        // An existing DoubleCheck is returned as is, with no second layer of locking.
        if (delegate instanceof DoubleCheck) {
            return delegate;
        }
        return new DoubleCheck<>(delegate);
    }

    /**
     * If the provider is already a {@link Lazy}, returns it, otherwise returns a {@link DoubleCheck}
     * instance for the provider.
     */
    public static <P extends Provider<T>, T> Lazy<T> asScoped(P provider) {
        // Any Lazy is returned as is, even one that is not a DoubleCheck.
        if (provider instanceof Lazy) {
            return (Lazy) provider;
        }
        return new DoubleCheck<>(provider);
    }

    @Override
    @SuppressWarnings("GuardedBy")
    public T get() {
        Object result = instance;

        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Read again under the lock, since another thread may have stored the value while
                // this one waited.
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // delegate.get may re-enter get on this thread through the reentrant lock; a
                    // different stored result is an error, not an overwrite.
                    Object currentInstance = instance;
                    if (!(currentInstance == UNINITIALIZED || currentInstance == result)) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + result
                                + ". This is likely due to a circular dependency.");
                    }
                    // If delegate.get throws, instance stays UNINITIALIZED and the next call tries
                    // again.
                    instance = result;

                    // We can remove the reference once we've got the instance,
                    // allowing the delegate factory to be collected.
                    delegate = null;
                }
            }
        }

        //noinspection unchecked
        return (T) result;
    }
}
