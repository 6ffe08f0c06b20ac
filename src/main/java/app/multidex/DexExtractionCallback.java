/*
 * Turns files into dex path elements by calling the DexPathList's own makeDexElements through
 * reflection, using the three-argument signature of API 21 and 22.
 */
package app.multidex;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Makes dex path elements through DexPathList.makeDexElements as API 21 and 22 declare it. */
public final class DexExtractionCallback implements PathElementsMaker {
  @Override
  public final Object[] makePathElements(
      Object dexPathList, List files, File optimizedDirectory, List suppressedExceptions) {
    // The method lookup matches parameter types exactly. The files are therefore copied into a new
    // ArrayList, and suppressedExceptions must itself be an ArrayList at run time.
    return (Object[]) ReflectionUtils.invokeMethod(
        dexPathList, "makeDexElements", Object[].class,
        ArrayList.class, new ArrayList(files),
        File.class, optimizedDirectory,
        ArrayList.class, suppressedExceptions);
  }
}
