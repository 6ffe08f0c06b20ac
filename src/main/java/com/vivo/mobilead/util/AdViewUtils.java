/*
 * Static helpers for ad views. They measure how much of a view is on screen, read ads and
 * containers stored on views as tags, build rounded backgrounds, popups and landing web views, and
 * warm caches for ad materials. Preloading runs on TaskExecutor. cacheMaterial either hands a URL
 * to ImageLoader or submits a PreloadTask and waits up to 800 ms for its integer result, where 0
 * means success. downloadAdMaterial uses the same submit-and-wait pattern but reports through a
 * LoadCallback, and it posts every callback call to the main thread through MainThreadPoster.
 * requestWithTimeout hands its work to MaterialLoadTask.
 */
package com.vivo.mobilead.util;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdNotice;
import com.vivo.ad.model.AdAppDetail;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobad.R;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.network.CacheRequest;
import com.vivo.mobilead.network.HttpRequestTask;
import com.vivo.mobilead.network.LoadCallback;
import com.vivo.mobilead.network.PreloadTask;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.base.view.reward.SlidingContentView;
import com.vivo.mobilead.unified.base.view.adwidget.AdWebView;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.decode.StringDecryptor;
import decode.StringDecoder;

public class AdViewUtils {
    private static final AtomicInteger viewIdSeed = new AtomicInteger(1);

    /**
     * Returns a fresh id from View.generateViewId, suitable for views created in code at runtime.
     */
    public static int newViewId() {
        return View.generateViewId();
    }

    /**
     * Reads the container stored under the view_tag_register_view tag key. A null view, a missing
     * tag or a tag of another type all yield null, so callers can treat null as not registered.
     */
    public static ViewGroup getRegisteredContainer(View view) {
        if (view == null) {
            return null;
        }
        Object tag = view.getTag(R.id.view_tag_register_view);
        if (!(tag instanceof VivoNativeAdContainer)) {
            return null;
        }
        return (VivoNativeAdContainer) tag;
    }

    // Smaller of the visible width and height shares, in percent.
    public static int getVisiblePercent(View view) {
        // A detached or hidden view counts as 0 percent visible.
        if (view != null && view.isAttachedToWindow() && view.isShown()) {
            Rect rect = new Rect();
            // getLocalVisibleRect returns false when no part of the view is visible, for example
            // when it is scrolled fully off screen.
            if (!view.getLocalVisibleRect(rect)) {
                return 0;
            }
            float width = (float) rect.width();
            float height = (float) rect.height();
            float width2 = (float) view.getWidth();
            float height2 = (float) view.getHeight();
            // Guards the divisions below, since a view that has not been laid out has zero size.
            if (width2 == 0.0f || height2 == 0.0f) {
                return 0;
            }
            // Example: a 200x100 view whose visible rect is 200x40 gives min(100, 40) = 40, so the
            // more clipped axis decides.
            return Math.min(Math.round((width / width2) * 100.0f), Math.round((height / height2) * 100.0f));
        }
        return 0;
    }

    /**
     * Visible area divided by measured area, using the global visible rect in window coordinates
     * rather than local ones.
     */
    public static float getVisibleRatio(View view) {
        if (view != null && view.isAttachedToWindow() && view.isShown()) {
            Rect rect = new Rect();
            if (!view.getGlobalVisibleRect(rect)) {
                return 0.0f;
            }
            // Example: a 100x100 view with a visible rect of 100x50 yields 5000 / 10000 = 0.5.
            return ((float) (rect.width() * rect.height())) / ((float) (view.getMeasuredWidth() * view.getMeasuredHeight()));
        }
        return 0.0f;
    }

    /**
     * Returns left, top, right and bottom of the view's visible part in window coordinates, in
     * that order.
     */
    public static int[] getGlobalBounds(View view) {
        int[] iArr = new int[4];
        Rect rect = new Rect();
        if (view == null) {
            // -999 in all four slots marks a null view, so callers can tell it apart from a real
            // rect.
            iArr[0] = -999;
            iArr[1] = -999;
            iArr[2] = -999;
            iArr[3] = -999;
            return iArr;
        }
        view.getGlobalVisibleRect(rect);
        iArr[0] = rect.left;
        iArr[1] = rect.top;
        iArr[2] = rect.right;
        iArr[3] = rect.bottom;
        return iArr;
    }

