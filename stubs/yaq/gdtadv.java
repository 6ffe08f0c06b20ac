package yaq;

/**
 * Stand-in for the ad network's native dispatcher. Its bodies are in the network's packed
 * native library, which is not to be had and is never loaded: calling any of these throws
 * UnsatisfiedLinkError.
 */
public final class gdtadv {
    private gdtadv() {
    }

    public static native Object getobjresult(int index, int kind, Object... args);

    public static native void getVresult(int index, int kind, Object... args);

    public static native int getIresult(int index, int kind, Object... args);
}
