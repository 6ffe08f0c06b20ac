package app.async;

/**
 * Background work that ends in a result of type T.
 */
public interface ResultHolder<T> {
}
