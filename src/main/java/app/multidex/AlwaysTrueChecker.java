/*
 * Optimization check that reports every dex as optimized, ignoring all arguments.
 */
package app.multidex;

import java.io.File;

public final class AlwaysTrueChecker implements DexOptimizationChecker {
  @Override public final boolean isOptimized(Object paths, File dex, File dexOpt) {
    return true;
  }
}
