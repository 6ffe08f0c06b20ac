package bridge;

import android.support.util.NativeLoader;

import app.bridge3.SdkCore;

/**
 * 桥相关回调转换类
 */
public class NativeBridgeCallback implements SdkCore.PairListener {

    static {
        // The class setup uses index 6; the onPairResult callback is implemented natively.
        NativeLoader.classesInit0(6);
    }

    public final String name;
    public final CallbackAdapter adapter;

    /**
     * Keeps the adapter and name fixed for this callback's lifetime.
     */
    public NativeBridgeCallback(CallbackAdapter callbacks, String name) {
        this.adapter = callbacks;
        this.name = name;
    }


    @Override
    public native void onPairResult(String s, String v);
}
