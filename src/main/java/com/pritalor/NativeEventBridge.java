/*
 * Declares static native entry points whose bodies are not written in Java. They take various
 * mixes of strings, string-to-string maps, integer codes and double amounts. The class is final
 * and holds no instance state, so callers reach it only through these static methods. The static
 * initializer below runs once, during class initialization, before any of these methods can be
 * invoked.
 */
package com.pritalor;

import android.support.util.MsPtzjGEa;

import java.util.HashMap;

public final class NativeEventBridge
{
    // Implementations of the native methods below are bound by the native loader
    static {
        // Runs when the class is first initialized. If it throws, initialization fails, and later
        // use of this class fails with NoClassDefFoundError rather than reaching the native
        // methods.
        MsPtzjGEa.classesInit0(168);
    }
    
    public static native void BkzFfW(final HashMap<String, String> params);
    
    public static native void CGinoJ(final String text);
    
    public static native void FhhsNifGfUnfnTLGswj(final String text, final HashMap<String, String> params, final int code);
    
    public static native void HhbYKskCNfMX(final String text, final int code, final double amount);
    
    public static native void LWCLilpxG(final String text, final int firstCode, final double amount, final int secondCode);
    
    public static native void SjTRRHFQKzUEUlSCig(final String key, final String value);
    
    public static native void TgYRKIuNv(final String key, final String value);
    
    public static native void VYrRto(final String text, final int code, final double amount);
    
    public static native void beddVWdcHzkjKPsTjJgD(final String key, final String value);
    
    public static native void dkhcpd(final String text, final HashMap<String, String> params);
    
    public static native void gXcPnD(final double amount, final int code);
    
    public static native void ipOTkiqFtKsijxLir();
    
    public static native void jjkchpxlrhFYQKyhn(final String text);
    
    public static native void miwAEHR(final String text);
    
    public static native void msKAcJ(final String text);
    
    public static native void oKQsSgrxjYlvX(final String key, final String value);
    
    /**
     * This is the only private native here and the only one that returns a value, so Java callers
     * outside this class cannot reach it.
     */
    private static native HashMap<String, String> ooO0OOoo(final String text);
    
    public static native void pbPHCqBsmwYPKw(final double firstAmount, final double secondAmount, final int code);
    
    public static native void sBZXijfCM(final int code);
    
    public static native void uFDrdwogDRUPxnAvkct(final double firstAmount, final String text, final int firstCode, final double secondAmount, final int secondCode);
    
    public static native void xCNMdXg(final String text);
    
    public static native void xspouQuJnJ(final String key, final String value);
}
