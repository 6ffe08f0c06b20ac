/*
 * Packages caller data into encrypted packets and opens them again, using native AES and RSA
 * calls. Encryption draws a 16-byte random IV, AES-encrypts the data natively, RSA-encrypts the
 * key into the packet's salt slot and serialises an EncryptedPacket. Decryption checks the 2-byte
 * version at offset 10, parses the header and body with PacketParser, and decrypts the body with
 * the caller's key and the packet IV. Higher-level helpers run form maps, URL queries and JSON
 * text through aesEncrypt and return URL-safe Base64 inside a one-entry map, a rebuilt URL or a
 * JSON string. Most public methods log a failure and rethrow it as SecBoxCipherException: one that
 * already has that type passes through unchanged, and any other Throwable is wrapped with code
 * -1000.
 */
package com.vivo.secboxsdk;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.CryptoHeader;
import com.vivo.secboxsdk.protocol.EncryptedPacket;
import com.vivo.secboxsdk.protocol.PacketParser;
import com.vivo.secboxsdk.protocol.PacketUtils;
import com.vivo.secboxsdk.support.HashUtils;
import com.vivo.secboxsdk.support.SecLog;
import com.vivo.secboxsdk.support.UrlQueryCodec;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import decode.StringDecoder;
import app.decode.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance fields, so every method's result depends only on its arguments and the native
 * layer; callers can share the instance from getInstance.
 */
public class SecBoxCipher {
    public static final String TAG = StringDecryptor.decrypt(new byte[]{}, 69);
    // Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP
    public static final int BASE64_FLAG = 11;
    /**
     * Created lazily by getInstance and never reset.
     */
    private static SecBoxCipher secBoxCipher = null;


