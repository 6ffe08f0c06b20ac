/*
 * Returns its argument exactly as given, null included, so a caller's string passes through
 * unchanged.
 */
package com.vivo.mobilead.antifraud.codec;

/** Its callers' strings come from the token decoders already: hands them on unchanged. */
public class StringCodec {

    public static String decode(String src) {
        return src;
    }
}
