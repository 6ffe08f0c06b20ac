/*
 * Implements the strategy with the default path elements maker and the "zip" field name. It also
 * exposes static forms that take the maker or field name, so other installers can reuse these
 * steps.
 */
package app.multidex;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

/** Strategy used on API 23, whose steps API 24 to 26 share with another path elements maker. */
public final class Api23Installer implements ClassLoaderStrategy {

  public static void installSecondaryDexes(
      ClassLoader loader, Set dexFiles, PathElementsMaker maker) {
    // The set is copied into a list because addElements takes one, and the list follows the set's
    // iteration order.
    SecondaryDexLoader.addElements(loader, new ArrayList(dexFiles), null, maker);
  }

  public static boolean installAndVerify(
      ClassLoader loader, File file, File optimizedDirectory, boolean alreadyInstalled,
      String fileField) {
    // Always passes a fresh DefaultPathElementsMaker and an AlwaysTrueChecker, so only the field
    // name varies between callers.
    return SecondaryDexLoader.loadDexes(loader, file, optimizedDirectory, alreadyInstalled,
        new DefaultPathElementsMaker(), fileField, new AlwaysTrueChecker());
  }

  @Override
  public final void installSecondaryDexes(ClassLoader loader, Set dexFiles) {
    // The instance forms fix the maker and field name used here.
    installSecondaryDexes(loader, dexFiles, new DefaultPathElementsMaker());
  }

  @Override
  public final boolean installAndVerify(
      ClassLoader loader, File file, File optimizedDirectory, boolean alreadyInstalled) {
    return installAndVerify(loader, file, optimizedDirectory, alreadyInstalled, "zip");
  }
}