    /**
     * Validates the packet in stages, each with its own error code: empty input gives -1, a short
     * packet or a missing header or key token gives -20, a wrong version gives -21 and a missing
     * body gives -23. Only the body, the packet IV and the caller's keyToken reach the native
     * decrypt.
     */
    private byte[] aesDecryptImpl(byte[] bytes, byte[] keyToken) throws SecBoxCipherException {
        if (HashUtils.isEmptyBytes(bytes) || HashUtils.isEmptyBytes(keyToken)) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 156), -1);
        }
        //先判断包的版本
        byte[] versionByte = new byte[2];
        // The version field sits at offsets 10 and 11, so at least 10 + 2 = 12 bytes are needed
        // before it can be copied; an 11-byte input stops here with -20.
        if (bytes.length < 12) {
            throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 127), -20);
        }

        System.arraycopy(bytes, 10, versionByte, 0, 2);
        int version = PacketUtils.readVersion(versionByte);
        // Only packet version 500 is accepted, and the rejected version number is included in the
        // exception message.
        if (version != 500) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 61) + version + StringDecoder.decode(new byte[]{}, 91), -21);
        }
        PacketParser packetParser = new PacketParser(bytes);
        CryptoHeader header = packetParser.getHeader();
        if (header == null) {
            SecLog.logErrorMessage(StringDecoder.decode(new byte[]{}, 216), StringDecryptor.decrypt(new byte[]{}, 150));
            throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 107), -20);
        }

        String unifiedKeyToken = header.getKeyToken();
        if (TextUtils.isEmpty(unifiedKeyToken)) {
            SecLog.logErrorMessage(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 60));
            throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 126), -20);

        }

        byte[] ciphertext = packetParser.getBody();
        if (ciphertext == null) {
            SecLog.logErrorMessage(StringDecryptor.decrypt(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 126));
            throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 226), -23);
        }

        // The packet is assembled from every parsed field, including tag, MAC and padding, but
        // decryption reads only its ciphertext and IV.
        EncryptedPacket encryptedPacket = new EncryptedPacket(unifiedKeyToken, header.getKeyVersion(),
                header.getEncryptType(), ciphertext,
                packetParser.getIv(), packetParser.getSalt());
        encryptedPacket.setTag(packetParser.getTag());
        encryptedPacket.setMac(packetParser.getMac());
        encryptedPacket.setPadding(packetParser.getPadding());
        return SecBoxNative.aesDecrypt(encryptedPacket.getCiphertext(), keyToken, encryptedPacket.getIv());
    }

    /**
     * The IV is generated fresh on every call, so encrypting the same bytes twice gives different
     * packets. The packet records key version 1 and encrypt type 19, and its salt slot carries the
     * RSA-encrypted keyToken.
     */
    private byte[] aesEncryptImpl(byte[] bytes, byte[] keyToken) throws SecBoxCipherException {
        byte[] iv = generateRandom(16);
        byte[] encryptData = SecBoxNative.aesEncrypt(bytes, keyToken, iv);
        byte[] salt = SecBoxNative.rsaEncrypt(keyToken);
        EncryptedPacket encryptedPacket = new EncryptedPacket(StringDecryptor.decrypt(new byte[]{}, 244), 1,
                19, encryptData, iv, salt);
        return encryptedPacket.toBytes();
    }

    /**
     * Uses double-checked locking, so the class lock is taken only while the instance is still
     * null.
     */
    public static SecBoxCipher getInstance() {
        if (secBoxCipher == null) {
            synchronized (SecBoxCipher.class) {
                if (secBoxCipher == null) {
                    secBoxCipher = new SecBoxCipher();
                }
            }
        }
        return secBoxCipher;
    }

    /**
     * Decrypts a raw packet as built by aesEncrypt, passing SecBoxCipherException through and
     * wrapping native or parsing errors with -1000 while keeping the cause.
     */
    public byte[] aesDecrypt(byte[] bytes, byte[] unifiedKeyToken) throws SecBoxCipherException {
        try {
            return aesDecryptImpl(bytes, unifiedKeyToken);
        } catch (SecBoxCipherException secBoxCipherException) {
            SecLog.logErrorMessage(StringDecryptor.decrypt(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 56) + secBoxCipherException.getMessage());
            throw secBoxCipherException;
        } catch (Throwable throwable) {
            SecLog.logErrorMessage(StringDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 11) + throwable.getMessage());
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
    }

    /**
     * Base64-decodes the text with the URL-safe flags and decrypts it. The plaintext is turned
     * back into a String with the platform default charset, matching the getBytes() used in
     * aesEncryptToString.
     */
    public String aesDecryptFromString(String s, byte[] keyToken) throws SecBoxCipherException {
        try {
            byte[] decrypt = this.aesDecrypt(base64URLSafeDecode(s), keyToken);
            return new String(decrypt);
        } catch (SecBoxCipherException secBoxCipherException) {
            SecLog.logErrorMessage(StringDecoder.decode(new byte[]{}, 156), StringDecryptor.decrypt(new byte[]{}, 98) + secBoxCipherException.getMessage());
            throw secBoxCipherException;
        } catch (Throwable throwable) {
            SecLog.logErrorMessage(StringDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 81) + throwable.getMessage());
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
    }

    /**
     * Empty or null data or key is rejected with -1 before any native call; that error is thrown
     * directly and not logged.
     */
    public byte[] aesEncrypt(byte[] bytes, byte[] keyToken) throws SecBoxCipherException {
        if (!HashUtils.isEmptyBytes(bytes) && !HashUtils.isEmptyBytes(keyToken)) {
            try {
                return aesEncryptImpl(bytes, keyToken);
            } catch (SecBoxCipherException secBoxCipherException) {
                SecLog.logErrorMessage(StringDecryptor.decrypt(new byte[]{}, 153), StringDecryptor.decrypt(new byte[]{}, 213) + secBoxCipherException.getMessage());
                throw secBoxCipherException;
            } catch (Throwable throwable) {
                SecLog.logErrorMessage(StringDecoder.decode(new byte[]{}, 255), StringDecryptor.decrypt(new byte[]{}, 200) + throwable.getMessage());
                throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
            }
        } else {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 46), -1);
        }
    }

    /**
     * A null string fails in getBytes with a NullPointerException, which is rethrown with code
     * -1000.
     */
    public String aesEncryptToString(String s, byte[] keyToken) throws SecBoxCipherException {
        try {
            return this.base64URLSafeEncode(this.aesEncrypt(s.getBytes(), keyToken));
        } catch (SecBoxCipherException secBoxCipherException) {
            SecLog.logErrorMessage(StringDecryptor.decrypt(new byte[]{}, 91), StringDecryptor.decrypt(new byte[]{}, 47) + secBoxCipherException.getMessage());
            throw secBoxCipherException;
        } catch (Throwable throwable) {
            SecLog.logErrorMessage(StringDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 68) + throwable.getMessage());
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
    }

    /**
     * Empty input gives -1. A decoding failure from Base64.decode is only logged in the catch
     * below, then control falls through to the final throw, which reports -17 without the original
     * cause.
     */
    public byte[] base64URLSafeDecode(String s) throws SecBoxCipherException {
        try {
            if (HashUtils.isEmpty(s)) {
                throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 20), -1);
            }
            return Base64.decode(s, BASE64_FLAG);
        } catch (SecBoxCipherException secBoxCipherException) {
            SecLog.logErrorMessage(StringDecryptor.decrypt(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 171) + secBoxCipherException.getMessage());
            throw secBoxCipherException;
        } catch (Throwable throwable) {
            SecLog.logErrorMessage(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 96) + throwable.getMessage());
        }
        throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 29), -17);
    }

    public String base64URLSafeEncode(byte[] bytes) throws SecBoxCipherException {
        try {
            if (HashUtils.isEmptyBytes(bytes)) {
                throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 14), -1);
            }
            return Base64.encodeToString(bytes, BASE64_FLAG);
        } catch (SecBoxCipherException secBoxCipherException) {
            SecLog.logErrorMessage(StringDecoder.decode(new byte[]{}, 86), StringDecryptor.decrypt(new byte[]{}, 148) + secBoxCipherException.getMessage());
            throw secBoxCipherException;
        } catch (Throwable throwable) {
            SecLog.logErrorMessage(StringDecryptor.decrypt(new byte[]{}, 176), StringDecryptor.decrypt(new byte[]{}, 10) + throwable.getMessage());
            throw new SecBoxCipherException(throwable.getMessage(), throwable, -1000);
        }
    }

    /**
     * Rejects zero or negative lengths with -2 and appends the bad length to the message, for
     * example "...-3" for length -3. A new SecureRandom is created on every call.
     */
    public byte[] generateRandom(int length) throws SecBoxCipherException {
        if (length <= 0) {
            throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 198) + length, -2);
        }
        SecureRandom random = new SecureRandom();
        byte[] buffer = new byte[length];
        random.nextBytes(buffer);
        return buffer;
    }

    /**
     * Rejects empty input with -1; otherwise returns HashUtils.digest unchanged.
     */
    private String sha256Impl(byte[] bytes) throws SecBoxCipherException {
        if (HashUtils.isEmptyBytes(bytes)) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 223), -1);
        }
        return HashUtils.digest(bytes);
    }

    public String sha256(byte[] bytes) throws SecBoxCipherException {
        try {
            return sha256Impl(bytes);
        } catch (SecBoxCipherException ex) {
            SecLog.logErrorMessage(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 232) + ex.getMessage());
            throw ex;
        } catch (Throwable tr) {
            SecLog.logErrorMessage(StringDecoder.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 223) + tr.getMessage());
            throw new SecBoxCipherException(tr.getMessage(), tr, -1000);
        }
    }


    /**
     * Turns the map into one query string with UrlQueryCodec.buildQuery, encodes it with a named
     * charset and encrypts it. The result is a new map holding one fixed key whose value is the
     * URL-safe Base64 of the packet. An empty or null map gives -19, and an unknown charset name
     * gives -26. A failure inside aesEncrypt is logged there and again here.
     */
    private Map<String, String> toSecurityMapImpl(Map<String, String> inMap, byte[] keyToken) throws SecBoxCipherException {
        if (inMap == null || inMap.size() == 0) {
            throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 143), -19);
        }

        try {
            String queryData = UrlQueryCodec.buildQuery(inMap);
            byte[] securityData = aesEncrypt(queryData.getBytes(StringDecoder.decode(new byte[]{}, 251)), keyToken);

            if (securityData == null || securityData.length == 0) {
                return null;
            }

            Map<String, String> returnMap = new HashMap<>();
            String base64Data = Base64.encodeToString(securityData, BASE64_FLAG);
            returnMap.put(StringDecryptor.decrypt(new byte[]{}, 135), base64Data);

            return returnMap;
        } catch (UnsupportedEncodingException ex) {
            SecLog.logErrorMessage(StringDecoder.decode(new byte[]{}, 232), StringDecryptor.decrypt(new byte[]{}, 201) + ex.getMessage());
            throw new SecBoxCipherException(ex.getMessage(), ex, -26);
        } catch (SecBoxCipherException secBoxCipherException) {
            SecLog.logErrorMessage(StringDecoder.decode(new byte[]{}, 196), StringDecryptor.decrypt(new byte[]{}, 18) + secBoxCipherException.getMessage());
            throw secBoxCipherException;
        } catch (Throwable th) {
            SecLog.logErrorMessage(StringDecryptor.decrypt(new byte[]{}, 184), StringDecryptor.decrypt(new byte[]{}, 35) + th.getMessage());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    public Map<String, String> toSecurityMap(Map<String, String> inMap, byte[] unifiedKeyToken) throws SecBoxCipherException {
        return toSecurityMapImpl(inMap, unifiedKeyToken);
    }

    /**
     * Checks the map itself, then joins the entries of the secured map. Each entry except the last
     * gets a separator between key and value plus a trailing delimiter, and the last uses its own
     * separator with no delimiter. The secured map holds one entry, so the output is a single key,
     * separator and value, and HashMap ordering has no effect.
     */
    public byte[] toSecurityBytes(Map<String, String> inMap, byte[] unifiedKeyToken) throws SecBoxCipherException {
        if (inMap == null || inMap.size() == 0) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 84), -19);
        }
        try {
            Map<String, String> securityMap = toSecurityMap(inMap, unifiedKeyToken);
            List<String> keyList = new ArrayList<>(securityMap.keySet());
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < keyList.size(); i++) {
                String key = keyList.get(i);
                String value = securityMap.get(key);
                if (i == keyList.size() - 1) {
                    builder.append(key).append(StringDecryptor.decrypt(new byte[]{}, 215)).append(value);
                } else {
                    builder.append(key).append(StringDecryptor.decrypt(new byte[]{}, 114)).append(value).append(StringDecryptor.decrypt(new byte[]{}, 206));
                }
            }
            return builder.toString().getBytes();
        } catch (SecBoxCipherException secBoxException) {
            SecLog.logErrorMessage(StringDecryptor.decrypt(new byte[]{}, 48), StringDecryptor.decrypt(new byte[]{}, 235) + secBoxException.getMessage());
            throw secBoxException;
        } catch (Throwable tr) {
            SecLog.logErrorMessage(StringDecoder.decode(new byte[]{}, 75), StringDecryptor.decrypt(new byte[]{}, 192) + tr.getMessage());
            throw new SecBoxCipherException(tr.getMessage(), tr, -1000);
        }
    }

    /**
     * Fails with -1 for an empty URL and with -19 when no base part or no query parameters can be
     * found. Only the encrypted query goes into the result; the base part is put back as it was
     * given.
     */
    private String toSecurityUrlImpl(String url, byte[] keyToken) throws SecBoxCipherException {
        if (TextUtils.isEmpty(url)) {
            throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 93), -1);
        }
        String baseUrl = null;
        String secQuery = null;

        // The split limit of 2 keeps everything after the first marker in one piece, so only the
        // text before the first marker becomes baseUrl. A URL without the marker leaves baseUrl
        // null and ends in the -19 error below.
        if (!TextUtils.isEmpty(url) && url.contains(StringDecoder.decode(new byte[]{}, 218))) {
            String[] baseUrlParts = url.split(StringDecoder.decode(new byte[]{}, 73), 2);
            baseUrl = baseUrlParts[0];
        }

        if (TextUtils.isEmpty(baseUrl)) {
            throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 197), -19);
        }

        // Parameters are parsed from the whole URL and rebuilt with buildQuery before encryption,
        // so the encrypted text is the codec's own form of the query and may differ from the raw
        // text after the marker.
        Map<String, String> queryMap = UrlQueryCodec.parseQuery(url);
        if (queryMap == null || queryMap.size() == 0) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 142), -19);
        }

        try {
            String queryData = UrlQueryCodec.buildQuery(queryMap);
            byte[] securityData = aesEncrypt(queryData.getBytes(StringDecoder.decode(new byte[]{}, 24)), keyToken);
            if (securityData == null || securityData.length == 0) {
                return "";
            }
            // The format string receives two arguments in order: the base URL and the Base64
            // packet.
            secQuery = String.format(StringDecoder.decode(new byte[]{}, 129), baseUrl, Base64.encodeToString(securityData, BASE64_FLAG));
            return secQuery;
        } catch (UnsupportedEncodingException ex) {
            SecLog.logErrorMessage(StringDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 236) + ex.getMessage());
            throw new SecBoxCipherException(ex.getMessage(), ex, -26);
        } catch (SecBoxCipherException secBoxCipherException) {
            SecLog.logErrorMessage(StringDecryptor.decrypt(new byte[]{}, 212), StringDecryptor.decrypt(new byte[]{}, 40) + secBoxCipherException.getMessage());
            throw secBoxCipherException;
        } catch (Throwable th) {
            SecLog.logErrorMessage(StringDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 182) + th.getMessage());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    public String toSecurityUrl(String url, byte[] keyToken) throws SecBoxCipherException {
        return toSecurityUrlImpl(url, keyToken);
    }

    /**
     * Encrypts the JSON text exactly as given, without parsing or checking it, and places the
     * URL-safe Base64 packet under one fixed key in a new map. Empty text gives -19 and an unknown
     * charset gives -26.
     */
    private Map<String, String> json2SecurityMap(String jsonData, byte[] keyToken) throws SecBoxCipherException {
        if (TextUtils.isEmpty(jsonData)) {
            throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 138), -19);
        }
        try {
            byte[] securityData = aesEncrypt(jsonData.getBytes(StringDecryptor.decrypt(new byte[]{}, 43)), keyToken);
            if (securityData == null || securityData.length == 0) {
                return null;
            }
            Map<String, String> returnMap = new HashMap<>();
            String base64Data = Base64.encodeToString(securityData, BASE64_FLAG);
            returnMap.put(StringDecryptor.decrypt(new byte[]{}, 124), base64Data);
            return returnMap;
        } catch (UnsupportedEncodingException ex) {
            SecLog.logErrorMessage(StringDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 137) + ex.getMessage());
            throw new SecBoxCipherException(ex.getMessage(), ex, -26);
        } catch (SecBoxCipherException secBoxCipherException) {
            SecLog.logErrorMessage(StringDecryptor.decrypt(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 64) + secBoxCipherException.getMessage());
            throw secBoxCipherException;
        } catch (Throwable th) {
            SecLog.logErrorMessage(StringDecryptor.decrypt(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 81) + th.getMessage());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Copies the keys into a list so they can be sorted before insertion when isSort is true. A
     * JSONException is logged and turned into an empty string rather than thrown.
     */
    private String map2Json(Map<String, String> inMap, boolean isSort) {
        try {
            List<String> keyList = new ArrayList<>(inMap.keySet());
            if (isSort) {
                Collections.sort(keyList);
            }
            JSONObject jsonObj = new JSONObject();
            for (int i = 0; i < keyList.size(); i++) {
                String key = keyList.get(i);
                String value = inMap.get(key);
                jsonObj.put(key, value);
            }
            return jsonObj.toString();
        } catch (JSONException ex) {
            SecLog.logError(StringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 54) + ex.getMessage(), ex);
        }
        return "";
    }

    /**
     * Returns the one-entry secured map written as a JSON object, unsorted because it has only one
     * key. When json2SecurityMap returns null, the failure is logged and the caller gets null
     * rather than an exception.
     */
    public String toSecurityJson(String json, byte[] keyToken) throws SecBoxCipherException {
        Map<String, String> securityMap = json2SecurityMap(json, keyToken);
        if (securityMap != null) {
            return map2Json(securityMap, false);
        }
        SecLog.logErrorMessage(StringDecoder.decode(new byte[]{}, 208), StringDecryptor.decrypt(new byte[]{}, 217));
        return null;
    }

    /**
     * Returns 16 fresh random bytes, the same length aesEncryptImpl uses for its IV.
     */
    public byte[] generateAdvRandomKey() throws SecBoxCipherException {
        return generateRandom(16);
    }

    /**
     * Same as aesDecryptFromString: the response must be URL-safe Base64 of a packet made by
     * aesEncrypt.
     */
    public String decryptResponse(String aesString, byte[] keyToken) throws SecBoxCipherException {
        return aesDecryptFromString(aesString, keyToken);
    }

    /**
     * A fixed constant that does not depend on any packet version field.
     */
    public static int getSdkVersion() {
        return 1;
    }

    public static String getSdkName() {
        return StringDecryptor.decrypt(new byte[]{}, 58);
    }
}
