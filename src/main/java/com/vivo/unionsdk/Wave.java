/*
 * Each UTF-8 byte is XORed in and the hash is then multiplied by the prime, wrapping on overflow.
 * The same input always gives the same value, and null throws NullPointerException.
 */
package com.vivo.unionsdk;

import java.nio.charset.StandardCharsets;

// The string hash that signs request values (64-bit FNV-1a of the UTF-8 bytes).
public class Wave {
    // Nothing to load: the hash is plain Java.
    public static void prepare() {
    }

    public static long waveStringNet(String value) {
        long hash = 0xcbf29ce484222325L;
        for (byte b : value.getBytes(StandardCharsets.UTF_8)) {
            hash ^= (b & 0xff);
            hash *= 0x100000001b3L;
        }
        return hash;
    }
}
