/*
 * Each get builds a new AppData from whatever the application provider returns at that moment;
 * wrapping this provider with CachingProvider limits that to one build.
 */
package app.consent;

import android.app.Application;

import app.multidex.Provider;

public final class AppDataProvider implements Provider<AppData> {
  public final ValueProvider<Application> application;

  public AppDataProvider(ValueProvider<Application> application) {
    this.application = application;
  }

  @Override
  public final AppData get() {
    return new AppData(application.get());
  }
}
