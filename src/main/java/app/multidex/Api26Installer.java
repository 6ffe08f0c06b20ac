/*
 * Installation strategy whose instance methods forward to two static helpers that other
 * strategies, such as DefaultInstaller, also call directly. Installing extracted dexes goes
 * through Api23Installer with a ZipDexChecker. Installing and verifying goes through
 * SecondaryDexLoader.loadDexes with a DexPathListFinder, the string "path" and a ZipFileChecker.
 */
package app.multidex;

import java.io.File;
import java.util.Set;

/** Strategy used on API 26. */
public final class Api26Installer implements ClassLoaderStrategy {

  public static void installSecondaryDexes2(ClassLoader loader, Set abi) {
    Api23Installer.installSecondaryDexes(loader, abi, new ZipDexChecker());
  }

  public static boolean installAndVerify2(ClassLoader loader,
                                          File sourceApk,
                                          File dexDir,
                                          boolean durationForMaxDelayBetweenOperations) {
    // The boolean is passed unchanged as the fourth argument, and loadDexes's result is returned
    // as is.
    final boolean installSecondary23 =
        SecondaryDexLoader.loadDexes(loader,
                                     sourceApk,
                                     dexDir,
                                     durationForMaxDelayBetweenOperations,
                                     new DexPathListFinder(),
                                     "path",
                                     new ZipFileChecker());
    return installSecondary23;
  }

  @Override public final void installSecondaryDexes(ClassLoader loader, Set abi) {
    installSecondaryDexes2(loader, abi);
  }

  @Override
  public final boolean installAndVerify(ClassLoader loader, File sourceApk, File dexDir,
      boolean durationForMaxDelayBetweenOperations) {
    return installAndVerify2(loader, sourceApk, dexDir, durationForMaxDelayBetweenOperations);
  }
}
