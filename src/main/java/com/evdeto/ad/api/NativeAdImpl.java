/*
 * Concrete AdInfo subclass whose constructor hands its Context and AdParam straight to AdInfo,
 * which keeps only the AdParam. Every other member is native. The extra accessors take or return
 * an Object, Strings, each register-listener type, an image list, a Bitmap, a View, the AdParam
 * and an AdMediaListener. Overrides of getMediaView, getTitle, getDesc and getButtonText replace
 * AdInfo's own native versions.
 */
package com.evdeto.ad.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.MsPtzjGEa;
import android.view.View;

import com.evdeto.ad.view.AdParam;

import java.util.List;

public class NativeAdImpl extends AdInfo {

    static {
        MsPtzjGEa.classes2Init0(302);
    }

    public NativeAdImpl(Context context, AdParam param) {
        super(context, param);
    }

    public native Object OOo0o0O0();

    public native void oOOOOo0(Object data);

    public native void OO0O0o0(String value);

    public native void OOOoO(String value);

    public native void o0O0oo0(String value);

    public native void o0OOO0oo(String value);

    public native void o0oOOo0(AdRegisterSnapshotListener registerViewListener);

    public native void Oo0O0oo(AdRegisterListener registerListener);

    public native void ooo(List<String> imageList);

    public native void ooOO0OO(Bitmap bitmap);

    public native void O0OO(View mediaView);

    public native void o0o0oO(String value);

    public native AdParam ooO0OOoo();

    public native AdMediaListener OOO0ooo0();

    @Override
    public native View getMediaView();

    @Override
    public native String getTitle();

    @Override
    public native String getDesc();

    @Override
    public native String getButtonText();
}
