/*
 * Installs extra dex files into a class loader. It reads the loader's pathList, asks a
 * PathElementsMaker to build elements for the files, and appends them to the pathList's
 * dexElements array. The API 21 strategy fixes three choices: DexExtractionCallback, the zip field
 * and OptimizedDexChecker. The static helpers take those choices as parameters, so other
 * strategies can reuse the same add-then-verify sequence.
 */
package app.multidex;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Strategy used on API 21, and the steps the other strategies share: the class loader's
 * DexPathList gets path elements for the given files added to its dexElements array.
 */
public final class SecondaryDexLoader implements ClassLoaderStrategy {

  public static Object getDexPathList(ClassLoader loader) {
    // The field is found by walking the loader's class hierarchy, so a loader without a pathList
    // field throws MultiDexException.
    return ReflectionUtils.readField(loader, "pathList");
  }

  public static ArrayFieldReflector dexElements(Object dexPathList) {
    java.lang.reflect.Field field = ReflectionUtils.findField(dexPathList, "dexElements");
    // The element type comes from the field's declared array type, not from a fixed class.
    return new ArrayFieldReflector(dexPathList, field, field.getType().getComponentType());
  }

  /** Adds path elements made from the files to the end of the loader's dex elements. */
  public static void addElements(
      ClassLoader loader, List files, File optimizedDirectory, PathElementsMaker maker) {
    Object dexPathList = getDexPathList(loader);
    // The maker collects IOExceptions in this list instead of throwing, so the list is checked
    // before anything is appended.
    List<IOException> suppressed = new ArrayList<>();
    Object[] elements = maker.makePathElements(dexPathList, files, optimizedDirectory, suppressed);
    // Any collected exception stops the add before dexElements is touched. The first becomes the
    // cause and the rest are attached as suppressed; for example, three failures give one cause
    // and two suppressed.
    if (!suppressed.isEmpty()) {
      MultiDexException error = new MultiDexException("Error adding dex files", suppressed.get(0));
      for (int i = 1; i < suppressed.size(); i++) {
        Throwables.addSuppressed(error, suppressed.get(i));
      }
      throw error;
    }
    dexElements(dexPathList).appendAll(Arrays.asList(elements));
  }

  public static void install(ClassLoader loader, Set dexFiles) {
    // The set is copied to a list in its iteration order, and no optimized directory is given.
    addElements(loader, new ArrayList(dexFiles), null, new DexExtractionCallback());
  }

  /**
   * Adds the file to the loader's path unless it is already installed, then verifies that a path
   * element holds it in the given field and that the checker finds it optimized.
   */
  public static boolean loadDexes(
      ClassLoader loader,
      File file,
      File optimizedDirectory,
      boolean alreadyInstalled,
      PathElementsMaker maker,
      String fileField,
      DexOptimizationChecker checker) {
    // With alreadyInstalled the add is skipped, but the check below still runs against the current
    // elements.
    if (!alreadyInstalled) {
      addElements(loader, Collections.singletonList(file), optimizedDirectory, maker);
    }
    Object dexPathList = getDexPathList(loader);
    // Read after the add so that newly appended elements are included.
    Object[] elements = (Object[]) dexElements(dexPathList).get();
    if (elements != null) {
      for (Object element : elements) {
        // Every element must have fileField, or readField throws. The checker is asked only about
        // the first element that holds this file.
        if (file.equals(ReflectionUtils.readField(element, fileField))) {
          return checker.isOptimized(dexPathList, file, optimizedDirectory);
        }
      }
    }
    // Reached when the array is null or no element holds the file.
    return false;
  }

  public static boolean installAndVerify(ClassLoader loader, File file, File optimizedDirectory,
      boolean alreadyInstalled, PathElementsMaker maker, String fileField,
      DexOptimizationChecker checker) {
    return loadDexes(
        loader, file, optimizedDirectory, alreadyInstalled, maker, fileField, checker);
  }

  @Override
  public final void installSecondaryDexes(ClassLoader loader, Set dexFiles) {
    install(loader, dexFiles);
  }

  @Override
  public final boolean installAndVerify(
      ClassLoader loader, File file, File optimizedDirectory, boolean alreadyInstalled) {
    // Elements are searched by their field named zip.
    return installAndVerify(loader, file, optimizedDirectory, alreadyInstalled,
        new DexExtractionCallback(), "zip", new OptimizedDexChecker());
  }
}
