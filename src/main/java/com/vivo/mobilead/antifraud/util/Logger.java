/*
 * Static Android logging helper gated by two shared fields: an enabled flag and a numeric level
 * threshold. Each level method writes only when enabled is set and level is at or below its own
 * priority, 2 for verbose up to 6 for error, matching android.util.Log priorities. Messages pass
 * through formatMessage, which joins any String[] arguments, runs String.format and prefixes the
 * current thread id. With enabled false and level 5 at start, nothing is written until enabled
 * changes, and after that only warn and error pass.
 */
package com.vivo.mobilead.antifraud.util;

import android.util.Log;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public final class Logger {
    /**
     * Computed once at class load by decoding a byte table and passing the result to
     * StringUtils.decodeString, which needs an even-length hex string.
     */
    public static String tag = StringUtils.decodeString(StringDecoderB.decode(new byte[] {

    }, 9));
    private static boolean enabled = false;
    private static int level = 5;

    /**
     * An empty array returns a decoded constant. Otherwise every element except the last is
     * followed by one decoded separator and the last by a decoded suffix, so {"a","b","c"} gives
     * a, sep, b, sep, c, suffix.
     */
    private static String joinStrings(String[] strings) {
        if (strings.length == 0) {
            return StringDecryptor.decrypt(new byte[] {

            }, 144);
        }
        StringBuilder result = new StringBuilder(StringDecoderB.decode(new byte[] {
                11
        }, 80));
        int count = strings.length - 1;
        for (int i = 0; i < count; i++) {
            result.append(strings[i]);
            result.append(StringDecryptor.decrypt(new byte[] {

            }, 199));
        }
        result.append(strings[count]).append(StringDecryptor.decrypt(new byte[] {

        }, 140));
        return result.toString();
    }

    // Prefixes the formatted message with the current thread id.
    private static String formatMessage(String str, Object... args) {
        // Replaces String[] entries in the caller's args array itself, so they format as joined
        // text instead of an array reference.
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String[]) {
                args[i] = joinStrings((String[]) args[i]);
            }
        }
        String formatMessage = String.format(str, args);
        StringBuilder sb = new StringBuilder(StringDecoderB.decode(new byte[] {

        }, 190));
        sb.append(Thread.currentThread().getId());
        sb.append(StringDecryptor.decrypt(new byte[] {

        }, 51));
        sb.append(formatMessage);
        return sb.toString();
    }

    private static void verbose(String tag, String str, Object... args) {
        if (enabled && level <= 2) {
            Log.v(tag, formatMessage(str, args));
        }
    }

    public static void debug(String tag, String str, Object... args) {
        if (enabled && level <= 3) {
            Log.d(tag, formatMessage(str, args));
        }
    }

    public static void info(String tag, String str, Object... args) {
        if (enabled && level <= 4) {
            Log.i(tag, formatMessage(str, args));
        }
    }

    public static void warn(String tag, String str, Object... args) {
        if (enabled && level <= 5) {
            Log.w(tag, formatMessage(str, args));
        }
    }

    public static void error(String tag, String str, Object... args) {
        if (enabled && level <= 6) {
            Log.e(tag, formatMessage(str, args));
        }
    }

    /**
     * Skips the enabled check and tests only the level.
     */
    private static void errorUnconditional(String tag, String str, Object... args) {
        if (level <= 6) {
            Log.e(tag, formatMessage(str, args));
        }
    }

    private static void setEnabled(boolean value) {
        enabled = value;
    }

    private static void setLevel(int i) {
        level = i;
    }

    /**
     * Depends only on enabled, not on level, and prints to standard error through printStackTrace.
     */
    public static void logThrowable(Throwable throwable) {
        if (enabled) {
            throwable.printStackTrace();
        }
    }
}
