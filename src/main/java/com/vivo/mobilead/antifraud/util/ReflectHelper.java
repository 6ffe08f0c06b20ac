/*
 * Looks up a class by its name and either lists its declared fields or reads one static field.
 * Every failure becomes an empty array or null, so callers never see an exception.
 */
package com.vivo.mobilead.antifraud.util;

import java.lang.reflect.Field;

/** Reads a class's fields, named by the class's name, by reflection for the collectors. */
public class ReflectHelper {

    public static Field[] getFields(String className) {
        try {
            return Class.forName(className).getDeclaredFields();
        } catch (Throwable e) {
            return new Field[0];
        }
    }

    public static Object getStaticFieldValue(String className, String name) {
        try {
            Field field = Class.forName(className).getDeclaredField(name);
            field.setAccessible(true);
            // get(null) reads a static field; on an instance field it throws and null comes back,
            // so null also means "not readable".
            return field.get(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
