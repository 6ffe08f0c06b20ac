/*
 * Binds one reflected field to one object. The constructor checks that the field's declared type
 * fits the requested type and makes the field accessible. After that, get and set read and write
 * it, and any access failure becomes a MultiDexException.
 */
package app.multidex;

import java.lang.reflect.Field;

/** Reads and writes one field of one object through reflection, checking the field's type. */
public class FieldAccessor {
  public final Object instance;
  public final Field field;
  public final Class type;

  public FieldAccessor(Object instance, Field field, Class type) {
    this.instance = instance;
    this.field = (Field) NullChecks.requireNonNull(field, "field");
    this.type = type;
    // The check runs once here, so get never returns a value outside type. For example, a field
    // declared Object[] is rejected for type String.
    if (!type.isAssignableFrom(field.getType())) {
      throw new MultiDexException(
          "Field " + field.getName() + " is not of type " + type.getName());
    }
    field.setAccessible(true);
  }

  public final Object get() {
    try {
      return type.cast(field.get(instance));
    } catch (IllegalAccessException e) {
      throw new MultiDexException("Cannot read field " + field.getName(), e);
    }
  }

  public final void set(Object value) {
    try {
      field.set(instance, value);
    } catch (IllegalAccessException e) {
      throw new MultiDexException("Cannot write field " + field.getName(), e);
    }
  }

  public final Field getField() {
    return field;
  }
}
