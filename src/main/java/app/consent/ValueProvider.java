/*
 * Has a single get method, and each implementation decides whether it builds a new value or reuses
 * one.
 */
package app.consent;

/** Supplies a value of the consent component's graph. */
public interface ValueProvider<T> {
  T get();
}
