/*
 * SecondaryDexLoader.loadDexes asks an implementation only after it finds a path element holding
 * the file.
 */
package app.multidex;

import java.io.File;

/** Tells whether a dex file added to a class loader's path has been optimized. */
public interface DexOptimizationChecker {
  boolean isOptimized(Object dexPathList, File dexFile, File optimizedDirectory);
}
