/*
 * Installs secondary dex files into a class loader by forwarding both strategy calls to
 * SecondaryDexLoader; the verifying path also passes a new extraction callback, the "zip" string
 * and a new optimized-dex checker.
 */
package app.multidex;

import java.io.File;
import java.util.Set;

/**
 * ClassLoaderStrategy that delegates to {@link SecondaryDexLoader}.
 *
 */
public final class DexLoaderInstaller implements ClassLoaderStrategy {

  @Override
  public final void installSecondaryDexes(ClassLoader loader, Set dexFiles) {
    SecondaryDexLoader.install(loader, dexFiles);
  }

  @Override
  public final boolean installAndVerify(
      ClassLoader loader, File file, File optimizedDirectory, boolean isTrusted)
      {
    return SecondaryDexLoader.installAndVerify(
        loader,
        file,
        optimizedDirectory,
        isTrusted,
        new DexExtractionCallback(),
        "zip",
        new OptimizedDexChecker());
  }
}
