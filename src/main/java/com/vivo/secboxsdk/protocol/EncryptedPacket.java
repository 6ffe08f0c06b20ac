/*
 * The constructor fixes the key, the cipher, the iv and the salt, and the setters add the tag, mac
 * and padding. toBytes() then writes everything in the order PacketParser reads it back. A null
 * field is written as an empty one, so a packet with nothing set still serializes. Each call
 * builds a fresh array.
 */
package com.vivo.secboxsdk.protocol;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

// An encrypted packet. Layout (big-endian): total length (4), key version (2), encrypt type (2),
// reserved (2), packet version 500 (2), then the key token, iv, salt, tag, mac and padding, each
// as a two-byte length and its bytes, then the ciphertext to the end.
public class EncryptedPacket {
    /**
     * Written as the packet-version short; PacketParser reads past it without checking it.
     */
    public static final int VERSION = 500;

    private final String keyToken;
    private final int keyVersion;
    private final int encryptType;
    private final byte[] ciphertext;
    private final byte[] iv;
    private final byte[] salt;
    private byte[] tag;
    private byte[] mac;
    private byte[] padding;

    public EncryptedPacket(String keyToken, int keyVersion, int encryptType, byte[] ciphertext, byte[] iv, byte[] salt) {
        this.keyToken = keyToken;
        this.keyVersion = keyVersion;
        this.encryptType = encryptType;
        this.ciphertext = ciphertext;
        this.iv = iv;
        this.salt = salt;
    }

    public byte[] getCiphertext() {
        return ciphertext;
    }

    public byte[] getIv() {
        return iv;
    }

    public void setTag(byte[] tag) {
        this.tag = tag;
    }

    public void setMac(byte[] mac) {
        this.mac = mac;
    }

    public void setPadding(byte[] padding) {
        this.padding = padding;
    }

    /**
     * Writes a two-byte big-endian length, then the bytes; null writes length 0. Only the low 16
     * bits of the length are written, so values must stay at or below 65535 (70000 would be
     * written as 4464).
     */
    private static void field(ByteArrayOutputStream out, byte[] value) {
        byte[] bytes = value == null ? new byte[0] : value;
        out.write((bytes.length >> 8) & 0xff);
        out.write(bytes.length & 0xff);
        out.write(bytes, 0, bytes.length);
    }

    public byte[] toBytes() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The token goes out as UTF-8 bytes, so its length field counts bytes, not characters.
        field(body, keyToken == null ? null : keyToken.getBytes(StandardCharsets.UTF_8));
        field(body, iv);
        field(body, salt);
        field(body, tag);
        field(body, mac);
        field(body, padding);
        // The ciphertext has no length field; the reader takes every byte after the padding as
        // ciphertext.
        byte[] cipher = ciphertext == null ? new byte[0] : ciphertext;
        body.write(cipher, 0, cipher.length);
        byte[] fields = body.toByteArray();
        // 12 is the fixed header: a 4-byte total length plus four shorts. The total includes the
        // header itself, so 100 bytes of fields give 112.
        ByteBuffer packet = ByteBuffer.allocate(12 + fields.length);
        // keyVersion and encryptType are cut to 16 bits, and the reserved short is always 0.
        packet.putInt(12 + fields.length).putShort((short) keyVersion).putShort((short) encryptType)
                .putShort((short) 0).putShort((short) VERSION).put(fields);
        return packet.array();
    }
}
