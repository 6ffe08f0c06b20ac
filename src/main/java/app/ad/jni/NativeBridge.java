/*
 * Gives lazy, process-wide access to one bridge object. On first use it builds a ConfigLoader from
 * the SdkCore context and exposes it, along with native string and check calls that take keys.
 */
package app.ad.jni;

import app.bridge3.SdkCore;
import app.nativebridge.ConfigLoader;

import android.content.Context;
import android.support.util.MsPtzjGEa;

import base.BaseBridge;

/**
 * JNI bridge entry.
 */
public class NativeBridge extends BaseBridge {
    static {
        MsPtzjGEa.classes2Init0(226);
    }

    public ConfigLoader config = null;

    public NativeBridge() {
        // Reads the context from SdkCore.getInstance() here, so SdkCore must be able to supply it
        // before the first call to ooO0OOoo or config.
        config = ConfigLoader.create(SdkCore.getInstance().getContext());
    }

    private static NativeBridge instance;

    /**
     * Synchronized, so two threads calling at once still get the same single instance. Later calls
     * return that instance without building a new one.
     */
    public static synchronized NativeBridge ooO0OOoo() {
        if (instance == null) {
            instance = new NativeBridge();
        }
        return instance;
    }

    /**
     * Goes through ooO0OOoo, so the first call to config builds the singleton and its
     * ConfigLoader.
     */
    public static ConfigLoader config() {
        return ooO0OOoo().config;
    }

    public native boolean OO0O0o0(Context context, String key);

    public native String OOO0ooo0(String key, boolean fallback);

    public native String OOo0o0O0(String key);

    public native String ooOO0OO(String key, String suffix);
}
