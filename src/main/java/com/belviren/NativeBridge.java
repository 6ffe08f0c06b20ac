/*
 * Declares a class that cannot be instantiated, holding static native entry points that take and
 * return strings, ints and booleans, nine int codes, and a LoadListener callback type. None of the
 * native methods has a Java body. Each one is bound through JNI to a loaded native library when it
 * is first called, and the call throws UnsatisfiedLinkError if no binding exists. Before any of
 * them can run, the static block at the end calls MsPtzjGEa.classes2Init0 once, during class
 * initialization. The only Java-side link to LoadListener is ooO0OOoo, which hands a listener to
 * native code.
 */
package com.belviren;

import android.support.util.MsPtzjGEa;

public final class NativeBridge {
    /**
     * The nine constants are declared in alphabetical order of their names, not by value, and
     * CODE_ZERO through CODE_EIGHT hold 0 through 8.
     */
    public static final int CODE_EIGHT = 8;
    public static final int CODE_FIVE = 5;
    public static final int CODE_FOUR = 4;
    public static final int CODE_ONE = 1;
    public static final int CODE_SEVEN = 7;
    public static final int CODE_SIX = 6;
    public static final int CODE_THREE = 3;
    public static final int CODE_TWO = 2;
    public static final int CODE_ZERO = 0;
    private static LoadListener loadListener;

    /**
     * LoadListener has two callbacks: onLoaded takes no data and onResult carries one int, and
     * nothing in Java here calls either of them.
     */
    public interface LoadListener {
        void onLoaded();

        void onResult(int n);
    }

    /**
     * A private constructor with no other constructors means the class is only used through its
     * static members.
     */
    private NativeBridge() {
    }

    /**
     * This is the widest signature here, with one string and five ints in and a string out, and
     * like every method below it runs only in native code.
     */
    public static native String AQtbdftKVuhoHxsj(String text, int first, int second, int third, int fourth, int fifth);

    public static native void Bmrvvq(int first, int second);

    public static native boolean BpLZrH(String text);

    public static native boolean DUKiVPcvsGGNOz(String text);

    public static native void EGpNCH();

    public static native void FCNNNsNAZx();

    public static native int FVsxzBPlKBCdMc();

    public static native void GHoNdQCi(boolean flag);

    public static native void GWBXHyYKtT();

    public static native String GZZrjldSP(String text);

    public static native String GjxXGhqw(String text);

    public static native boolean ILXVkXEHguyN(String first, String second);

    public static native void IcbtyP(String text, int first, int second);

    public static native void Jzmu(String text);

    public static native void KLSXZzCeITJsiuUUeW(int value);

    public static native void NYFnWHE(int first, int second);

    public static native void NZTv(String text);

    public static native int OAswwlsI(String text, int first, int second);

    public static native boolean PVyEeRXdS();

    public static native int QWhYRqpH();

    public static native boolean QkEYSqYJDpJCTEdKJ(String text);

    public static native void RbuYjoPDBOHtAeUff(int first, int second, int third);

    public static native void ReWQpYTU(String text);

    public static native int SUdftj();

    public static native String TNKoVW();

    public static native void UQVugJ(String text);

    public static native void WBbNm(int value);

    public static native void WFTiBuFLdobbZoJWeTr(int first, int second);

    public static native void XJiYIRfsyfSCvijJ(int value, String text);

    public static native void XTABTpvetYLTMt(String text);

    public static native void YgerguECTNx(int first, int second);

    public static native int ZnujJozrhISuShyiV(String text);

    public static native void ZzzVeucJVcmJbOHb(int value);

    public static native boolean cEvjwDLZDCn(String text, int value);

    public static native boolean dJGmUpQAISLjeA();

    public static native int dkFNCeCRnlyfZmZr();

    public static native boolean fekOXwSthSCRJ(String text);

    public static native boolean gFYICdxhNM(String text);

    public static native void gGkjNTMZWEEuw(String text);

    public static native int gobkYy(String text);

    public static native boolean hMDMn();

    public static native String iHqnibMmmgY(String text);

    public static native void iWslVsWZeFFFqswV(int first, int second, int third, String text, int fourth);

    public static native void jMCZBMvVw(int value);

    public static native void jzqBDh(String text, int first, int second, int third, int fourth);

    public static native void kQurNc(String text);

    public static native boolean kSntWLPucYloevceGx(String text);

    public static native void kfgVI();

    public static native void mMqRdHiVA(String text);

    public static native String nKfMveVcZJREZoTWMSM(String first, String second);

    public static native boolean nNwvI(String text);

    public static native void nYqmtDR(int first, int second, int third, String text, int fourth, String extra);

    public static native String nlbnz(String text);

    public static native String oiinCgUIzxNXbVh(String text);

    /**
     * This is the one entry point that takes a LoadListener, so any onLoaded or onResult call
     * comes from the native side after this call.
     */
    public static native void ooO0OOoo(LoadListener listener);

    public static native String qQbCknUGFMoemrbMEt(String text);

    public static native void tRCVcFkH();

    public static native void teHEdZuRlNF(String text);

    public static native void uNSKGhWzkjpdcRMWAgQ();

    public static native void xMOGlXErBw(int first, int second, int third, String text);

    public static native void yNWENsZAeyG(int first, int second, int third);

    public static native void zAIrZv(int value);

    static {
        // Runs exactly once, when the JVM first initializes NativeBridge, so it always comes
        // before the first native call above; the argument 221 is passed through unchanged.
        MsPtzjGEa.classes2Init0(221);
    }
}
