/*
 * This is only an interface; the compute-once behavior is up to each implementation.
 */
package app.multidex;

/** A value computed on the first call to {@link #get()} and returned on every later call. */
public interface Lazy<T> {
  T get();
}
