/*
 * Holds one Application reference; AppDataProvider builds it from an injected provider.
 */
package app.consent;

import android.app.Application;

/** The application whose consent is managed. */
public final class AppData {
  public final Application application;

  public AppData(Application application) {
    this.application = application;
  }
}