    /**
     * Resolves a resource id by name in the host package through Resources.getIdentifier, using
     * the context held by AdManager2. Returns 0 when there is no context or resources, and
     * getIdentifier also returns 0 for an unknown name.
     */
    public static int getResourceId(String name) {
        return (AdManager2.getInstance().getContext() != null && AdManager2.getInstance().getContext().getResources() != null) ? AdManager2.getInstance().getContext().getResources().getIdentifier(name, StringDecoder.decode(new byte[]{}, 199), AdManager2.getInstance().getContext().getPackageName()) : 0;
    }

    /**
     * Reads the AdInfo stored as a tag under a resource id looked up by name. An id of 0 (resource
     * not found) or a tag of another type yields null.
     */
    public static AdInfo getBoundAdModel(View view) {
        if (view == null) {
            return null;
        }
        int resourceId = getResourceId(StringDecryptor.decrypt(new byte[]{}, 238));
        if (resourceId != 0) {
            Object tag = view.getTag(resourceId);
            if (tag instanceof AdInfo) {
                return (AdInfo) tag;
            }
        }
        return null;
    }

    /**
     * Builds a new GradientDrawable with 12 dp corners and a fill colour from Color.parseColor,
     * which throws IllegalArgumentException for an unparseable colour string.
     */
    public static Drawable createRoundedBackground(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtils.dip2px(context, 12.0f));
        gradientDrawable.setColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 199)));
        return gradientDrawable;
    }

    /**
     * Warms caches for up to five materials of one ad: the icon, the download and feedback notice
     * labels, the end-page privacy URL and the app name. Each value that is not empty goes through
     * cacheMaterial, and null notices or details are skipped. adInfo itself must not be null.
     */
    public static void preloadAllMaterials(AdInfo adInfo) {
        if (!TextUtils.isEmpty(adInfo.getIconUrl())) {
            cacheMaterial(adInfo.getIconUrl(), adInfo);
        }
        AdNotice downloadInfo = adInfo.getDownloadInfo();
        if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getLabel())) {
            cacheMaterial(downloadInfo.getLabel(), adInfo);
        }
        AdNotice feedbackInfo = adInfo.getFeedbackInfo();
        if (feedbackInfo != null && !TextUtils.isEmpty(feedbackInfo.getLabel())) {
            cacheMaterial(feedbackInfo.getLabel(), adInfo);
        }
        AdAppDetail endPageInfo = adInfo.getEndPageInfo();
        if (endPageInfo != null && !TextUtils.isEmpty(endPageInfo.getPrivacyUrl())) {
            cacheMaterial(endPageInfo.getPrivacyUrl(), adInfo);
        }
        if (!TextUtils.isEmpty(adInfo.getAppName())) {
            cacheMaterial(adInfo.getAppName(), adInfo);
        }
    }

    /**
     * True only when both the width share and the height share, rounded to whole percent, reach
     * the threshold i. Example: i = 50 with a 300x200 view showing 300x90 gives 100 and 45, so the
     * result is false.
     */
    public static boolean isVisibleEnough(View view, int i) {
        if (view != null && view.isAttachedToWindow() && view.isShown()) {
            Rect rect = new Rect();
            view.getLocalVisibleRect(rect);
            int width = rect.width();
            int height = rect.height();
            float measuredWidth = (float) view.getMeasuredWidth();
            float measuredHeight = (float) view.getMeasuredHeight();
            int round = Math.round((((float) width) / measuredWidth) * 100.0f);
            int round2 = Math.round((((float) height) / measuredHeight) * 100.0f);
            return round >= i && round2 >= i;
        }
        return false;
    }

    /**
     * Like createRoundedBackground but with 16 dp corners and opaque white, since -1 is
     * 0xFFFFFFFF.
     */
    public static Drawable createRoundedWhiteBackground(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtils.dip2px(context, 16.0f));
        gradientDrawable.setColor(-1);
        return gradientDrawable;
    }

    /**
     * Downloads the main video of each ad on a TaskExecutor thread, one after another. It skips
     * null ads, invalid main ads and titles that DiskCache already holds.
     */
    public static void preloadVideos(final List<AdInfo> adInfos) {
        if (adInfos != null) {
            if (!adInfos.isEmpty()) {
                TaskExecutor.runNow(new Runnable() {
                    @Override
                    public void run() {
                        for (AdInfo adInfo : adInfos) {
                            if (adInfo != null) {
                                AdInfo2 mainAd = adInfo.getMainAd();
                                if (mainAd != null && mainAd.isValidAd()) {
                                    if (!DiskCache.getInstance().hasSecondary(mainAd.getTitle())) {
                                        // The main ad's title serves both as the CacheRequest
                                        // target and as the key checked in DiskCache above.
                                        HttpRequestTask httpRequestTask = new HttpRequestTask(new CacheRequest(mainAd.getTitle(), null));
                                        try {
                                            httpRequestTask.request();
                                        } catch (RequestException e) {
                                            // A failed download is only logged, and the loop goes
                                            // on to the next ad.
                                            AdLogger.logStackTrace(e);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Caches only the download notice label, a subset of what preloadAllMaterials covers.
     */
    public static void preloadMaterial(AdInfo adInfo) {
        AdNotice downloadInfo = adInfo.getDownloadInfo();
        if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getLabel())) {
            cacheMaterial(downloadInfo.getLabel(), adInfo);
        }
    }

    /**
     * When caching is enabled for the ad, the URL goes to ImageLoader. Otherwise a background task
     * runs a PreloadTask and waits for it.
     */
    private static void cacheMaterial(final String str, final AdInfo adInfo) {
        if (adInfo.isAdCacheEnabled()) {
            ImageLoader.getInstance().load(str);
        } else {
            TaskExecutor.runNow(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    int i;
                    String decrypt2 = StringDecryptor.decrypt(new byte[]{}, 124);
                    String decrypt22 = StringDecryptor.decrypt(new byte[]{}, 111);
                    Future submitCallable = TaskExecutor.submitCallable(new PreloadTask(decrypt2, str, null));
                    try {
                        // Waits at most 800 ms. A result of 0 or any other value only chooses
                        // between two debug messages, and both branches return before the final
                        // log.
                        i = ((Integer) submitCallable.get(800, TimeUnit.MILLISECONDS)).intValue();
                        AdLogger.logDebug(decrypt22, StringDecoder.decode(new byte[]{}, 194) + i);
                        if (i == 0) {
                            AdLogger.logDebug(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 247));
                            return;
                        } else {
                            AdLogger.logDebug(StringDecoder.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 162));
                            return;
                        }
                    } catch (Exception ignored) {
                    }
                    // Reached only when get throws, for example on timeout, interruption or a
                    // failed task. The exception is swallowed and only this message is logged.
                    AdLogger.logDebug(StringDecoder.decode(new byte[]{}, 127), StringDecryptor.decrypt(new byte[]{}, 216));
                }
            });
        }
    }


    /**
     * Does nothing when the URL is empty or the callback is null. Otherwise MaterialLoadTask runs
     * the load on a TaskExecutor thread with a wait limit of j milliseconds.
     */
    public static void requestWithTimeout(AdInfo adInfo, String str, long j, LoadCallback loadCallback) {
        if (!TextUtils.isEmpty(str) && loadCallback != null) {
            TaskExecutor.runNow(new MaterialLoadTask(adInfo, str, loadCallback, j));
        }
    }

    /**
     * Preloads the ad's app-name material against its landing URL and reports the outcome to
     * loadCallback on the main thread.
     */
    public static void downloadAdMaterial(final AdInfo adInfo, final LoadCallback loadCallback) {
        // A null ad or an empty app name fails at once with error 402122. The failure is still
        // posted, so the callback runs on the main thread.
        if (adInfo == null || TextUtils.isEmpty(adInfo.getAppName())) {
            if (loadCallback != null) {
                MainThreadPoster.getInstance().post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        loadCallback.onFailed(new AdError(402122, StringDecoder.decode(new byte[]{}, 236), null, null));
                    }
                });
            }
            return;
        }
        TaskExecutor.runNow(new SafeRunnable() {
            @Override
            public void safelyRun() {
                int i;
                String landingUrl = adInfo.getLandingUrl();
                String appName = adInfo.getAppName();
                // The PreloadTask runs on another executor thread while this thread blocks on the
                // Future.
                Future submitCallable = TaskExecutor.submitCallable(new PreloadTask(landingUrl, appName, null));
                try {
                    // A result of 0 means success. Any other value becomes a 402122 failure
                    // carrying the ad title, the special ids and the landing URL as token, and so
                    // does a timeout after 800 ms or any exception.
                    i = ((Integer) submitCallable.get(800, TimeUnit.MILLISECONDS)).intValue();
                    AdLogger.logDebug(StringDecoder.decode(new byte[]{}, 70), StringDecryptor.decrypt(new byte[]{}, 110) + i);
                    if (loadCallback != null) {
                        if (i == 0) {
                            MainThreadPoster.getInstance().post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    loadCallback.onSuccess();
                                }
                            });
                        } else {
                            MainThreadPoster.getInstance().post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    String title = adInfo.getTitle();
                                    int[] specialIds = adInfo.getSpecialIds();
                                    String decrypt2 = StringDecryptor.decrypt(new byte[]{}, 56);
                                    AdError adError = new AdError(402122, decrypt2, title, specialIds);
                                    adError.setToken(adInfo.getLandingUrl());
                                    loadCallback.onFailed(adError);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // The AdError is built here on the worker thread before posting, so the posted
                    // runnable only delivers it.
                    if (loadCallback != null) {
                        String title = adInfo.getTitle();
                        int[] specialIds = adInfo.getSpecialIds();
                        String decrypt2 = StringDecoder.decode(new byte[]{}, 72);
                        AdError adError = new AdError(402122, decrypt2, title, specialIds);
                        adError.setToken(adInfo.getLandingUrl());
                        MainThreadPoster.getInstance().post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                loadCallback.onFailed(adError);
                            }
                        });
                        return;
                    }
                    // With no callback the failure is only logged, with the exception message.
                    AdLogger.logWarn(StringDecryptor.decrypt(new byte[]{}, 163), StringDecryptor.decrypt(new byte[]{}, 112) + e.getMessage());
                }
            }
        });
    }

    /**
     * Creates an AdWebView and binds the ad with str2 through loadAd. It then starts loading the
     * URL str and attaches the listener after loading has begun.
     */
    @SuppressLint({"JavascriptInterface"})
    public static CommonWebView createLandingWebView(Context context, final AdInfo adInfo, String str, String str2, LightComponentsListener listener) {
        AdWebView adWebView = new AdWebView(context);
        adWebView.loadAd(adInfo, str2);
        adWebView.loadUrl(str);
        adWebView.setLightComponentsListener(listener);
        return adWebView;
    }

    /**
     * Creates a SlidingContentView for scene i and the ad, then starts a 1.2 s ObjectAnimator from
     * -80 dp to 51 dp on a property chosen by name. The animation is already running when the view
     * is returned, before any caller attaches it.
     */
    public static SlidingContentView createAnimatedPopupView(final AdInfo adInfo, Context context, AdClickCallback adClickCallback, int i) {
        SlidingContentView create = SlidingContentView.create(context);
        create.setScene(i);
        create.setAdModel(adInfo);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(create, StringDecoder.decode(new byte[]{}, 118), new float[]{-((float) DensityUtils.dip2px(context, 80.0f)), (float) DensityUtils.dip2px(context, 51.0f)});
        ofFloat.setDuration(1200);
        ofFloat.start();
        create.setBtnClick(adClickCallback);
        return create;
    }

    /**
     * Removes the view tagged with a fixed string. It does nothing when the group is null or no
     * such view is found.
     */
    public static void removeTaggedView(ViewGroup viewGroup) {
        if (viewGroup != null) {
            View findViewWithTag = viewGroup.findViewWithTag(StringDecoder.decode(new byte[]{}, 59));
            if (findViewWithTag != null) {
                viewGroup.removeView(findViewWithTag);
            }
        }
    }
}
