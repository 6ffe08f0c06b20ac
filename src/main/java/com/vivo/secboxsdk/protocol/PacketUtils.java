/*
 * Needs an array of at least two bytes; for example, {0x01, 0xF4} gives 500.
 */
package com.vivo.secboxsdk.protocol;

public class PacketUtils {

    // A two-byte big-endian number.
    public static int readVersion(byte[] bytes) {
        return ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
    }
}
