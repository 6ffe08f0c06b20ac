/*
 * Keeps the consent status in a private preferences file. Every instance opens the file by the
 * same name, so all instances read the same stored values.
 */
package app.consent;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/** The consent storage: the consent status kept in the application's preferences. */
public final class ParcelWriter {
  public static final String PREFERENCES = "consent_storage";
  public static final String KEY_STATUS = "consent_status";

  public final SharedPreferences preferences;

  public ParcelWriter(Application application) {
    this.preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
  }

  /** The stored status, or 0 while none is stored. */
  public final int readStatusCode() {
    // A missing key gives 0, so callers cannot tell a stored 0 from no status at all.
    return preferences.getInt(KEY_STATUS, 0);
  }
}
