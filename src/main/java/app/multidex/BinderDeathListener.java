/*
 * One callback, onBinderDied, with no arguments and no return value.
 */
package app.multidex;

/** Told when the bound service's binder dies. */
public interface BinderDeathListener {
  void onBinderDied();
}
