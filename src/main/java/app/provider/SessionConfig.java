/*
 * Carries the application context of a session; the constructor sets the field once and nothing
 * replaces it.
 */
package app.provider;

import android.content.Context;

/** Session settings built on the application context. */
public final class SessionConfig {
  public final Context context;

  public SessionConfig(Context context) {
    this.context = context;
  }
}
