/*
 * Ignores the path list and the optimized directory; only whether the file opens as a zip decides
 * the answer.
 */
package app.multidex;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/** Counts an added file as ready when it opens as a zip archive. */
public final class ZipFileChecker implements DexOptimizationChecker {
  @Override
  public final boolean isOptimized(Object dexPathList, File dexFile, File optimizedDirectory) {
    // Try-with-resources closes the archive at once. A missing file or a non-zip file throws
    // IOException and gives false.
    try (ZipFile zip = new ZipFile(dexFile)) {
      return true;
    } catch (IOException e) {
      return false;
    }
  }
}
