/*
 * Builds path elements by reflectively calling makePathElements on the given dex path list with
 * the entry list and suppressed-exception list, returning the result cast to Object[].
 */
package app.multidex;

import java.io.File;
import java.util.List;

public final class DefaultPathElementsMaker implements PathElementsMaker {
  @Override
  public final Object[] makePathElements(Object dexPathList, List additionalClassPathEntries,
      File optimizedDirectory, List suppressedExceptions) {
    // The optimized directory is always passed as null
    return (Object[]) ReflectionUtils.invokeMethod(
        dexPathList, "makePathElements",
        Object[].class,
        List.class, additionalClassPathEntries,
        File.class, null,
        List.class, suppressedExceptions);
  }
}
