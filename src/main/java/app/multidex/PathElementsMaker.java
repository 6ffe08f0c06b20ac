/*
 * Strategy for building the path element array of a dex path list.
 */
package app.multidex;

import java.io.File;
import java.util.List;

public interface PathElementsMaker {

  Object[] makePathElements(Object dexPathList, List files, File optimizedDirectory,
      List suppressedExceptions);

}
