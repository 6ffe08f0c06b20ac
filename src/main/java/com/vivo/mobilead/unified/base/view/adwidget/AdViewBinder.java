/*
 * Binds an ad model onto the elements of a virtual-view template and switches that template
 * between a loading state and a content state. bindViews must run first: it finds each element by
 * name and caches those of the expected type in fields, and every later method skips any field
 * left null. setAdData then stores the model and may start building a blurred background bitmap in
 * the background; showAdContent uses that bitmap when it is ready, or else falls back to the disk
 * cache or a bundled drawable. showAdContent reads adModel without a null check, so it needs
 * setAdData to have run. Playback calls such as startAd, pausePlay and setProgress are passed
 * straight to the animation view.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdAppDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.component.animation.AnimationView;
import com.vivo.mobilead.unified.base.animation.RatingView;
import com.vivo.mobilead.unified.base.animation.RichTextView;
import com.vivo.mobilead.unified.base.view.reward.BaseAdView;
import com.vivo.mobilead.util.AdLogger;
import com.vivo.mobilead.util.BitmapBlur;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.mobilead.util.ScreenAndDeviceInfoUtils;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.DownloadCallback;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class AdViewBinder {
    /**
     * Written only by the blur callback after a successful blur; showAdContent ignores it once it
     * has been recycled.
     */
    private Bitmap backgroundBitmap;
    private AnimationView adView;
    private NativeImage coverImage;
    private NativeText titleText;
    private RichTextView downloadView;
    private String adSource;
    private RatingView scoreView;
    private NativeText scoreText;
    private NativeText countText;
    private NativeImage iconImage;
    private ViewBase bottomView;
    private ViewBase rootView;
    private ViewBase backgroundView;
    /**
     * Set in bindViews only when the named element is a NativeText, which also gets the
     * close-click touch listener.
     */
    NativeText clickArea;

    private BackUrlInfo backUrlInfo;
    private Context context;
    private AdInfo adModel;
    private int displayType;
    private int adPosition;

    public AdViewBinder(Context context){
        this.context = context;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing advertiser name also starts the
     * background load.
     */
    private void loadImage() {
        if(TextUtils.isEmpty(adModel.getAdvertiser())) {
            loadBackgroundImage(adModel);
        }
    }
    public void setPlayingState(boolean isPlaying) {
        if (adView != null) {
            adView.setPlaying(isPlaying);
        }
    }

    public void pausePlay() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void bindDownloadAd() {
        if (downloadView != null) {
            downloadView.bindAd(adModel);
        }
    }

    public void startAd() {
        if (adView != null) {
            adView.bindAd(adModel, adSource, backUrlInfo, adPosition, displayType);
        }
    }

    public void resumeAd() {
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Has the same effect as showClickAreaView.
     */
    public void showClickArea() {
        if (clickArea != null) {
            clickArea.setVisibility(1);
        }
    }

    /**
     * Sets root and background to visibility value 1, the value isRootViewShown counts as shown,
     * and sets the animation view to 2, the value hideRootView uses. This is the reverse of
     * showLoading.
     */
    public void showAdContent() {
        if (rootView != null) {
            rootView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }
        if (adView != null) {
            adView.setVisibility(2);
        }
        Paint paint = null;
        Bitmap backgroundBit = null;
        AdAppDetail appDetail = adModel.getEndPageInfo();
        // An empty URL makes the disk-cache lookup below be skipped, so the bundled drawable is
        // used instead.
        String url = appDetail == null ? "" : appDetail.getPrivacyUrl();
        // Order of preference: the blurred bitmap, then the disk-cached image for the end-page
        // URL, then a bundled drawable loaded by name.
        if (backgroundBitmap == null || backgroundBitmap.isRecycled()) {
            if (!TextUtils.isEmpty(url)) {
                backgroundBit = DiskCache.getInstance().getBitmap(url);
            }
            if (backgroundBit == null) {
                backgroundBit = DrawableLoader.loadBitmap(context, StringDecryptor.decrypt2(new byte[]{}, 145));
            }
        } else {
            backgroundBit = backgroundBitmap;
        }
        // A repeat-tiled shader is used only when the bitmap's shape differs from the screen's. In
        // landscape, a 720x1280 bitmap gets tiled; in portrait, a 1280x720 bitmap gets tiled. A
        // square bitmap qualifies in both, and any other bitmap is set as a plain background
        // image.
        if (backgroundBit != null) {
            if (ScreenAndDeviceInfoUtils.isLandscape(context)) {
                if (backgroundBit.getHeight() >= backgroundBit.getWidth()) {
                    paint = new Paint();
                    BitmapShader shader = new BitmapShader(backgroundBit, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    paint.setShader(shader);
                }
            } else {
                if (backgroundBit.getHeight() <= backgroundBit.getWidth()) {
                    paint = new Paint();
                    BitmapShader shader = new BitmapShader(backgroundBit, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    paint.setShader(shader);
                }
            }
            if (backgroundView !=null) {
                if (paint != null){
                    backgroundView.setShaderPaint(paint);
                }else {
                    backgroundView.setBackgroundImg(backgroundBit);
                }
            }
        }
    }

    /**
     * Hides the background, shows the animation view, resets its play state to 0 and then starts
     * playback.
     */
    public void showLoading() {
        if (rootView != null) {
            rootView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(2);
        }
        if (adView != null) {
            adView.setVisibility(1);
            adView.setPlayState(0);
            adView.play();
        }
    }

    /**
     * Only visibility value 1 counts; the 0 set in bindViews reads as not shown.
     */
    public boolean isClickAreaShown() {
        return clickArea != null && clickArea.getVisibility() == 1;
    }

    public boolean isRootViewShown() {
        return rootView != null && rootView.getVisibility() == 1;
    }

    /**
     * Fills the score, count and icon only when the ad has download info; otherwise all five
     * related elements are hidden. Each text or image is written only while the template left it
     * empty, so values that come with the template are kept.
     */
    public void bindData(Context context) {
        if (adModel == null) {
            return;
        }
        AppInfo appInfo = adModel.getDownloadInfo();
        if (appInfo != null) {
            // Clamp the displayed rating to the range 4..5
            float rating = appInfo.getRatio();
            // Example: a ratio of 3.2 becomes 4.0 and 5.7 becomes 5.0, while 4.5 stays as it is;
            // the score text then shows "4.0", "5.0" or "4.5".
            if (rating < 4.0f) {
                rating = 4.0f;
            }
            if (rating > 5.0f) {
                rating = 5.0f;
            }
            if (scoreView != null) {
                scoreView.setRating(rating);
            }
            if (scoreText != null && com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
                scoreText.setText(String.valueOf(rating));
            }
            if (countText != null && com.vivo.advv.TextUtils.isEmpty(countText.getText())) {
                String count = appInfo.getContent();
                if (!com.vivo.advv.TextUtils.isEmpty(count)) {
                    // The count is shown only when the ad supplies non-empty content, and it has a
                    // fixed suffix appended.
                    countText.setText(count + StringDecryptor.decrypt2(new byte[]{}, 243));
                }
            }
            // Falls back to a bundled drawable only when the template gave the icon no source.
            if (iconImage != null && com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                Drawable drawable = DrawableLoader.loadDrawable(context, StringDecryptor.decrypt2(new byte[]{}, 174));
                iconImage.setImageDrawable(drawable, true);
            }
        } else {
            if (scoreView != null) {
                scoreView.setVisibility(2);
            }
            if (scoreText != null) {
                scoreText.setVisibility(2);
            }
            if (bottomView != null) {
                bottomView.setVisibility(2);
            }
            if (countText != null) {
                countText.setVisibility(2);
            }
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
    }

    public void showClickAreaView() {
        if (clickArea != null) {
            clickArea.setVisibility(1);
        }
    }

    public void hideRootView() {
        if (rootView != null) {
            rootView.setVisibility(2);
        }
    }

    public void setSoundOn(boolean isOpen) {
        if (adView != null) {
            adView.setSoundOn(isOpen);
        }
    }

    public void setInteractive(boolean interactive) {
        if (adView != null) {
            adView.setInteractive(interactive);
        }
    }

    public void setProgress(int progress) {
        if (adView != null) {
            adView.setProgress(progress);
        }
    }

    /**
     * Does nothing when viewBase is null. An element whose lookup returns a different type leaves
     * its field unchanged, so the matching binder methods do nothing for it. Root and background
     * start at visibility 0, which isRootViewShown reports as not shown.
     */
    public void bindViews(BaseAdView baseAdView, ViewBase viewBase) {
        if (viewBase == null) {
            return;
        }
        rootView = viewBase.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 1));
        backgroundView = viewBase.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 222));
        if (rootView != null) {
            rootView.setVisibility(0);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(0);
        }
        ViewBase video = viewBase.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 96));
        if (video instanceof AnimationView) {
            adView = (AnimationView) video;
        }
        ViewBase lp_top = viewBase.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 186));
        if(lp_top != null) {
            ViewBase text = lp_top.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 124));
            if (text instanceof NativeText) {
                titleText = (NativeText) text;
            }

            ViewBase image = lp_top.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 212));
            if (image instanceof NativeImage) {
                coverImage = (NativeImage) image;
            }

            // The close element inside the top group is always hidden; closing goes through the
            // click area instead.
            ViewBase close = lp_top.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 147));
            if (close != null) {
                close.setVisibility(2);
            }
        }

        ViewBase base = viewBase.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 187));
        if (base instanceof NativeText) {
            NativeText clickText = (NativeText) base;
            clickArea = clickText;
            View nativeView = clickText.getNativeView();
            if (nativeView != null) {
                // canClick is checked on each event, so later changes to the element's clickable
                // flags take effect. DOWN is consumed only when clickable, so that the matching UP
                // is delivered here. UP then fires onCloseClick. When the element is not
                // clickable, returning false leaves both events to default handling.
                nativeView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {

                        final boolean canClick = clickText.isClickable() || clickText.isClick2();
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            if (canClick) {
                                return true;
                            }
                        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (canClick) {
                                if (baseAdView != null) {
                                    baseAdView.onCloseClick();
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }

            // A default label is set only when the template gave no text.
            if (com.vivo.advv.TextUtils.isEmpty(clickText.getText())) {
                clickText.setText(StringDecoderB.decode(new byte[]{}, 173));
            }
        }

        ViewBase richBuilder = viewBase.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 219));
        if (richBuilder instanceof RichTextView) {
            downloadView = (RichTextView) richBuilder;
        }
        ViewBase score = viewBase.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 220));
        if (score instanceof RatingView) {
            scoreView = (RatingView) score;
        }

        ViewBase scoreTxt = viewBase.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 189));
        if (scoreTxt instanceof NativeText) {
            scoreText = (NativeText) scoreTxt;
        }

        ViewBase cntTxt = viewBase.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 220));
        if (cntTxt instanceof NativeText) {
            countText = (NativeText) cntTxt;
        }

        ViewBase icon = viewBase.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 185));
        if (icon instanceof NativeImage) {
            iconImage = (NativeImage) icon;
        }

        bottomView = viewBase.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 143));
    }

    /**
     * adModel must not be null, because loadImage reads it at once. This call may start an async
     * image load whose result arrives later.
     */
    public void setAdData(AdInfo adModel, String adSource, BackUrlInfo backUrlInfo, int pos, int displayType) {
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.adSource = adSource;
        adModel.getPlatformName();
        this.adPosition = pos;
        this.displayType = displayType;

        loadImage();
    }

    /**
     * A null bitmap hides the cover entirely, and a null or empty title leaves the template's
     * title text unchanged.
     */
    public void setTitleAndCover(String title, Bitmap bitmap) {
        if (bitmap != null) {
            if (coverImage != null) {
                coverImage.setBitmap(bitmap);
            }
        } else {
            if (coverImage != null) {
                coverImage.setVisibility(2);
            }
        }
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    public void setCallback(WebCallback callback) {
        if (adView != null) {
            adView.setCallback(callback);
        }
    }

    public void destroyAd() {
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Only material types 2, 8 and 12 go on, and only when end-page info exists; its privacy URL
     * is used as the image key. With ad caching enabled, the image is fetched asynchronously
     * through ImageLoader. Otherwise it is read from the disk cache synchronously, which may give
     * null; blurBitmap then returns at once.
     */
    private void loadBackgroundImage(AdInfo adInfo) {
        int materialType = adInfo.getMaterialType();
        if(materialType != 2 && materialType != 8 && materialType != 12){
            return;
        }
        AdAppDetail info = adInfo.getEndPageInfo();
        if(info == null){
            return;
        }
        final String url = info.getPrivacyUrl();
        if(adInfo.isAdCacheEnabled()) {
            ImageLoader.getInstance().load(url, new DownloadCallback() {
                @Override
                public void onBitmapLoaded(String loc, Bitmap bitmap) {
                    blurBitmap(bitmap);
                }
            });

        }else{
            Bitmap bitmap = DiskCache.getInstance().getBitmap(url);
            blurBitmap(bitmap);
        }
    }

    /**
     * Blurs only when the ad has download info with a non-zero priority and the bitmap's shape
     * differs from the screen's, the same test as the tiling in showAdContent. For example, on a
     * portrait screen a 1280x720 bitmap is blurred, while a 720x1280 one is not.
     */
    private void blurBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        if (adModel.getDownloadInfo() == null) {
            return;
        }
        if (adModel.getDownloadInfo().getPriority() != 0) {
            boolean enableBg = ScreenAndDeviceInfoUtils.isLandscape(context) ? (bitmap.getWidth() <= bitmap.getHeight()) : bitmap.getWidth() >= bitmap.getHeight();
            if (enableBg) {
                BitmapBlur.blurAsync(bitmap, 1.0f, 20, new BitmapBlur.BlurCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // The blur ends asynchronously; if the hosting Activity is finishing by
                        // then, the result is dropped. A non-Activity context never counts as
                        // finishing.
                        if (checkActivityFinishing(context)) {
                            return;
                        }
                        if (bitmap == null || bitmap.isRecycled()) {
                            return;
                        }
                        backgroundBitmap = bitmap;
                    }

                    @Override
                    public void onFailure() {
                        // On failure backgroundBitmap stays as it was, and showAdContent falls
                        // back to its other sources.
                        AdLogger.logWarn(StringDecoderB.decode(new byte[]{}, 6), StringDecryptor.decrypt2(new byte[]{}, 52));
                    }
                });
            }
        }
    }

    private boolean checkActivityFinishing(Context context) {
        if(context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }
}
