/*
 * Calls makeDexElements with its API 26 signature, which also takes a class loader.
 */
package app.multidex;

import java.io.File;
import java.util.List;

/**
 * Makes dex path elements through DexPathList.makeDexElements as API 26 and later declare it,
 * with the class loader that the DexPathList belongs to.
 */
public class DexPathListFinder implements PathElementsMaker {
  @Override
  public final Object[] makePathElements(
      Object dexPathList, List files, File optimizedDirectory, List suppressedExceptions) {
    // The loader passed is the DexPathList's own definingContext, read by reflection. The List
    // parameters take the given lists as they are, with no copy.
    return (Object[]) ReflectionUtils.invokeMethod(
        dexPathList, "makeDexElements", Object[].class,
        List.class, files,
        File.class, optimizedDirectory,
        List.class, suppressedExceptions,
        ClassLoader.class, ReflectionUtils.readField(dexPathList, "definingContext"));
  }
}
