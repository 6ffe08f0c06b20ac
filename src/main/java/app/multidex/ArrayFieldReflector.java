/*
 * Grows an array-typed field held by FieldAccessor. Each add reads the current array and allocates
 * a new one of the field's component type, sized to the old length plus the added count. It fills
 * the new array and stores it back with set.
 */
package app.multidex;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;

/**
 * Reflective access to an array-typed field that can add new values at its head or at its tail.
 */
public final class ArrayFieldReflector extends FieldAccessor {
  public ArrayFieldReflector(Object instance, Field field, Class componentType) {
    // Passes the array class of componentType to the superclass, e.g. String[] for String.
    super(instance, field, Array.newInstance(componentType, 0).getClass());
  }

  public final void prependAll(Collection elementsToAdd) {
    Object[] existingElements = (Object[]) get();
    // A null field counts as empty, so the result holds only the added values.
    int existingSize = existingElements == null ? 0 : existingElements.length;
    Object[] mergedResult = (Object[]) Array.newInstance(elementType(),
        existingSize + elementsToAdd.size());
    if (existingElements != null) {
      // Old values shift right by the added count. For old [a,b] and added [x], the result is
      // [x,a,b].
      System.arraycopy(existingElements, 0, mergedResult, elementsToAdd.size(), existingElements.length);
    }
    int pos = 0;
    for (Object elem : elementsToAdd) {
      mergedResult[pos++] = elem;
    }
    set(mergedResult);
  }

  public final void appendAll(Collection elementsToAdd) {
    Object[] existingElements = (Object[]) get();
    int existingSize = existingElements == null ? 0 : existingElements.length;
    Object[] mergedResult = (Object[]) Array.newInstance(elementType(),
        existingSize + elementsToAdd.size());
    if (existingElements != null) {
      System.arraycopy(existingElements, 0, mergedResult, 0, existingElements.length);
    }
    int pos = existingSize;
    for (Object elem : elementsToAdd) {
      mergedResult[pos++] = elem;
    }
    set(mergedResult);
  }

  public final Class elementType() {
    return getField().getType().getComponentType();
  }
}
