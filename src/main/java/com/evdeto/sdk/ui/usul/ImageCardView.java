/*
 * An AdBannerView that shows an ad image, holding its own bitmap in bitmap2 next to the inherited
 * adInfo. Static accessors let other classes read adInfo and read or replace bitmap2 without
 * reaching the private fields. The layout, binding and image overrides are native, and the
 * constructor only forwards the Context and NativeAdImpl to AdBannerView.
 */
package com.evdeto.sdk.ui.usul;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.MsPtzjGEa;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evdeto.sdk.model.AdInfo;
import com.evdeto.ad.api.NativeAdImpl;
import com.evdeto.sdk.ui.view.AdBannerView;
import com.uhdroi.AdImageInfo;

public class ImageCardView extends AdBannerView {
  private final static String logTag;
  /**
   * This method and getAdDataForClick both return the same inherited adInfo reference; only the
   * names differ.
   */
  public static AdInfo getAdDataForView(ImageCardView imageCardView) {
    return imageCardView.adInfo;
  }

  /**
   * Stores the bitmap in bitmap2 and returns the same argument, so a caller can assign and use it
   * in one expression; null is stored as given.
   */
  public static Bitmap setBitmap(ImageCardView imageCardView, Bitmap bitmap) {

    imageCardView.bitmap2 = bitmap;
    return bitmap;
  }

  public static Bitmap getBitmap(ImageCardView imageCardView) {
    return imageCardView.bitmap2;
  }

  @Override
  public native String ooOO0OO();

  @Override
  public native boolean o0o0oO();

  private RelativeLayout rootLayout;
  private ImageView imageView;
  private View.OnClickListener clickListener;
  private ImageView logoView;
  private AdImageInfo adItem2;
  private Bitmap bitmap2;
  private View overlayView;

  public static String getLogTag() {
    return logTag;
  }

  public static AdInfo getAdDataForClick(ImageCardView adBannerView) {
    return adBannerView.adInfo;
  }

  public native RelativeLayout Ooo0();

  @Override
  public native void o0oOOo0(View view);

  @Override
  public native void o0O0oo0();

  @Override
  public native void ooO0OOoo();

  @Override
  public native void Oo0O0oo(Bitmap bitmap);

  private native void O0OOo0O(AdImageInfo adInfo, Bitmap bitmap);

  /**
   * Only forwards to AdBannerView, so every private widget field starts null and bitmap2 stays
   * null until setBitmap or the class's own code assigns it.
   */
  public ImageCardView(@NonNull Context context, NativeAdImpl adData) {
    super(context, adData);
  }

  static {

    // logTag is assigned before classes2Init0 runs, so the field already holds its value during
    // that call.
    logTag = "HZr";
    MsPtzjGEa.classes2Init0(223);
  }
}
