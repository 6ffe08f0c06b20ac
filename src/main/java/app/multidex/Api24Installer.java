/*
 * Installation strategy that hands both operations to Api23Installer, adding a
 * DefaultPathElementsMaker for extracted dexes and the string "zip" when installing and verifying.
 */
package app.multidex;

import java.io.File;
import java.util.Set;

public final class Api24Installer implements ClassLoaderStrategy {

  @Override public final void installSecondaryDexes(ClassLoader loader, Set extractedFiles) {
    Api23Installer.installSecondaryDexes(loader, extractedFiles, new DefaultPathElementsMaker());
  }

  @Override
  public final boolean installAndVerify(
      ClassLoader loader, File dir, File dexDir, boolean extractedFilesInstalled) {
    return Api23Installer.installAndVerify(loader, dir, dexDir, extractedFilesInstalled, "zip");
  }
}
