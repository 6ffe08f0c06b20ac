/*
 * Hands out one Android Context fixed at construction, both directly and through get() as a
 * Provider. A null context is accepted when built, but then every read throws
 * IllegalStateException.
 */
package app.provider;

import android.content.Context;

import app.multidex.Provider;

/** Provides the context it was given; asking before one was given is an error. */
public final class ContextHolder implements Provider<Context> {
  public final Context context;

  public ContextHolder(Context context) {
    this.context = context;
  }

  public final Context getContextOrThrow() {
    if (context == null) {
      throw new IllegalStateException("context not set");
    }
    return context;
  }

  @Override
  public final Context get() {
    return getContextOrThrow();
  }
}
