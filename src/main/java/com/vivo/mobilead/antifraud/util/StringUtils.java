/*
 * String helpers: time-plus-random ids, random lowercase letters, null-safe empty, blank and
 * equality checks, and a reversible encoding. encodeString inverts every byte of the
 * platform-charset bytes and writes each as lowercase hex; decodeString reverses it through
 * hexToBytes and the same inversion. toHex writes bytes as hex without inverting them.
 */
package com.vivo.mobilead.antifraud.util;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public final class StringUtils {
    public static String createUniqueId() {
        // A fixed locale keeps number formatting independent of device settings; the random part
        // ranges from 0 to 99999.
        Locale locale = Locale.CHINA;
        return String.format(locale, StringDecoderB.decode(new byte[] {

        }, 98), System.currentTimeMillis(), new Random().nextInt(100000));
    }

    private static String randomLetters(int i) {
        char[] letters = new char[i];
        Random random = new Random();
        for (int index = 0; index < i; index++) {
            // nextInt(26) + 97 spans 'a' to 'z'; a length of 0 gives an empty string and a
            // negative length throws NegativeArraySizeException.
            letters[index] = (char) (random.nextInt(26) + 97);
        }
        return new String(letters);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    private static boolean isBlank(String str) {
        // Null and whitespace-only strings both count as blank.
        return isEmpty(trimNullable(str));
    }

    private static boolean isNotBlank(String str) {
        return !isEmpty(trimNullable(str));
    }

    private static String trimNullable(String str) {
        if (str == null) {
            return null;
        }
        return str.trim();
    }

    public static boolean areEqual(String str, String other) {
        // TextUtils.equals also returns true when both arguments are null.
        return TextUtils.equals(str, other);
    }

    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    private static byte[] bitwiseNot(byte[] input) {
        byte[] output = new byte[input.length];
        for (int i = 0; i < input.length; i++) {
            output[i] = (byte) (~input[i]);
        }
        return output;
    }

    // Inverts every byte of the string and writes the result as hex.
    private static String encodeString(String str) {
        byte[] inverted = bitwiseNot(str.getBytes());
        StringBuilder sb = new StringBuilder(inverted.length << 1);
        for (byte b : inverted) {
            int i = b;
            // Lifts a signed byte into 0..255: 'A' (0x41) inverts to -66, becomes 190 and is
            // written as "be".
            while (i < 0) {
                i += 256;
            }
            // Integer.toString gives only one digit below 16, so a decoded constant is appended
            // before it.
            if (i < 16) {
                sb.append(StringDecoderB.decode(new byte[] {

                }, 67));
            }
            sb.append(Integer.toString(i, 16));
        }
        return sb.toString();
    }

    // Parses hex and inverts every byte back.
    public static String decodeString(String str) {
        // Reverses encodeString: "be" parses to 190, is cast to -66 and inverts back to 0x41, 'A'.
        // A null input throws NullPointerException.
        return new String(bitwiseNot(hexToBytes(str)));
    }

    private static String toHex(byte[] input) {
        StringBuilder sb = new StringBuilder(input.length << 1);
        for (byte b : input) {
            int i = b;
            while (i < 0) {
                i += 256;
            }
            if (i < 16) {
                sb.append(StringDecryptor.decrypt(new byte[] {

                }, 69));
            }
            sb.append(Integer.toString(i, 16));
        }
        return sb.toString();
    }

    private static byte[] hexToBytes(String str) {
        byte[] bytes = str.getBytes();
        int length = bytes.length;
        byte[] result = new byte[(length / 2)];
        // Reads two characters per step. An odd-length input throws IndexOutOfBoundsException on
        // the last pair, and non-hex text throws NumberFormatException.
        for (int i = 0; i < length; i += 2) {
            result[i / 2] = (byte) Integer.parseInt(new String(bytes, i, 2), 16);
        }
        return result;
    }
}
