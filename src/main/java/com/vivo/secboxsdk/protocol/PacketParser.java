/*
 * The constructor parses the whole packet, field by field, in the order EncryptedPacket writes
 * them, and keeps the pieces for the getters. The leading total length, the reserved short and the
 * packet version are read and dropped, not checked. When the bytes run out, getHeader() and
 * getBody() return null, while iv and the fields after it hold whatever was read before the
 * failure.
 */
package com.vivo.secboxsdk.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

// Reads a packet that EncryptedPacket wrote; a malformed packet has no header and no body.
public class PacketParser {
    private CryptoHeader header;
    private byte[] iv;
    private byte[] salt;
    private byte[] tag;
    private byte[] mac;
    private byte[] padding;
    private byte[] body;

    public PacketParser(byte[] bytes) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            buffer.getInt();
            // getShort is signed, so a key version above 32767 comes back negative; field lengths
            // are masked, but these values are not.
            int keyVersion = buffer.getShort();
            int encryptType = buffer.getShort();
            buffer.getShort();
            buffer.getShort();
            String keyToken = new String(field(buffer), StandardCharsets.UTF_8);
            iv = field(buffer);
            salt = field(buffer);
            tag = field(buffer);
            mac = field(buffer);
            padding = field(buffer);
            // The body is every byte left after the padding, and it may be empty.
            body = new byte[buffer.remaining()];
            buffer.get(body);
            // The header is built last, so it is set only when every read before it succeeded.
            header = new CryptoHeader(keyToken, keyVersion, encryptType);
        } catch (BufferUnderflowException | IllegalArgumentException e) {
            header = null;
            body = null;
        }
    }

    private static byte[] field(ByteBuffer buffer) {
        // Masking with 0xffff reads the length as unsigned, from 0 to 65535. A length that runs
        // past the end makes get throw BufferUnderflowException.
        byte[] value = new byte[buffer.getShort() & 0xffff];
        buffer.get(value);
        return value;
    }

    public CryptoHeader getHeader() {
        return header;
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getSalt() {
        return salt;
    }

    public byte[] getTag() {
        return tag;
    }

    public byte[] getMac() {
        return mac;
    }

    public byte[] getPadding() {
        return padding;
    }
}
