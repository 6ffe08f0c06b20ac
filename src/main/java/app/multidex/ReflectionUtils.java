/*
 * Finds fields and methods by name, starting at an object's runtime class and walking up through
 * its superclasses. It then reads or calls them with access checks turned off. Every failure
 * becomes a MultiDexException, whether the member is missing or the called method throws. Callers
 * such as SecondaryDexLoader and the path element makers therefore deal with one exception type.
 */
package app.multidex;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection helpers for the class loader strategies. Methods are looked up in the class and its
 * superclasses; arguments are given as pairs of parameter type and value.
 */
public final class ReflectionUtils {

  public static Field findField(Object instance, String name) {
    // The first class that declares the name wins, so a subclass field hides a superclass field of
    // the same name.
    for (Class cls = instance.getClass(); cls != null; cls = cls.getSuperclass()) {
      try {
        return cls.getDeclaredField(name);
      } catch (NoSuchFieldException e) {
        // Look in the superclass.
      }
    }
    throw new MultiDexException(
        "Field " + name + " not found in " + instance.getClass().getName());
  }

  public static Object readField(Object instance, String name) {
    // Asking for Object.class accepts any field type; primitive values come back boxed by
    // Field.get.
    return new FieldAccessor(instance, findField(instance, name), Object.class).get();
  }

  public static Object invokeMethod(
      Object instance, String name, Class returnType, Object... typesAndArgs) {
    return invoke(instance.getClass(), instance, name, returnType, typesAndArgs);
  }

  public static Object invokeMethodOfClass(
      Class cls, String name, Class returnType, Object... typesAndArgs) {
    // With a null instance, only static methods can be called this way.
    return invoke(cls, null, name, returnType, typesAndArgs);
  }

  public static Object invoke(
      Class cls, Object instance, String name, Class returnType, Object[] typesAndArgs) {
    // Pairs are split by halving the length. Six entries give three parameter types and three
    // arguments, and an odd trailing entry is ignored.
    Class[] types = new Class[typesAndArgs.length / 2];
    Object[] args = new Object[types.length];
    for (int i = 0; i < types.length; i++) {
      types[i] = (Class) typesAndArgs[2 * i];
      args[i] = typesAndArgs[2 * i + 1];
    }
    for (Class c = cls; c != null; c = c.getSuperclass()) {
      try {
        // getDeclaredMethod matches parameter types exactly, so ArrayList and List count as
        // different signatures.
        Method method = c.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return returnType.cast(method.invoke(instance, args));
      } catch (NoSuchMethodException e) {
        // Look in the superclass.
      } catch (IllegalAccessException e) {
        throw new MultiDexException("Cannot call " + name, e);
      } catch (InvocationTargetException e) {
        // The exception thrown by the called method itself is unwrapped and kept as the cause.
        throw new MultiDexException("Call to " + name + " failed", e.getCause());
      }
    }
    throw new MultiDexException("Method " + name + " not found in " + cls.getName());
  }
}
