/*
 * Picks a strategy by exact match on the running SDK level, from 21 through 27; any other level
 * gets DefaultInstaller.
 */
package app.multidex;

import android.os.Build;

/**
 * Determines which {@link ClassLoaderStrategy} is used for the running API level.
 */
public final class ClassLoaderStrategyFactory {
  public static ClassLoaderStrategy forSdkVersion() {
    switch (Build.VERSION.SDK_INT) {
      case Build.VERSION_CODES.LOLLIPOP:
        return new SecondaryDexLoader();
      case 22:
        return new DexLoaderInstaller();
      case Build.VERSION_CODES.M:
        return new Api23Installer();
      case Build.VERSION_CODES.N:
        return new Api24Installer();
      case Build.VERSION_CODES.N_MR1:
        return new Api25Installer();
      case Build.VERSION_CODES.O:
        return new Api26Installer();
      case 27:
        // On level 27, a nonzero preview SDK value marks a preview build, which is treated like an
        // unlisted level and gets DefaultInstaller.
        if (Build.VERSION.PREVIEW_SDK_INT != 0) {
          return new DefaultInstaller();
        }
        return new Api27Installer();
    }
    return new DefaultInstaller();
  }
}
