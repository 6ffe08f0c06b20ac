/*
 * Declares a class that cannot be instantiated and exposes static native entry points taking
 * key/value strings, a name with a HashMap of string parameters, or numeric arguments. Its static
 * block calls MsPtzjGEa.classesInit0(218) once, when the class initializes.
 */
package com.milevio;

import android.support.util.MsPtzjGEa;

import java.util.HashMap;

public final class ReportBridge {
    private ReportBridge() {
    }

    public static native void CYdvYJuBYgxu();

    public static native void FHdfmJgsjcqjqfiiqgX(double first, String text, int second, double third, int fourth);

    public static native void IKReQNJOzESuGRosSmpl(String key, String value);

    public static native void PAjVfi(String key, String value);

    public static native void mOIkyuNKjAyLK(String name, HashMap<String, String> params);

    private static native HashMap<String, String> ooO0OOoo(String text);

    public static native void puVZYQOIbZewSPIiwhNy(double first, double second, int third);
    static {
        MsPtzjGEa.classesInit0(218);
    }
}
