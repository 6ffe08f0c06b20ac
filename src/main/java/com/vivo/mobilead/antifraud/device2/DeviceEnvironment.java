/*
 * Builds a device fingerprint string of seven fixed-position flag texts from local checks.
 * buildDeviceInfo runs file-existence probes, a scan of one file's contents, case-insensitive name
 * checks on its two arguments and a comparison of android.os.Build fields against decoded strings.
 * Each boolean goes through selectFlagText, so every position holds one of two decoded texts. All
 * state is static, and every check swallows its own exceptions and reports false.
 */
package com.vivo.mobilead.antifraud.device2;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;
import com.vivo.mobilead.antifraud.util.ByteCodec;

public final class DeviceEnvironment {
    private static String prefix = "";
	/**
	 * Only the first entry is read, by containsMarker.
	 */
	private static final String[] markerStrings = new String[] {
        };
	private static final String[] probePaths = new String[] {
    };
    private static final String[] knownNames = new String[]{
    };
    /**
     * Only the first two entries are probed, by hasSuPathFile.
     */
    private static final String[] suPaths = new String[]{
    };

    /**
     * The flag order is su path, marker, probe file, constant false, str name match, Build match,
     * str2 token match; reordering changes what each position means.
     */
    public static String buildDeviceInfo(String str, String str2) {
        StringBuilder sb = new StringBuilder().append(selectFlagText(hasSuPathFile()))
                .append(selectFlagText(containsMarker())).append(selectFlagText(hasProbeFile()))
                .append(selectFlagText(false)).append(selectFlagText(matchesKnownName(str)));
        String str3 = Build.BOARD;
        String str4 = Build.BOOTLOADER;
        String str5 = Build.BRAND;
        String str6 = Build.DEVICE;
        String str7 = Build.HARDWARE;
        String str8 = Build.MODEL;
        String str9 = Build.PRODUCT;

        // The decoded value is the receiver, so a null Build field compares false instead of
        // throwing; any single field match sets the flag.
        return sb.append(selectFlagText(StringDecryptor.decrypt2(new byte[]{}, 5).equals(str3)
                        || StringDecoderB.decode(new byte[]{}, 77).equals(str4)
                        || StringDecoderB.decode(new byte[]{}, 197).equals(str5)
                        || StringDecoderB.decode(new byte[]{}, 17).equals(str6)
                        || StringDecryptor.decrypt2(new byte[]{}, 12).equals(str8)
                        || StringDecoderB.decode(new byte[]{}, 37).equals(str9)
                        || StringDecoderB.decode(new byte[]{}, 44).equals(str7)))
                .append(selectFlagText(equalsLowerCaseToken(str2))).toString();
    }

    /**
     * Each check contributes one text, so true then false appends the text decoded with 102 and
     * then the one decoded with 38.
     */
    private static String selectFlagText(boolean z) {
        if (z) {
            return StringDecoderB.decode(new byte[]{}, 102);
        }
        return StringDecryptor.decrypt2(new byte[]{}, 38);
    }

    private static boolean hasSuPathFile() {
        try {
            // The bound is fixed at two; any exception from indexing or File access ends the check
            // with false.
            for (int i = 0; i < 2; i++) {
                String str = suPaths[i];
                if (new File(str).exists()) {
                    return true;
                }
            }
        } catch (Exception unused) {
        }
        return false;
    }

    /**
     * The comparison ignores case, and a null argument yields false.
     */
    private static boolean matchesKnownName(String str) {
        try {
            // Only the first entry is compared
            if (knownNames[0].equalsIgnoreCase(str)) {
                return true;
            }
        } catch (Exception unused) {
        }
        return false;
    }

    private static boolean hasProbeFile() {
        try {
            // Like hasSuPathFile, this stops at the first existing path and turns any exception
            // into false.
            for (int i = 0; i < 2; i++) {
                String path = probePaths[i];
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception unused) {
        }
        return false;
    }

    private static boolean isDisabled() {
        return false;
    }

    private static boolean containsMarker() {
        try {
            // The file is scanned only if it both exists and is readable.
            File file = new File(StringDecoderB.decode(new byte[]{}, 163));
            if (file.exists() && file.canRead()) {
                byte[] bArr = new byte[(int) file.length()];
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    fileInputStream.read(bArr);
                    // The bytes are decoded with the platform default charset before the substring
                    // search.
                    String str = new String(bArr);
                    // Only the first marker is searched for
                    if (str.contains(markerStrings[0])) {
                        return true;
                    }
                } catch (Exception unused) {
                } finally {
                    // Closing in finally releases the stream even when a match returns early.
                    ByteCodec.close(fileInputStream);
                }
            }
        } catch (Throwable unused) {
        }
        return false;
    }

    private static boolean equalsLowerCaseToken(String str) {
        try {
            // toLowerCase uses the default locale; a null argument throws, and the catch returns
            // false.
            return str.toLowerCase().equals(StringDecoderB.decode(new byte[]{}, 124));
        } catch (Exception unused) {
            return false;
        }
    }

    private static boolean hasEmulatorBuild() {
         String str = Build.BOARD;
        String str2 = Build.BOOTLOADER;
        String str3 = Build.BRAND;
        String str4 = Build.DEVICE;
        String str5 = Build.HARDWARE;
        String str6 = Build.MODEL;
        String str7 = Build.PRODUCT;
        return StringDecoderB.decode(new byte[]{}, 74).equals(str) || StringDecoderB.decode(new byte[]{}, 153).equals(str2) || StringDecryptor.decrypt2(new byte[]{}, 229).equals(str3) || StringDecryptor.decrypt2(new byte[]{}, 61).equals(str4) || StringDecoderB.decode(new byte[]{}, 185).equals(str6) || StringDecryptor.decrypt2(new byte[]{}, 125).equals(str7) || StringDecoderB.decode(new byte[]{}, 70).equals(str5);

    }
}
