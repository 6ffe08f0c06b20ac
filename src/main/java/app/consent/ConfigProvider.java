/*
 * create returns a new provider on each call, but every get returns the ConsentThreads.mainHandler
 * field as it stands at call time.
 */
package app.consent;

import android.os.Handler;

import app.multidex.Provider;

/** Provides the main-thread handler of ConsentThreads. */
public final class ConfigProvider implements Provider<Handler> {
  public static Provider<Handler> create() {
    return new ConfigProvider();
  }

  @Override
  public final Handler get() {
    return ConsentThreads.mainHandler;
  }
}
