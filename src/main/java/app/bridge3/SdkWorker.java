package app.bridge3;

import android.support.util.MsPtzjGEa;

/**
 * Holds the SdkCore for a native run(). The field is fixed at construction and never null-checked.
 */
public class SdkWorker implements Runnable {
    public final SdkCore sdk;

    static {
        // Native initialization for this class
        MsPtzjGEa.classes2Init0(144);
    }

    public SdkWorker(SdkCore sdk) {
        this.sdk = sdk;
    }

    @Override
    public native void run();
}
