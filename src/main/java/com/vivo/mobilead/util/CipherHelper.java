/*
 * Encrypts strings with AES-CBC and PKCS5 padding, using a fresh random 16-byte IV for each call.
 * The IV is placed before the ciphertext, and the whole is Base64-encoded, URL-safe and without
 * line wrapping. A random 128-bit key is made once when the singleton is built. encrypt and
 * encryptParams take the key as an argument, so callers supply getKey() or any other key.
 */
package com.vivo.mobilead.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the ad server's request protocol: AES-CBC under a key made once per process, the IV
 * before the ciphertext, Base64 (URL-safe) around both. The server's own key can't be had, so only a
 * server that is handed {@link #getKey()} can read the requests.
 */
public class CipherHelper {
    private static final CipherHelper INSTANCE = new CipherHelper();
    private final byte[] key = new byte[16];
    private final SecureRandom random = new SecureRandom();

    private CipherHelper() {
        random.nextBytes(key);
    }

    public static CipherHelper getInstance() {
        return INSTANCE;
    }

    public byte[] getKey() {
        // Returns a copy, so changes a caller makes to it never reach the singleton's key.
        return key.clone();
    }

    public String encrypt(String text, byte[] key) throws Exception {
        // A new IV per call means the same text encrypts differently each time; a reader takes the
        // first 16 decoded bytes as the IV.
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** Each parameter's value, encrypted. */
    public Map<String, String> encryptParams(Map<String, String> params, byte[] key) throws Exception {
        Map<String, String> encrypted = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values stay null, and any encryption failure ends the whole call with the
            // exception.
            encrypted.put(entry.getKey(), entry.getValue() == null ? null : encrypt(entry.getValue(), key));
        }
        return encrypted;
    }
}
