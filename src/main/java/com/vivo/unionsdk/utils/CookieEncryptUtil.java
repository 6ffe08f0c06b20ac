/*
 * All state lives in one private preferences file. It holds a random 128-bit key as Base64 under
 * "key", one entry per account under "cookie_" plus the account id, and the last account id under
 * "last". encrypt and decrypt each load the key through key(), which creates it on the first call.
 * Each stored cookie carries its own fresh IV beside the ciphertext.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// Keeps each account's web cookies on the device, AES-GCM encrypted with a key made on first use.
public class CookieEncryptUtil {
    private static final String PREFS = "unionsdk_cookies";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static SecretKeySpec key(Context context) {
        SharedPreferences prefs = prefs(context);
        String stored = prefs.getString("key", null);
        byte[] raw;
        // The first caller creates and stores the key. apply is asynchronous, but later reads in
        // this process already see the new value. If this entry is ever lost, every cookie saved
        // under the old key can no longer be decrypted.
        if (stored == null) {
            raw = new byte[16];
            new SecureRandom().nextBytes(raw);
            prefs.edit().putString("key", Base64.encodeToString(raw, Base64.NO_WRAP)).apply();
        } else {
            raw = Base64.decode(stored, Base64.NO_WRAP);
        }
        return new SecretKeySpec(raw, "AES");
    }

    public static boolean encrypt(Context context, String accountId, String cookie) throws Exception {
        // A new random 12-byte IV is made on every call, because GCM must never reuse an IV with
        // the same key.
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key(context), new GCMParameterSpec(128, iv));
        byte[] data = cipher.doFinal(cookie.getBytes(StandardCharsets.UTF_8));
        // The value is stored as Base64(iv):Base64(ciphertext plus 128-bit tag). Base64 never
        // produces a colon, so decrypt can split on it.
        String value = Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(data, Base64.NO_WRAP);
        // commit writes synchronously and returns whether the write succeeded, and that result is
        // what the method returns.
        return prefs(context).edit().putString("cookie_" + accountId, value).commit();
    }

    public static String decrypt(Context context, String accountId) throws Exception {
        String value = prefs(context).getString("cookie_" + accountId, null);
        // An account with no stored cookie gives null rather than an exception.
        if (value == null) {
            return null;
        }
        String[] parts = value.split(":");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key(context), new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
        // doFinal checks the GCM tag and throws when the stored value or the key does not match.
        // The exception reaches the caller.
        return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    public static void updateLastAccount(Context context, String accountId) {
        prefs(context).edit().putString("last", accountId).apply();
    }

    public static String getLastAccount(Context context) {
        return prefs(context).getString("last", null);
    }
}
