/*
 * Reports whether a dex is optimized by reflectively asking the dex path list's class for
 * optimizedPathFor(dexFile, optimizedDirectory) and checking whether that path exists.
 */
package app.multidex;

import java.io.File;

public final class OptimizedDexChecker implements DexOptimizationChecker {

  @Override public final boolean isOptimized(Object dexPathList, File dexFile, File optimizedDirectory) {
    String optimizedPath =
        (String) ReflectionUtils.invokeMethodOfClass(dexPathList.getClass(), "optimizedPathFor", String.class,
            File.class, dexFile,
            File.class, optimizedDirectory
        );
    return new File(optimizedPath).exists();
  }
}
