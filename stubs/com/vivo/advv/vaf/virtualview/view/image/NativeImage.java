// Stand-in for the view-template engine's image virtual view (com.vivo.advv), shown by a NativeImageImp.
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeImage extends NativeViewBase {
    protected final NativeImageImp mNative;
    protected int mAutoDimX;
    protected int mAutoDimY;
    protected String mSrc;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new NativeImageImp(context.forViewConstruction());
        __mNative = mNative;
    }

    public void setAutoDimX(int x) {
        mAutoDimX = x;
    }

    public void setAutoDimY(int y) {
        mAutoDimY = y;
    }

    public String getSrc() {
        return mSrc;
    }

    public void setBitmap(Bitmap bitmap) {
        mNative.setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable, boolean refresh) {
        mNative.setImageDrawable(drawable);
        if (refresh) {
            mNative.requestLayout();
        }
    }
}
