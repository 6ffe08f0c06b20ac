/*
 * Maps numeric result codes to message strings and rewrites codes by prefixing them. The first
 * lookup that finds the message table empty fills it, and both message getters then read from it.
 * The decodeCode methods share no state and differ only in the prefix they prepend.
 */
package com.vivo.mobilead.unified.base.codes;

import android.text.TextUtils;
import android.util.SparseArray;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class ResultCodes {

    /**
     * Keyed by result code; after initialisation it holds nine entries and has none for 20004.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    public static int decodeCodeA(int code) {
        try {
            // Prepends a fixed prefix to the decimal text of code and parses the result; if
            // parsing fails, for example on non-numeric text or a value beyond int range, the
            // original code is returned unchanged.
            code = Integer.parseInt(StringDecryptor.decrypt(new byte[] {}, 248) + code);
        } catch (Exception unused) {
        }
        return code;
    }

    public static String getMessage(int code) {
        // An empty table is the only sign that initialisation has not run yet.
        if (messages.size() == 0) {
            initMessages();
        }
        String str = messages.get(code);
        // Unknown codes and codes mapped to empty text both fall back to one fixed default
        // message.
        if (TextUtils.isEmpty(str)) {
            str = StringDecryptor.decrypt(new byte[] {}, 21);
        }
        return str;
    }

    public static String getMessageOr(int code, String str) {
        if (messages.size() == 0) {
            initMessages();
        }
        String message = messages.get(code);
        // Same lookup as getMessage, but the caller chooses the fallback.
        return TextUtils.isEmpty(message) ? str : message;
    }

    private static void initMessages() {
        messages.put(2, StringDecryptor.decrypt(new byte[] {}, 71));
        messages.put(4, StringDecoderB.decode(new byte[] {}, 113));
        messages.put(5, StringDecoderB.decode(new byte[] {}, 5));
        messages.put(20001, StringDecoderB.decode(new byte[] {}, 250));
        messages.put(20002, StringDecryptor.decrypt(new byte[] {}, 250));
        messages.put(20003, StringDecoderB.decode(new byte[] {}, 148));
        messages.put(20005, StringDecryptor.decrypt(new byte[] {}, 215));
        messages.put(20006, StringDecoderB.decode(new byte[] {}, 240));
        messages.put(20007, StringDecoderB.decode(new byte[] {}, 96));
    }

    /**
     * Same scheme as decodeCodeA with a different prefix; decodeCodeC, D and F follow it too.
     */
    public static int decodeCodeB(int code) {
        try {
            code = Integer.parseInt(StringDecryptor.decrypt(new byte[] {}, 182) + code);
        } catch (Exception unused) {
        }
        return code;
    }

    public static int decodeCodeC(int code) {
        try {
            code = Integer.parseInt(StringDecoderB.decode(new byte[] {}, 248) + code);
        } catch (Exception unused) {
        }
        return code;
    }

    public static int decodeCodeD(int code) {
        try {
            code = Integer.parseInt(StringDecryptor.decrypt(new byte[] {}, 214) + code);
        } catch (Exception unused) {
        }
        return code;
    }

    public static int decodeCodeF(int code) {
        try {
            code = Integer.parseInt(StringDecryptor.decrypt(new byte[] {}, 217) + code);
        } catch (Exception unused) {
        }
        return code;
    }
}
