/*
 * Carries the context of one BitmapCache image load for a PrivacyDialogView: the dialog, the
 * AdImageInfo entry and the target ImageView, which both native callback methods can use alongside
 * the url.
 */
package com.evdeto.sdk.ui.usul;

import app.image.BitmapCache;

import android.graphics.Bitmap;
import android.support.util.MsPtzjGEa;
import android.widget.ImageView;

import com.uhdroi.AdImageInfo;

public class ImageCallback implements BitmapCache.ImageLoadCallback {
  public final PrivacyDialogView owner;
  public final AdImageInfo adInfo;
  public final ImageView imageView;

  static {
    MsPtzjGEa.classes2Init0(214);
  }

  @Override
  public native void OOo0o0O0(String url, Bitmap bitmap);

  @Override
  public native void ooO0OOoo(String url, String message);

  /**
   * All three fields are final and set only here, so an instance stays tied to one dialog, one
   * entry and one ImageView for its whole life.
   */
  public ImageCallback(PrivacyDialogView adContainer, AdImageInfo adItem, ImageView imageView) {

    this.owner = adContainer;
    this.adInfo = adItem;
    this.imageView = imageView;
  }
}
