package app.ad.impl;

import status.StatusCallback;

import android.support.util.MsPtzjGEa;

import app.bridge3.SdkConfig;
import app.bridge3.SdkConfigResult;
import app.bridge3.SdkCore;
import app.callback2.JsonBridge;

import com.razerdp.annotations.modules.ServiceImpl;

import org.json.JSONObject;

/**
 * 实现 {@link JsonBridge} 接口的服务。
 */
@ServiceImpl
public class AdServiceImpl implements JsonBridge {

    public AdController controller;

    static {
        MsPtzjGEa.classesInit0(355);
    }

    public static class AdServiceListener implements SdkCore.ConfigListener {
        public final AdServiceImpl owner;

        static {
            MsPtzjGEa.classesInit0(139);
        }

        public AdServiceListener(AdServiceImpl owner) {
            this.owner = owner;
        }

        @Override
        public native void ooO0OOoo(SdkConfig config, SdkConfigResult resolver);
    }

    @Override
    public native void OO0O0o0();

    @Override
    public native void OOO0ooo0(int statusCode, String method);

    @Override
    public native int OOo0o0O0(String sortType, String method);

    @Override
    public native void o0O0oo0(StatusCallback callback, int event, String path, String data);

    @Override
    public native void o0OOO0oo(int event, String path, String data);

    @Override
    public native boolean oOOOOo0();

    @Override
    public native JSONObject ooO0OOoo(String sessionToken, boolean verbose);

    @Override
    public native boolean ooOO0OO(boolean resolved, String sdkKey, String source);

    @Override
    public native boolean ooo(String key);
}
