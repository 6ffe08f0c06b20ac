/*
 * Provides hashing and string helpers. digestFile reads a file through a MessageDigest in
 * fixed-size chunks, and digest hashes a byte array in one call. Both pass the raw digest to
 * toHex, which turns it into uppercase hex with two characters per byte. getClassPathEntries
 * parses the class loader's toString text by cutting at a decoded marker, stripping decoded
 * substrings and splitting on a decoded separator. Exceptions are logged through SecLog and become
 * empty-string results, while Throwables that are not Exceptions propagate.
 */
package com.vivo.secboxsdk.support;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class HashUtils {
    /**
     * Returns null when there is no class loader or the marker is absent. Otherwise the result
     * depends on the loader's toString format, which the Java API does not fix.
     */
    public static String[] getClassPathEntries() {
        ClassLoader classLoader = HashUtils.class.getClassLoader();
        if (classLoader == null) {
            return null;
        } else {
            String pathInfo = classLoader.toString();
            // indexOf finds the first occurrence of the marker, and the substring keeps everything
            // from that point onward, the marker included.
            int startIndex = pathInfo.indexOf(StringDecryptor.decrypt(new byte[0], 109));
            if (startIndex != -1) {
                String pathSegment = pathInfo.substring(startIndex);
                pathSegment = pathSegment.replace(StringDecryptor.decrypt(new byte[0], 188), "");
                // replaceAll treats its first argument as a regular expression, unlike the literal
                // replace on the line above.
                pathSegment = pathSegment.replaceAll(StringDecryptor.decrypt(new byte[0], 88), "");
                // split also takes a regular expression, and it drops trailing empty strings from
                // the resulting array.
                return pathSegment.split(StringDecoder.decode(new byte[0], 61));
            } else {
                return null;
            }
        }
    }

    /**
     * Builds the result byte by byte, and a single-digit value gets a decoded prefix appended
     * before its digit. Example: the byte -13 masks to 243, becomes "f3" and ends up as "F3" after
     * uppercasing.
     */
    private static String toHex(byte[] byteValues) {
        StringBuffer sb = new StringBuffer();

        for(int i = 0; i < byteValues.length; ++i) {
            // Masking with 255 maps negative bytes into 0..255, so -1 yields "ff" instead of
            // "ffffffff".
            String hexValue = Integer.toHexString(byteValues[i] & 255);
            if (hexValue.length() == 1) {
                sb.append(StringDecoder.decode(new byte[0], 89));
            }

            sb.append(hexValue);
        }

        return sb.toString().toUpperCase();
    }

    /**
     * Returns "" for anything that is not a regular file, such as a missing path or a directory.
     * It also returns "" for any Exception while opening or reading; otherwise it returns the hex
     * digest of the whole content.
     */
    public static String digestFile(File file) {
        if (!file.isFile()) {
            return "";
        } else {
            // The fixed 20480-byte buffer bounds memory regardless of file size. A read may fill
            // it only partly, so update uses the returned length.
            byte[] buffer = new byte[20480];
            MessageDigest digest;
            FileInputStream inputStream = null;

            try {
                // The algorithm name comes from a decoded string. A NoSuchAlgorithmException lands
                // in the Exception handler below and yields "".
                digest = MessageDigest.getInstance(StringDecoder.decode(new byte[0], 151));
                inputStream = new FileInputStream(file);

                int length;
                while((length = inputStream.read(buffer)) != -1) {
                    digest.update(buffer, 0, length);
                }
            } catch (Exception exception) {
                // If logging itself throws, the stream is still closed and that Throwable is
                // rethrown instead of returning "".
                try {
                    SecLog.logError(StringDecoder.decode(new byte[0], 238), StringDecryptor.decrypt(new byte[0], 51) + exception.getMessage(), exception);
                } catch (Throwable throwable) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException closeException) {
                            SecLog.logError(StringDecryptor.decrypt(new byte[0], 231), StringDecryptor.decrypt(new byte[0], 169) + closeException.getMessage(), closeException);
                        }
                    }
                    throw throwable;
                }

                // On the ordinary Exception path, the stream is closed if it was opened, and the
                // failure is reported as an empty string.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeException) {
                        SecLog.logError(StringDecoder.decode(new byte[0], 246), StringDecoder.decode(new byte[0], 174) + closeException.getMessage(), closeException);
                    }
                }
                return "";
            } catch (Throwable throwable) {
                // Errors still close the stream before they propagate
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeException) {
                        SecLog.logError(StringDecryptor.decrypt(new byte[0], 231), StringDecryptor.decrypt(new byte[0], 169) + closeException.getMessage(), closeException);
                    }
                }
                throw throwable;
            }

            // This point is reached only after the read loop completes, so inputStream is
            // non-null. A close failure is only logged, and the hash is still returned.
            try {
                inputStream.close();
            } catch (IOException exception) {
                SecLog.logError(StringDecoder.decode(new byte[0], 204), StringDecryptor.decrypt(new byte[0], 123) + exception.getMessage(), exception);
            }

            return toHex(digest.digest());
        }
    }

    /**
     * Hashes the whole array in a single update. Any Exception, including a null array failing
     * inside the try, is logged and gives the empty result.
     */
    public static String digest(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[0], 22));
            digest.update(data);
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException exception) {
            SecLog.logError(StringDecoder.decode(new byte[0], 106), StringDecryptor.decrypt(new byte[0], 113) + exception.getMessage(), exception);
        } catch (Exception exception) {
            SecLog.logError(StringDecryptor.decrypt(new byte[0], 190), StringDecoder.decode(new byte[0], 197) + exception.getMessage(), exception);
        }

        // Equal to "", which matches digestFile's failure value.
        return new String(new byte[0]);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }
}
