/*
 * Fallback strategy that installs extracted dexes as Api26Installer does, and loads dexes through
 * SecondaryDexLoader with an AlwaysTrueChecker in place of a ZipFileChecker.
 */
package app.multidex;

import java.io.File;
import java.util.Set;

public final class DefaultInstaller implements ClassLoaderStrategy {
  @Override public final void installSecondaryDexes(ClassLoader loader, Set abi) {
    Api26Installer.installSecondaryDexes2(loader, abi);
  }

  @Override
  public final boolean installAndVerify(
      ClassLoader loader, File dir, File dexDir, boolean extractedFilesInstalled) {
    return SecondaryDexLoader.loadDexes(loader, dir, dexDir, extractedFilesInstalled,
        new DexPathListFinder(), "path", new AlwaysTrueChecker()
    );
  }
}
