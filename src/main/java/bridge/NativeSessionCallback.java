/*
 * Implements LoginListener by passing each result string to native code, keeping the AdSession it
 * was created for.
 */
package bridge;

import android.support.util.NativeLoader;


public class NativeSessionCallback implements LoginListener {

    static {
        NativeLoader.classesInit0(203);
    }

    public final AdSession session;

    public NativeSessionCallback(AdSession session) {
        this.session = session;
    }

    @Override
    public native void onResult(String e);
}
