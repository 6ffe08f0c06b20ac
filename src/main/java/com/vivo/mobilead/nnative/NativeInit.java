/*
 * Each init call sets a static flag to true; volatile makes the write visible to other threads.
 */
package com.vivo.mobilead.nnative;

/**
 * Marks that the SDK's ad views have shown an ad (their exposure calls it); written from its name and its callers
 * only: nothing reads the mark back.
 */
public class NativeInit {
    private static volatile boolean started;

    public static void init() {
        started = true;
    }
}
