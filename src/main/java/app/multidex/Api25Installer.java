/*
 * Forwards both strategy calls to Api23Installer's static steps with a default path elements maker
 * and the "zip" field name. It therefore behaves exactly as Api23Installer's instance methods do,
 * and any change to those steps reaches both classes.
 */
package app.multidex;

import java.io.File;
import java.util.Set;

/** Strategy used on API 25: the same steps as API 24. */
public final class Api25Installer implements ClassLoaderStrategy {
  @Override
  public final void installSecondaryDexes(ClassLoader loader, Set dexFiles) {
    Api23Installer.installSecondaryDexes(loader, dexFiles, new DefaultPathElementsMaker());
  }

  @Override
  public final boolean installAndVerify(
      ClassLoader loader, File file, File optimizedDirectory, boolean alreadyInstalled) {
    return Api23Installer.installAndVerify(
        loader, file, optimizedDirectory, alreadyInstalled, "zip");
  }
}
