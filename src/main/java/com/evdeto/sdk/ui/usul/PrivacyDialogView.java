/*
 * An AdBannerView for a privacy dialog-style ad. It holds public widget references, an ItemSizer
 * listener and several int counters next to the inherited adInfo, bitmap and nativeAd. Its layout,
 * binding, image and click overrides are native, while three private handlers forward clicks to
 * nativeAd.onViewClick tagged PRIVACY, PERMISSION or INTRODUCE. Static accessors and dispatchers
 * expose these fields and handlers to other classes in this package, including a post-increment on
 * retryCount.
 */
package com.evdeto.sdk.ui.usul;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.MsPtzjGEa;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evdeto.ad.view.AdHost;
import com.evdeto.sdk.model.AdInfo;
import com.evdeto.ad.api.AdTouchEvent;
import com.evdeto.ad.api.AdViewLayout;
import com.evdeto.ad.api.NativeAdImpl;
import com.evdeto.sdk.ui.view.AdBannerView;
import com.uhdroi.AdImageInfo;

import java.util.List;

public class PrivacyDialogView extends AdBannerView {
    public FrameLayout containerLayout;
    public TextView iconView;
    public View backgroundView;
    public TextView titleView;
    public TextView subtitleView;
    public View footerView;
    public TextView actionTextView;
    public TextView headerTextView;
    public int pageIndex;

    public View contentView;
    public TextView descriptionView;
    public TextView statusText;
    public LinearLayout bodyLayout;
    public AdImageInfo adEntry;
    public TextView contentTextView;
    public TextView noticeTextView;
    /**
     * Read through getListener; it stays null unless something assigns it, so callers of that
     * accessor must handle null.
     */
    public ItemSizer listener;
    public int retryCount;
    public int clickCount;
    public int viewCount;
    public int leftPadding;
    public int rightPadding;
    public int visibleFlag;

    static {
        MsPtzjGEa.classes2Init0(67);
    }

    /**
     * Only forwards to AdBannerView; all widget fields and the listener start null, and every int
     * counter starts at zero.
     */
    public PrivacyDialogView(@NonNull Context context, @NonNull NativeAdImpl nativeAd) {
        super(context, nativeAd);
    }

    public native TextView OO0o0o();

    public final native void O0O0o0O();

    public native AdImageInfo OoO0o();

    public final native void O0O0ooo();

    public native void oo0Oo0(ItemSizer listener);

    @Override
    public native void o0OOO0oo(int state);

    @Override
    public native void o0O0oo0();

    @Override
    public native void ooO0OOoo();

    @Override
    public native void o0oOOo0(View view);

    public native AdViewLayout oOO0o();

    public final native void OOo0OOoo();

    public final native void O0O0O0OO(AdImageInfo adImageInfo, Bitmap bitmap);

    public final native void OOO0(AdImageInfo adEntry, FrameLayout.LayoutParams layoutParams);

    @Override
    public native void onClick();

    @Override
    public native void oOOOOo0(AdHost adHost, String value);

    @Override
    public native String ooOO0OO();

    @Override
    public native boolean o0o0oO();

    public final native void OooooO();

    public native List<View> oOOooo();

    public final native void o0O0OOOO();

    @Override
    public native void Oo0O0oo(Bitmap bitmap);

    public final native void oOo0OO(AdImageInfo entry);

    /**
     * Passes the clicked view to nativeAd tagged AdTouchEvent.PRIVACY; the permission and
     * introduce handlers below differ only in the event constant.
     */
    private void onPrivacyClick(View view) {
        nativeAd.onViewClick(AdTouchEvent.PRIVACY, view);
    }

    private void onPermissionClick(View view) {
        nativeAd.onViewClick(AdTouchEvent.PERMISSION, view);
    }

    private void onIntroduceClick(View view) {
        nativeAd.onViewClick(AdTouchEvent.INTRODUCE, view);
    }

    public static ItemSizer getListener(PrivacyDialogView view) {
        return view.listener;
    }

    /**
     * Returns the value before adding one: on a new view the first call returns 0 and leaves
     * retryCount at 1. Past Integer.MAX_VALUE the count wraps to a negative value, as Java int
     * arithmetic does.
     */
    public static int incrementRetryCount(PrivacyDialogView view) {
        return view.retryCount++;
    }

    /**
     * Gives other classes access to the private introduce handler, which reports
     * AdTouchEvent.INTRODUCE with the given view.
     */
    public static void dispatchIntroduceClick(PrivacyDialogView dialogView, View view) {
        dialogView.onIntroduceClick(view);
    }

    /**
     * Exposes the inherited nativeAd, the same object that receives onViewClick from all three
     * private handlers.
     */
    public static NativeAdImpl getNativeAd(PrivacyDialogView view) {
        return view.nativeAd;
    }

    public static View getContentView(PrivacyDialogView view) {
        return view.contentView;
    }

    /**
     * This accessor and every getAdDataFor... accessor return the same inherited adInfo; the names
     * differ but the result does not.
     */
    public static AdInfo getAdData(PrivacyDialogView view) {
        return view.adInfo;
    }

    public static AdInfo getAdDataForTitle(PrivacyDialogView view) {
        return view.adInfo;
    }

    public static View getFooterView(PrivacyDialogView view) {
        return view.footerView;
    }

    public static void dispatchPrivacyClick(PrivacyDialogView dialogView, View view) {
        dialogView.onPrivacyClick(view);
    }

    /**
     * Reads retryCount without changing it, unlike incrementRetryCount.
     */
    public static int getRetryCount(PrivacyDialogView view) {
        return view.retryCount;
    }

    public static AdInfo getAdDataForImage(PrivacyDialogView view) {
        return view.adInfo;
    }

    /**
     * Reads the inherited bitmap field; setBitmap at the end of the class writes the same field.
     */
    public static Bitmap getBitmap(PrivacyDialogView view) {
        return view.bitmap;
    }

    public static AdInfo getAdDataForPrivacy(PrivacyDialogView view) {
        return view.adInfo;
    }

    public static void dispatchPermissionClick(PrivacyDialogView dialogView, View view) {
        dialogView.onPermissionClick(view);
    }

    public static AdInfo getAdDataForBody(PrivacyDialogView view) {
        return view.adInfo;
    }

    /**
     * Returns pageIndex as stored, which is 0 until something assigns it.
     */
    public static int getPageIndex(PrivacyDialogView view) {
        return view.pageIndex;
    }

    public static FrameLayout getContainerLayout(PrivacyDialogView view) {
        return view.containerLayout;
    }

    public static AdInfo getAdDataForFooter(PrivacyDialogView view) {
        return view.adInfo;
    }

    public static AdInfo getAdDataForAction(PrivacyDialogView view) {
        return view.adInfo;
    }

    /**
     * Writes the inherited bitmap and returns the argument, so the caller can store and use it in
     * one expression; null is stored as given.
     */
    public static Bitmap setBitmap(PrivacyDialogView view, Bitmap bitmap) {
        view.bitmap = bitmap;
        return bitmap;
    }
}
