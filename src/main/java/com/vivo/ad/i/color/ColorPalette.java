/*
 * Holds color ints parsed once, at class initialisation, from decoded strings.
 */
package com.vivo.ad.i.color;

import android.graphics.Color;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class ColorPalette {
    public static final int defaultColor;
    public static final int accentColor;
    public static final int tintColor;

    public static int parseColor(String str) {
        // Color.parseColor throws IllegalArgumentException on an unrecognised string, which inside
        // the static block would fail class initialisation.
        return Color.parseColor(str);
    }

    static {
        // Parsed but never stored
        parseColor(StringDecoder.decode(new byte[]{}, 9));
        defaultColor = parseColor(StringDecoder.decode(new byte[]{}, 81));
        accentColor = parseColor(StringDecryptor.decode(new byte[]{}, 31));
        tintColor = parseColor(StringDecoder.decode(new byte[]{}, 215));
    }
}
