/*
 * Trims the name, upper-cases it and looks up the matching PorterDuff.Mode constant with valueOf.
 */
package util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

import java.util.Locale;

/**
 * Turns a blend mode's name ("src_in", "dst_out", "multiply"...) into its Xfermode; an unknown or
 * missing name gives null, the plain source-over drawing.
 */
public class XfermodeUtil {
    public static Xfermode parse(String name) {
        if (name == null) {
            return null;
        }
        try {
            // Locale.ROOT keeps the case mapping the same whatever the device language, so
            // "src_in" always becomes SRC_IN. An unknown name makes valueOf throw, which is caught
            // below.
            return new PorterDuffXfermode(PorterDuff.Mode.valueOf(name.trim().toUpperCase(Locale.ROOT)));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
