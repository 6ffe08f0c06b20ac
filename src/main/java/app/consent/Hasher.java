/*
 * Immutable holder that ties the application and its AppData to the preference storage;
 * HasherProvider builds it.
 */
package app.consent;

import android.app.Application;

/** The consent repository: the application, its data and the consent storage. */
public final class Hasher {
  public final Application application;
  public final AppData appData;
  public final ParcelWriter storage;

  public Hasher(Application application, AppData appData, ParcelWriter storage) {
    this.application = application;
    this.appData = appData;
    this.storage = storage;
  }
}
