/*
 * Wraps android.util.Log and puts a decoded constant in front of every tag, so all messages share
 * one tag prefix. Each method returns Log's result.
 */
package com.vivo.secboxsdk.support;

import android.util.Log;

import app.decode.StringDecryptor;

public final class SecLog {
    private static String buildTag(String rawTag) {
        // String.valueOf turns a null tag into "null", so concat never receives null.
        String tagSuffix = String.valueOf(rawTag);
        return StringDecryptor.decrypt(new byte[0], 128).concat(tagSuffix);
    }

    public static int logInfo(String tag, String msg) {
        return Log.i(buildTag(tag), msg);
    }

    public static int logError(String tag, String msg, Throwable tr) {
        return Log.e(buildTag(tag), msg, tr);
    }

    public static int logErrorMessage(String tag, String msg) {
        return Log.e(buildTag(tag), msg);
    }
}
