/*
 * Implements MessageCallback by passing each message string to a native method. It keeps the
 * NativeBridge it was built with for that native code.
 */
package bridge;

import android.support.util.NativeLoader;

import app.bridge2.MessageCallback;

/**
 * 桥的回调转换类
 */
public class CallbackAdapter implements MessageCallback {

    static {
        NativeLoader.classesInit0(400);
    }

    public final NativeBridge bridge;

    public CallbackAdapter(NativeBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public native void ooO0OOoo(String s);
}
