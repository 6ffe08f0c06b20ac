/*
 * Wraps a NativeBridge and a name string as a Runnable whose run method is native, so the native
 * work runs on whichever thread executes it.
 */
package bridge;

import android.support.util.NativeLoader;

/**
 * 桥方法的 Runnable 对象
 */
public class NativeBridgeRunnable implements Runnable {

    static {
        NativeLoader.classesInit0(3);
    }

    public final String name;
    public final NativeBridge bridge;

    public NativeBridgeRunnable(NativeBridge bridge, String info) {
        this.bridge = bridge;
        name = info;
    }

    @Override
    public native void run();
}
