/*
 * Contract for a platform-specific way of installing secondary dex files into a class loader.
 */
package app.multidex;

import java.io.File;
import java.util.Set;

public interface ClassLoaderStrategy {
  void installSecondaryDexes(
      ClassLoader loader,
      Set abi
  );

  boolean installAndVerify(
      ClassLoader loader,
      File dir,
      File dexDir,
      boolean extractedFilesInstalled
  );
}
