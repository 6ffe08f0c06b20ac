/*
 * Forwards both strategy calls to Api26Installer's installSecondaryDexes2 and installAndVerify2
 * with every argument unchanged, so any change to this behaviour belongs in those two methods.
 */
package app.multidex;

import java.io.File;
import java.util.Set;

/** Strategy used on API 27 releases: API 26's steps, with the "path" field of the elements. */
public final class Api27Installer implements ClassLoaderStrategy {
  @Override
  public final void installSecondaryDexes(ClassLoader loader, Set dexFiles) {
    Api26Installer.installSecondaryDexes2(loader, dexFiles);
  }

  @Override
  public final boolean installAndVerify(
      ClassLoader loader, File file, File optimizedDirectory, boolean alreadyInstalled) {
    return Api26Installer.installAndVerify2(loader, file, optimizedDirectory, alreadyInstalled);
  }
}
