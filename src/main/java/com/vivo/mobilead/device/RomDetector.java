/*
 * Answers device questions by comparing Build.MANUFACTURER, Build.BRAND or Build.DISPLAY with
 * strings decoded at call time, or by reading system properties. Every check is a static,
 * stateless method that recomputes its answer on each call. The property-based checks all go
 * through getSystemProperty. That method reads values by reflection and never returns null, so
 * callers can pass its result straight to TextUtils.isEmpty.
 */
package com.vivo.mobilead.device;

import android.os.Build;
import android.text.TextUtils;

import app.decode.Oo0oO0_2;
import app.decode.ooooOO_2;

/**
 * 厂商等系统信息检测
 */
public final class RomDetector {

    /**
     * True when either the manufacturer or the brand equals its decoded value, ignoring case; the
     * other isOemType methods follow the same pattern with their own values.
     */
    public static boolean isOemTypeA() {

        if (Build.MANUFACTURER.equalsIgnoreCase(Oo0oO0_2.ooO0OOoo(new byte[]{}, 232))
                || Build.BRAND.equalsIgnoreCase(Oo0oO0_2.ooO0OOoo(new byte[]{}, 140))) {
            return true;
        }
        return false;
    }

    public static boolean isOemTypeB() {
        if (Build.MANUFACTURER.equalsIgnoreCase(ooooOO_2.ooO0OOoo(new byte[]{}, 181))
                || Build.BRAND.equalsIgnoreCase(ooooOO_2.ooO0OOoo(new byte[]{}, 143))) {
            return true;
        }
        return false;
    }

    public static boolean isOemTypeC() {
        return Build.MANUFACTURER.equalsIgnoreCase(ooooOO_2.ooO0OOoo(new byte[]{}, 37))
                || Build.BRAND.equalsIgnoreCase(Oo0oO0_2.ooO0OOoo(new byte[]{}, 99))
                || Build.BRAND.equalsIgnoreCase(Oo0oO0_2.ooO0OOoo(new byte[]{}, 208));
    }

    public static boolean isOemTypeD() {
        return Build.MANUFACTURER.equalsIgnoreCase(Oo0oO0_2.ooO0OOoo(new byte[]{}, 101))
                || Build.BRAND.equalsIgnoreCase(Oo0oO0_2.ooO0OOoo(new byte[]{}, 115))
                || Build.BRAND.equalsIgnoreCase(ooooOO_2.ooO0OOoo(new byte[]{}, 69));
    }

    public static boolean isOemTypeE() {
        return Build.MANUFACTURER.equalsIgnoreCase(Oo0oO0_2.ooO0OOoo(new byte[]{}, 29))
                || Build.BRAND.equalsIgnoreCase(ooooOO_2.ooO0OOoo(new byte[]{}, 42))
                || Build.DISPLAY.toUpperCase()
                .contains(Oo0oO0_2.ooO0OOoo(new byte[]{}, 230));
    }

    public static boolean isOemTypeF() {
        return Build.MANUFACTURER.equalsIgnoreCase(ooooOO_2.ooO0OOoo(new byte[]{}, 10))
                || Build.BRAND.equalsIgnoreCase(ooooOO_2.ooO0OOoo(new byte[]{}, 59));
    }

    public static boolean isOemTypeG() {
        return Build.MANUFACTURER.equalsIgnoreCase(Oo0oO0_2.ooO0OOoo(new byte[]{}, 19))
                || Build.BRAND.equalsIgnoreCase(Oo0oO0_2.ooO0OOoo(new byte[]{}, 153));
    }

    public static boolean isOemTypeH() {
        return Build.MANUFACTURER.equalsIgnoreCase(Oo0oO0_2.ooO0OOoo(new byte[]{}, 12))
                || Build.BRAND.equalsIgnoreCase(ooooOO_2.ooO0OOoo(new byte[]{}, 101));
    }

    public static boolean isOemTypeI() {
        return Build.MANUFACTURER.equalsIgnoreCase(ooooOO_2.ooO0OOoo(new byte[]{}, 153))
                || Build.BRAND.equalsIgnoreCase(Oo0oO0_2.ooO0OOoo(new byte[]{}, 131))
                || Build.BRAND.equalsIgnoreCase(Oo0oO0_2.ooO0OOoo(new byte[]{}, 100))
                || !TextUtils.isEmpty(getSystemProperty(ooooOO_2.ooO0OOoo(new byte[]{}, 219), ""));
    }

    /**
     * True only when the decoded property exists with a non-empty value; a missing property yields
     * the "" default and so false.
     */
    public static boolean hasSystemPropertyA() {
        String systemProperty = getSystemProperty(ooooOO_2.ooO0OOoo(new byte[]{}, 166), "");
        return !TextUtils.isEmpty(systemProperty);
    }

    public static boolean hasSystemPropertyB() {
        String systemProperty = getSystemProperty(ooooOO_2.ooO0OOoo(new byte[]{}, 153), "");
        return !TextUtils.isEmpty(systemProperty);
    }

    public static boolean isOemTypeJ() {
        // Passes the same decoder arguments for the manufacturer as isOemTypeI, but with a
        // different brand check and no property check.
        return Build.MANUFACTURER.equalsIgnoreCase(ooooOO_2.ooO0OOoo(new byte[]{}, 153))
                || Build.BRAND.equalsIgnoreCase(Oo0oO0_2.ooO0OOoo(new byte[]{}, 3));
    }

    public static boolean isManufacturerPrefixMatch() {
        String value = Build.MANUFACTURER;
        // Returns false for an empty manufacturer before any lowercasing, so the substring and
        // prefix tests only run on real text.
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // The value is lowercased first, so both the substring test and the prefix test ignore
        // case.
        return value.toLowerCase().contains(Oo0oO0_2.ooO0OOoo(new byte[]{}, 130))
                || value.toLowerCase().startsWith(Oo0oO0_2.ooO0OOoo(new byte[]{}, 10));

    }

    public static boolean isOemTypeK() {
        return Build.MANUFACTURER.equalsIgnoreCase(ooooOO_2.ooO0OOoo(new byte[]{}, 201))
                || Build.BRAND.equalsIgnoreCase(ooooOO_2.ooO0OOoo(new byte[]{}, 210))
                || Build.BRAND.equalsIgnoreCase(ooooOO_2.ooO0OOoo(new byte[]{}, 180));
    }

    /**
     * Looks up a class by a decoded name and invokes its static two-String method, passing the
     * property name and the default; any failure falls back to "".
     */
    public static String getSystemProperty(String propName, String defaultValue) {
        String value = null;
        try {
            Class cls = Class.forName(Oo0oO0_2.ooO0OOoo(new byte[]{}, 26));
            java.lang.reflect.Method method = cls.getMethod(ooooOO_2.ooO0OOoo(new byte[]{}, 184),
                    String.class, String.class);
            // For a static method Method.invoke ignores the receiver, so passing the Class object
            // here has no effect on the call.
            value = (String) method.invoke(cls, new Object[]{propName, defaultValue});
        } catch (Throwable e) {
            // Every Throwable is caught, including a missing class or method, and is only logged
            // through DebugLog, which stays silent unless it is enabled.
            DebugLog.log(ooooOO_2.ooO0OOoo(new byte[]{}, 86) + e);
        }
        // Normalises a null result to "", so callers can rely on a non-null string.
        return value == null ? "" : value;
    }
}
