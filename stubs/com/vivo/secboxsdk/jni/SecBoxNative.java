// Stand-in for the SDK's native cipher library com.vivo.secboxsdk.jni.SecBoxNative, done in Java:
// AES-CBC with the key token's SHA-256 as key, and RSA with a key pair made for this process
// (the server's public key can't be had).
package com.vivo.secboxsdk.jni;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecBoxNative {
    private static KeyPair rsaKeys;

    private static byte[] aes(int mode, byte[] data, byte[] keyToken, byte[] iv) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(keyToken);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] aesEncrypt(byte[] data, byte[] keyToken, byte[] iv) {
        return aes(Cipher.ENCRYPT_MODE, data, keyToken, iv);
    }

    public static byte[] aesDecrypt(byte[] data, byte[] keyToken, byte[] iv) {
        return aes(Cipher.DECRYPT_MODE, data, keyToken, iv);
    }

    public static synchronized byte[] rsaEncrypt(byte[] data) {
        try {
            if (rsaKeys == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                rsaKeys = generator.generateKeyPair();
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, rsaKeys.getPublic());
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
