// Stand-in for the view-template engine's virtual view (com.vivo.advv): the template sets its attributes
// by id; a subclass takes the ids it knows and answers true. Visibility: 0 invisible, 1 visible, 2 gone.
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

import java.util.Locale;

public abstract class ViewBase {
    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected String mActionParam;
    protected String mName;
    protected float mScaleFactor = 1.0f;
    protected int mGravity;
    protected int mVisibility = 1;
    protected boolean mClickable;
    protected boolean mClick2;
    protected boolean mAutoDL;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    public boolean setAttribute(int key, String value) {
        return false;
    }

    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    public boolean setPXAttribute(int key, int value) {
        return false;
    }

    protected int rp2px(double rp) {
        return mContext.getViewManager().rp2px(rp);
    }

    public String getActionParam() {
        return mActionParam;
    }

    public void onParseValueFinished(float scale) {
        mScaleFactor = scale;
    }

    public void reset() {
    }

    /** This view if it bears the name; the engine's layouts, which search their children, are not rebuilt. */
    public ViewBase findViewBaseByName(String name) {
        return TextUtils.equals(mName, name) ? this : null;
    }

    public View getNativeView() {
        return null;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(visibility == 1 ? View.VISIBLE : visibility == 0 ? View.INVISIBLE : View.GONE);
        }
    }

    public boolean isClickable() {
        return mClickable;
    }

    public boolean isClick2() {
        return mClick2;
    }

    /** Whether a click on this view starts the ad's download on its own (a template flag). */
    public boolean isAutoDL() {
        return mAutoDL;
    }

    public boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public int getComMeasuredWidth() {
        View view = getNativeView();
        return view == null ? 0 : view.getMeasuredWidth();
    }

    public int getComMeasuredHeight() {
        View view = getNativeView();
        return view == null ? 0 : view.getMeasuredHeight();
    }

    public void setBackgroundImg(Bitmap bitmap) {
        View view = getNativeView();
        if (view != null) {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    public void setShaderPaint(Paint paint) {
        View view = getNativeView();
        if (view != null) {
            ShapeDrawable drawable = new ShapeDrawable();
            drawable.getPaint().set(paint);
            view.setBackground(drawable);
        }
    }

    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }
}
