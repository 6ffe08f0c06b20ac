/*
 * Builds a device identifier string from a process uid and stores it on an AntiFraudInfo.
 * collectDeviceId calls getDeviceUid, which runs a shell command through execCommand and parses a
 * number out of its output, falling back to the application's own uid. formatUidName then turns
 * that uid into a name, either by formatting it or, on older releases, by reflection. A second
 * command's output only gates whether the name is stored. Every step swallows its exceptions, so
 * failures end quietly with nothing set and no state is kept between calls.
 */
package com.vivo.mobilead.antifraud.device2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.device.AntiFraudInfo;
import core.AppContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

public final class DeviceIdCollector {

    private static String getDeviceUid() {
        int uid = 0;
        try {
            String s = execCommand(StringDecryptor.decode(new byte[]{74, 107, 99, 122, 69, 122, 120, 77, 80, 108, 69, 121, 72, 87, 52, 76, 90, 119, 69, 117, 84, 83, 112, 89, 78, 48, 73, 121, 10}, 69));
            if (!TextUtils.isEmpty(s)) {
                // The number is taken from four characters past the last match of the first marker
                // up to the last match of the second; when the second is missing or at position 0
                // (i2 <= 0) the slice runs to the end of the output.
                int indexUid = s.lastIndexOf(StringDecoderB.decode(new byte[]{}, 62));
                int i2 = s.lastIndexOf(StringDecoderB.decode(new byte[]{}, 13));
                if (indexUid >= 0) {
                    String sub = s.substring(indexUid + 4, i2 <= 0 ? s.length() : i2).replaceAll(StringDecoderB.decode(new byte[]{}, 65), "");
                    // Integer.valueOf throws on a digit run too long for an int; the outer catch
                    // absorbs it and uid stays 0, which leads to the fallback below.
                    if (isNumeric(sub)) {
                        uid = Integer.valueOf(sub);
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // Fall back to the application's own uid
        if (uid == 0) {
            try {
                Context context = AppContextHolder.context;
                if (context != null) {
                    uid = context.getApplicationInfo().uid;
                }
            } catch (Exception ignored) {

            }
        }


        // Zero here means neither the command nor the application context gave a uid, and
        // collectDeviceId treats the null as "nothing to store".
        if (uid == 0) {
            return null;
        }
        return formatUidName(uid);
    }

    private static String formatUidName(int uid) {
        // O_MR1 is API 27, so this branch covers API 28 and above. It formats the uid minus 10000;
        // for example, uid 10057 gives 57.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            return String.format(Locale.CHINA, StringDecryptor.decode(new byte[]{}, 130), uid - 10000);
        } else {
            // Older releases: ask the system service via reflection; null when it yields nothing
            try {
                Class<?> act = Class.forName(StringDecoderB.decode(new byte[]{}, 116));
                Field f = act.getDeclaredField(StringDecryptor.decode(new byte[]{}, 140));
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                Object iActManager = f.get(null);
                if (iActManager != null) {
                    Class<?> iActManagerCls = iActManager.getClass();
                    Method method = iActManagerCls.getMethod(StringDecryptor.decode(new byte[]{}, 13), int.class);
                    if (method != null) {
                        if (!method.isAccessible()) {
                            method.setAccessible(true);
                        }
                        Object iPc = method.invoke(iActManager, uid);
                        if (iPc != null) {
                            Field pc = iPc.getClass().getDeclaredField(StringDecoderB.decode(new byte[]{}, 148));
                            if (!pc.isAccessible()) {
                                pc.setAccessible(true);
                            }
                            return (String) pc.get(iPc);
                        }
                    }
                }
                // Reached when reflection raised nothing but one of its steps returned null; the
                // result is then null, not the formatted value.
                return null;
            } catch (Exception ignored) {
            }
            // Only an exception in the reflective path reaches this formatted fallback.
            return String.format(Locale.CHINA, StringDecoderB.decode(new byte[]{}, 229), uid - 10000);
        }
    }

    private static String readStream(BufferedInputStream inputStream) {
        byte[] s = new byte[512];
        StringBuilder builder = new StringBuilder();
        try {
            int length = 0;
            // Reads 512-byte chunks and keeps going only while a read fills the whole buffer; a
            // short read, or -1 at end of stream, stops the loop.
            do {
                length = inputStream.read(s);
                if (length > 0) {
                    builder.append(new String(s, 0, length));
                }
            } while (length >= s.length);
        } catch (Exception ignored) {
        }
        return builder.toString();
    }

    private static String execCommand(String command) {
        BufferedInputStream buff = null;
        Process process = null;
        String result = null;
        try {
            process = Runtime.getRuntime().exec(command);
            buff = new BufferedInputStream(process.getInputStream());
            // The process is awaited before its output is read. The stream is closed and the
            // process destroyed in finally even when exec or the read fails, in which case the
            // result stays null.
            process.waitFor();
            result = readStream(buff);
        } catch (Exception ignored) {
        } finally {
            if (buff != null) {
                try {
                    buff.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    public static void collectDeviceId(AntiFraudInfo info) {
        try {
            String uid = getDeviceUid();
            if (TextUtils.isEmpty(uid)) {
                return;
            }

            // This output serves only as a gate: an empty result stops here, and the split below
            // is used just for its length.
            String systemFile = execCommand(StringDecryptor.decode(new byte[]{}, 74));
            if (TextUtils.isEmpty(systemFile)) {
                return;
            }
            String[] firstLine = systemFile.split(StringDecoderB.decode(new byte[]{}, 62));
            // For non-empty input, split gives a zero-length array only when the text is made up
            // entirely of separator matches.
            if (firstLine.length <= 0) {
                return;
            }
            info.setDeviceId(uid);
        } catch (Exception ignored) {
        }
    }

    private static void collectDeviceIdFallback(AntiFraudInfo info) {
        try {
            String uid = getDeviceUid();
            if (TextUtils.isEmpty(uid)) {
                return;
            }
            String systemFile = execCommand(StringDecoderB.decode(new byte[]{}, 38));
            if (TextUtils.isEmpty(systemFile)) {
                return;
            }
            String[] firstLine = systemFile.split(StringDecoderB.decode(new byte[]{}, 84));
            if (firstLine.length <= 0) {
                return;
            }
            info.setDeviceId(uid);
        } catch (Exception ignored) {
        }
    }

    /**
     * Null and empty input are rejected. Character.isDigit also accepts non-ASCII Unicode digits,
     * which Integer.valueOf parses too.
     */
    private static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
