/*
 * An AdBannerView for a privacy-style ad banner. It holds many public widget references, int
 * counters and two bitmaps: the inherited bitmap and its own coverBitmap. Layout, binding and
 * image work are native overrides, while three private handlers turn clicks into
 * nativeAd.onViewClick calls tagged PRIVACY, INTRODUCE or PERMISSION. Static dispatch and accessor
 * methods give other classes in this package a way to reach those private handlers and the fields.
 */
package com.evdeto.sdk.ui.usul;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.MsPtzjGEa;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evdeto.ad.view.AdHost;
import com.evdeto.sdk.model.AdInfo;
import com.evdeto.ad.api.AdTouchEvent;
import com.evdeto.ad.api.NativeAdImpl;
import com.evdeto.sdk.ui.view.AdBannerView;
import com.uhdroi.AdImageInfo;

public class PrivacyBannerView extends AdBannerView {
    public final native void OO0o0o();

    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView noticeTextView;
    public ImageView logoView;
    public AdImageInfo adEntry;
    public ViewGroup container;
    public TextView contentTextView;
    public TextView descriptionTextView;
    public TextView headerTextView;
    public TextView footerTextView;
    public int viewCount;
    public int retryCount;
    public int clickCount;
    public int rowCount;
    public int pageIndex;
    public TextView sectionTextView;
    public int visibleFlag;
    /**
     * Separate from the inherited bitmap field; each of the two has its own pair of static
     * accessors.
     */
    public Bitmap coverBitmap;
    public int leftPadding;
    public TextView actionTextView;
    public int rightPadding;
    public LinearLayout bodyLayout;

    static {
        MsPtzjGEa.classes2Init0(349);
    }

    /**
     * getAdData and all the getAdDataFor... variants below return the same inherited adInfo
     * reference; only their names differ.
     */
    public static AdInfo getAdData(PrivacyBannerView adBannerView1) {
        return adBannerView1.adInfo;
    }


    /**
     * Reads the inherited bitmap, not coverBitmap, despite the name.
     */
    public static Bitmap getCoverBitmap(PrivacyBannerView adBannerView) {
        return adBannerView.bitmap;
    }

    /**
     * Writes the inherited bitmap and returns the argument unchanged, so a caller can set and use
     * it in one expression.
     */
    public static Bitmap setCoverBitmap(PrivacyBannerView adBannerView, Bitmap bitmap1) {
        adBannerView.bitmap = bitmap1;
        return bitmap1;

    }
    public static AdInfo getAdDataForTitle(PrivacyBannerView adBannerView) {
        return adBannerView.adInfo;
    }
    public static AdInfo getAdDataForImage(PrivacyBannerView adBannerView) {
        return adBannerView.adInfo;
    }
    /**
     * onPrivacyClick is private, so this static method is the route other classes use to report a
     * privacy click for this banner; the two dispatchers below do the same for the permission and
     * introduce clicks.
     */
    public static void dispatchPrivacyClick(PrivacyBannerView adBannerView,View view){
        adBannerView.onPrivacyClick(view) ;
    }
    public static void dispatchPermissionClick(PrivacyBannerView adBannerView,View view){
        adBannerView.onPermissionClick(view) ;
    }
    public static void dispatchIntroduceClick(PrivacyBannerView adBannerView,View view){
        adBannerView.onIntroduceClick(view) ;
    }

    /**
     * Reads and writes the coverBitmap declared in this class, unlike getCoverBitmap and
     * setCoverBitmap, which use the inherited bitmap.
     */
    public static Bitmap getCoverBitmapField(PrivacyBannerView adBannerView) {
        return adBannerView.coverBitmap;
    }

    public static Bitmap setCoverBitmapField(PrivacyBannerView adBannerView, Bitmap bitmap1) {
        adBannerView.coverBitmap = bitmap1;
        return bitmap1;

    }

    public static AdInfo getAdDataForPrivacy(PrivacyBannerView adBannerView) {
        return adBannerView.adInfo;
    }
    public static AdInfo getAdDataForBody(PrivacyBannerView adBannerView) {
        return adBannerView.adInfo;
    }
    public static AdInfo getAdDataForFooter(PrivacyBannerView adBannerView) {
        return adBannerView.adInfo;
    }
    public static AdInfo getAdDataForAction(PrivacyBannerView adBannerView) {
        return adBannerView.adInfo;
    }
    /**
     * Returns the public field directly; it is null until something assigns it, because the
     * constructor sets no widgets.
     */
    public static ImageView getLogoView(PrivacyBannerView view) {
        return view.logoView;
    }

    public static ImageView getIconView(PrivacyBannerView view) {
        return view.iconView;
    }


    /**
     * Only forwards to AdBannerView; every widget field starts null and every int counter starts
     * at zero.
     */
    public PrivacyBannerView(@NonNull Context context, @NonNull NativeAdImpl nativeAd) {
        super(context, nativeAd);
    }


    public final native void oOO0o();

    public final native void ooo0oO();

    @Override
    public native void o0oOOo0(View view1) ;

    @Override
    public native void o0O0oo0();

    @Override
    public native boolean o0o0oO();

    @Override
    public native void ooO0OOoo();

    @Override
    public native void oOOOOo0(AdHost adHost, String s);
@Override
public native String ooOO0OO();

    @Override
    native public void Oo0O0oo(Bitmap bitmap);



    /**
     * Reports the clicked view to nativeAd with AdTouchEvent.PRIVACY; the introduce and permission
     * handlers below differ only in the event constant they pass.
     */
    private void onPrivacyClick(View view) {

        nativeAd.onViewClick(AdTouchEvent.PRIVACY,view);
    }


    private void onIntroduceClick(View view)  {
        nativeAd.onViewClick(AdTouchEvent.INTRODUCE,view) ;
    }
    private void onPermissionClick(View view)  {
        nativeAd.onViewClick(AdTouchEvent.PERMISSION,view) ;
    }


   public final native void oOOooo(AdImageInfo adItem,Bitmap bitmap) ;
}
