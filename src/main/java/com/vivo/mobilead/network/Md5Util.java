/*
 * Returns DigestUtil's hex digest of the text, or an empty string when the digest algorithm is
 * unavailable, so callers never see the checked exception.
 */
package com.vivo.mobilead.network;

import java.security.NoSuchAlgorithmException;

/** DigestUtil's hex digest under the name that RequestSigner uses. */
public class Md5Util {

    public static String md5(String text) {
        try {
            return DigestUtil.hexDigest(text);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
