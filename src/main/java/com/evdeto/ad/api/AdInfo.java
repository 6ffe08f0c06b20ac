/*
 * Holds one ad's descriptive strings, images, media view, parameters and listeners in protected
 * fields that subclasses such as NativeAdImpl can reach directly. Every method besides the
 * constructors is declared native, so its behavior lives outside Java, and the Java side only
 * stores the AdParam given to the two-argument constructor. The three registerView overloads take
 * either a ViewGroup or an AdLayoutSnapshot, each with a list of views and layout params. The
 * register-listener fields take those same two shapes.
 */
package com.evdeto.ad.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.MsPtzjGEa;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evdeto.ad.view.AdParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdInfo {

    public static final String Ad_Render_Type_Model = null;
    public static final String Ad_Render_Type_Video = null;
    public static final String Ad_Render_Type_SignleImg = null;
    public static final String Ad_Render_Type_GroupImgs = null;
    protected String renderType;
    protected String adCompany;
    protected String adName;
    protected String mAdSource;
    protected String mAdFrom;
    protected String mAdWarning;
    protected String adVersion;
    protected String mAdDomain;

    protected String mPackageName;

    protected String mButtonText;
    protected String mIconUrl;

    protected AdParam mADParam;

    protected Object data;

    protected String mTitle;
    protected String mDesc;
    /**
     * Starts as an empty ArrayList, so it is non-null unless reassigned.
     */
    protected List<String> mImageList = new ArrayList<>();

    protected AdIconListener mIconLoadSuccessListener;

    protected Bitmap bigBitmap;
    protected Bitmap mLogoBitmap;


    protected View mediaView;
    protected AdRegisterListener mRegisterListener;

    protected AdDownloadListener mDownloadListener;
    protected AdMediaListener mMediaListener;

    /**
     * Despite its name, this holds the snapshot-based callback type, while mRegisterListener holds
     * the ViewGroup-based one.
     */
    protected AdRegisterSnapshotListener mRegisterViewListener;

    /**
     * Takes the same parameter types as onViewClick: an AdTouchEvent and a View.
     */
    protected AdViewClickListener mRegisterViewClickListener;

    /**
     * Raw HashMap with no key or value types, so every read needs a cast.
     */
    protected HashMap extInfo;

    static {
        // Runs once when the class is initialized, before any constructor or native method of this
        // class runs.
        MsPtzjGEa.classes2Init0(366);
    }

    /**
     * The Context is accepted but not stored; only the AdParam is kept, and nothing checks it for
     * null.
     */
    public AdInfo(Context context, AdParam param) {
        this.mADParam = param;
    }

    /**
     * Leaves mADParam null and every other reference field at its default, except mImageList.
     */
    public AdInfo() {
    }


    public native void setAdFrom(String adFrom);

    public native void setAdWarning(String adWarning);

    public native void setAdDomain(String adDomain);

    public native void setAdVersion(String adVersion);

    public native void setAdSource(String adSource);

    public native void setAdCompany(String adCompany);

    public native void setAdName(String adName);

    public native void setDownloadListener(AdDownloadListener adDownloadListener);

    public native void setIconLoadSuccessListener(AdIconListener iconLoadSuccessListener);

    /**
     * Java picks among these overloads by static argument type: a FrameLayout.LayoutParams
     * argument selects the next overload, and only a value typed as ViewGroup.LayoutParams reaches
     * this one. A null logoParam with a ViewGroup parent also goes to the FrameLayout overload,
     * because its parameter type is the more specific one.
     */
    public native void registerView(ViewGroup parent, List<View> clickViews, ViewGroup.LayoutParams logoParam);

    public native void registerView(ViewGroup parent, List<View> clickViews, FrameLayout.LayoutParams logoParam);

    /**
     * Takes a snapshot instead of a live ViewGroup; a null literal as the first argument matches
     * this and the ViewGroup overloads equally, so the call does not compile.
     */
    public native void registerView(AdLayoutSnapshot snapshot, List<View> clickViews, FrameLayout.LayoutParams logoParam);

    public native void onViewClick(AdTouchEvent touchEvent, View view1);

    public native Bitmap getAdLogo();

    public native View getMediaView();

    public native String getRenderType();

    public native String getAdCompany();

    public native String getAdSource();

    public native String getAdFrom();

    public native String getAdWarning();

    public native String getAdVersion();

    public native String getAdDomain();

    public native String getAdName();

    public native void destory();

    public native void setMediaListener(AdMediaListener mediaListener);

    public native Bitmap getBigBitmap();

    public native void setBigBitmap(Bitmap bitmap);

    public native String getIconUrl();

    public native String getTitle();

    public native String getDesc();

    public native List<String> getImageList();

    public native AdParam getADParam();

    public native String getButtonText();


}
