/*
 * Passes the text straight to Md5Util.md5 and returns its result unchanged.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.network.Md5Util;

/** The MD5 hex digest (DigestUtil's) under the name that the caches use. */
public class HashUtils {

    public static String hash(String text) {
        return Md5Util.md5(text);
    }
}
