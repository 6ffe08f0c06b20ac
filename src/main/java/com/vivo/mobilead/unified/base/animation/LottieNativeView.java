/*
 * A virtual-view native element that hosts an AdDownloadView playing a Lottie animation and turns
 * taps and swipes on it into ad click and slide callbacks. Layout attributes arrive through the
 * setAttribute overloads, which fill in the scene type, the animation URL, timings, radii, margins
 * and a bounds model. onParseValueFinished then packs these values into an AdInfo2 with an
 * AdDisplayConfig. It also starts a one-time background download of the URL into the secondary
 * disk cache, and builds a ShakeController when AdInfo2.isPlayableType accepts the scene type.
 * bindAd must run after parsing: it loads the cached animation, installs a touch listener on the
 * animation and, for interaction scene types, a TouchHandler on a separate click view. The static
 * accessors at the end let the anonymous listener read the private state.
 */
package com.vivo.mobilead.unified.base.animation;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdBounds;
import com.vivo.ad.model.AdDisplayConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.view.AdDownloadView;
import com.vivo.ad.view.LottieActionHandler;
import com.vivo.ad.view.ShakeController;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.network.DownloadTask;
import com.vivo.mobilead.network.HttpRequestTask;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.vaf.ClickListener;
import com.vivo.mobilead.unified.base.virtualview.TouchHandler;
import com.vivo.mobilead.unified.base.vafutil.VafLayoutUtils;
import com.vivo.mobilead.util.ThreadHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;

import decode.StringDecoder;
import app.decode.StringDecryptor;

/**
 * The AdDownloadView created in the constructor is the native view the base class works with;
 * instances are created through Builder.
 */
public class LottieNativeView extends NativeViewBase {
    /**
     * Attribute-name ids are resolved once in the constructor, and the setAttribute overloads
     * match incoming keys against them by int equality.
     */
    private int urlAttrId;
    private AdDownloadView lottieView;
    private int dataAttrId;
    private int durationAttrId;
    private int delayAttrId;
    private int radiusAttrId;
    private int cornerAttrId;
    private int marginTopAttrId;
    private int marginBottomAttrId;
    private int marginEndAttrId;
    private int adModelAttrId;

    /**
     * Set only from a literal value of the data attribute; it is the download URL and also the key
     * for the secondary disk cache.
     */
    private String url;
    /**
     * Makes sure only the first onParseValueFinished call schedules the background download.
     */
    private boolean initialized;
    /**
     * Stays -1 until the url attribute delivers an int. It feeds the AdInfo2 predicates behind
     * shake, touch and click, and the touch listener and bindAd also test it directly against 1,
     * 2, 3, 5 and 7.
     */
    private int sceneType = -1;
    private ShakeController shakeController;
    /**
     * These defaults are used whenever the layout does not supply the matching attribute.
     */
    private long durationMs = 500L;
    private long delayMs = 500L;
    private float touchRadius = 10.0F;
    private float cornerRadius = 15.0F;
    /**
     * marginTop can arrive in three units: the float setter converts it with dp2px, the px setter
     * stores it unchanged, and the rp setters convert it with rp2px.
     */
    private float marginTop = 10.0F;
    private float marginBottom = 5.0F;
    private float marginEnd = 5.0F;
    private TouchHandler touchHandler;
    private ClickListener clickListener;
    private AdBounds adModel;
    private AdInfo2 adConfig;

    public LottieNativeView(VafContext c, ViewCache cache) {
        super(c, cache);
        // Assigning __mNative makes lottieView the view that the base class measures and lays out.
        lottieView = new AdDownloadView(c.forViewConstruction());
        __mNative = lottieView;

        StringLoader stringLoader = c.getStringLoader();
        byte[] bkey = new byte[0];
        // Each id depends only on the string handed to the StringLoader, so the same attribute
        // name always yields the same key.
        urlAttrId = stringLoader.getStringId(StringDecryptor.decode(bkey, 76), false);
        dataAttrId = stringLoader.getStringId(StringDecryptor.decode(bkey, 225), false);
        durationAttrId = stringLoader.getStringId(StringDecoder.decode(bkey, 63), false);
        delayAttrId = stringLoader.getStringId(StringDecryptor.decode(bkey, 183), false);
        radiusAttrId = stringLoader.getStringId(StringDecryptor.decode(bkey, 52), false);
        cornerAttrId = stringLoader.getStringId(StringDecryptor.decode(bkey, 249), false);
        marginTopAttrId = stringLoader.getStringId(StringDecoder.decode(bkey, 15), false);
        adModelAttrId = stringLoader.getStringId(StringDecryptor.decode(bkey, 231), false);
        marginBottomAttrId = stringLoader.getStringId(StringDecoder.decode(bkey, 83), false);
        marginEndAttrId = stringLoader.getStringId(StringDecoder.decode(bkey, 149), false);
    }

    @Override
    public void onParseValueFinished(final float scaleFactor) {
        // The super call runs first so that mScaleFactor is current before it is copied into the
        // bounds model and the display config.
        super.onParseValueFinished(scaleFactor);
        // A new AdInfo2 is built on every parse and replaces adConfig; bindAd and the download
        // runnable both read whichever one is current.
        AdInfo2 ad = new AdInfo2();
        ad.setType(sceneType);
        ad.setTitle(url);
        if (adModel != null) {
            adModel.setScale(mScaleFactor);
            ad.setIconInfo(adModel);
        }

        AdDisplayConfig config = new AdDisplayConfig();
        config.setScale(mScaleFactor);
        // The width slot carries cornerRadius and the height slot carries touchRadius; the
        // ShakeController below reads them back through getWidth and getScaledHeight.
        config.setWidth(cornerRadius);
        config.setShowDuration(durationMs);
        config.setHeight(touchRadius);
        config.setMinInterval(delayMs);
        config.setPaddingTop(marginTop);
        config.setBottomGap(marginBottom);
        config.setSideGap(marginEnd);
        ad.setInteractInfo(config);

        adConfig = ad;

        // Later parses skip this block but still replace adConfig. Because the runnable reads
        // adConfig when it runs, not when it is created, it uses the most recent title.
        if (!initialized) {
            initialized = true;
            ThreadHelper.runNow(new SafeRunnable() {

                @Override
                public void safelyRun() {
                    AdInfo2 data = adConfig;
                    if (data == null) return;

                    String title = data.getTitle();
                    // The download is skipped when there is no URL or the secondary cache already
                    // holds it, so rebinding does not fetch the same animation again.
                    if (TextUtils.isEmpty(title) || DiskCache.getInstance().hasSecondary(title)) {
                        return;
                    }

                    // 下载到二级缓存
                    DownloadTask downloadTask = new DownloadTask(title, null);
                    // The request runs synchronously inside the runnable that ThreadHelper.runNow
                    // was given.
                    HttpRequestTask task = new HttpRequestTask(downloadTask);
                    try {
                        task.request();
                    } catch (RequestException e) {
                    }
                }
            });
        }

        // The view's type is refreshed on every parse, even when no ShakeController is built.
        lottieView.setType(ad.getType());
        // A new ShakeController is built on each parse for playable types. It copies the show
        // duration, minimum interval, scaled height, width and gaps from config, and bindAd later
        // gives it a LottieActionHandler.
        if (isShakeEnabled()) {
            shakeController = new ShakeController(mContext.forViewConstruction());
            shakeController.a(config.getShowDuration());
            shakeController.b(config.getMinInterval());
            shakeController.m(config.getScaledHeight());
            shakeController.j(config.getWidth());
            shakeController.k(config.getBottomGap());
            shakeController.l(config.getSideGap());
            lottieView.setShakeManager(shakeController);
        }
    }

    /**
     * These three predicates map sceneType through AdInfo2. Shake gates the ShakeController, touch
     * gates short taps in the listener, and click gates swipes and the TouchHandler set up in
     * bindAd.
     */
    public boolean isShakeEnabled() {
        return AdInfo2.isPlayableType(sceneType);
    }

    public boolean isTouchEnabled() {
        return AdInfo2.isSupportedType(sceneType);
    }

    public boolean isClickEnabled() {
        return AdInfo2.isInteractionType(sceneType);
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Only keys the superclass does not claim are handled here. Expression values (Utils.isEL)
        // are stored in mViewCache with a type code for later evaluation, and literal values are
        // dropped, except on the data key, where the literal becomes url.
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (key == urlAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, urlAttrId, value, 0);
                }
                result = true;
            } else if (key == dataAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, dataAttrId, value, 2);
                } else {
                    url = value;
                }
                result = true;
            } else if (key == durationAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, durationAttrId, value, 0);
                }
                result = true;
            } else if (key == delayAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, delayAttrId, value, 0);
                }
                result = true;
            } else if (key == radiusAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, radiusAttrId, value, 1);
                }
                result = true;
            } else if (key == cornerAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, cornerAttrId, value, 1);
                }
                result = true;
            } else if (key == adModelAttrId) {
                // The bounds JSON is parsed through VafLayoutUtils.parseMargins, and the
                // superclass result is returned unchanged.
                adModel = loadAdModel(value);
                return result;
            } else if (key == marginBottomAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, marginBottomAttrId, value, 1);
                }
                result = true;
            } else if (key == marginEndAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, marginEndAttrId, value, 1);
                }
                result = true;
            }
        }

        return result;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // On the int path, the url key carries sceneType, while duration and delay are in
        // milliseconds. Any key not matched here returns the superclass result.
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (key == urlAttrId) {
                this.sceneType = value;
            } else if (key == durationAttrId) {
                this.durationMs = value;
            } else if (key == delayAttrId) {
                this.delayMs = value;
            } else {
                return result;
            }

            result = true;
        }

        return result;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        // Only marginTop goes through dp2px here; the radii and the end and bottom margins are
        // stored exactly as given.
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (key == radiusAttrId) {
                this.touchRadius = value;
            } else if (key == cornerAttrId) {
                this.cornerRadius = value;
            } else if (key == marginTopAttrId) {
                this.marginTop = Utils.dp2px(value);
            } else if (key == marginEndAttrId) {
                this.marginEnd = value;
            } else if (key == marginBottomAttrId) {
                this.marginBottom = value;
            } else {
                return result;
            }

            result = true;
        }

        return result;
    }

    @Override
    public boolean setPXAttribute(int key, int value) {
        // A pixel value needs no conversion and is stored directly.
        boolean result = super.setPXAttribute(key, value);
        if (!result) {
            if (key == marginTopAttrId) {
                this.marginTop = value;
                result = true;
            }
        }

        return result;
    }

    /**
     * 设置RP型属性
     */
    @Override
    public boolean setRPAttribute(int res, int value) {
        // The rp value is converted with rp2px; the float overload below behaves the same way.
        boolean result = super.setRPAttribute(res, value);
        if (!result) {
            if (res == marginTopAttrId) {
                this.marginTop = rp2px(value);
                result = true;
            }
        }

        return result;
    }

    @Override
    public boolean setRPAttribute(int res, float value) {
        boolean result = super.setRPAttribute(res, value);
        if (!result) {
            if (res == marginTopAttrId) {
                this.marginTop = rp2px(value);
                result = true;
            }
        }

        return result;
    }

    private int getSceneType() {
        return this.sceneType;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * The returned bounds are scaled in onParseValueFinished and used by the listener's tap hit
     * test.
     */
    private AdBounds loadAdModel(String jsonContent) {
        return VafLayoutUtils.parseMargins(mContext, jsonContent);
    }

    public void bindAd(final AdInfo adInfo, final ViewBase clickView) {
        // A null ad returns before the animation loads, so no listener or TouchHandler is
        // installed.
        if (adInfo == null) {
            return;
        }

        try {
            // The animation is loaded from the secondary-cache path of url, and url itself is
            // passed alongside it.
            String path = DiskCache.getInstance().getSecondaryPath(mContext.forViewConstruction(), url);
            lottieView.setAnimation(path, url);
            // Scene type 7 plays once. Every other type loops, and so does the case where bindAd
            // runs before any parse left adConfig null.
            if (adConfig != null && adConfig.getType() == 7) {
                lottieView.loop(false);
            } else {
                lottieView.loop(true);
            }

            // shakeController exists only if a parse found a playable scene type.
            if (shakeController != null) {
                shakeController.a(new LottieActionHandler(
                        mContext.forViewConstruction(),
                        shakeController, lottieView,
                        null,
                        this,
                        clickListener,
                        false
                ));
            }

            // The text delegate is attached to the animation with text caching turned on.
            final TextDelegate textDelegate = new TextDelegate(lottieView);
            lottieView.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);

            // The listener keeps the down coordinates in its own fields so the up event can
            // measure the distance travelled.
            lottieView.setOnTouchListener(new View.OnTouchListener() {
                private float downX;
                private float downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Because && binds tighter than ||, scene 5 is always let through unhandled,
                    // and scene 3 is let through unless the ad's source type is 2. Returning false
                    // leaves the event for other handlers.
                    if (getSceneTypeOf(LottieNativeView.this) == 5 || getSceneTypeOf(LottieNativeView.this) == 3 && adInfo.getSourceType() != 2) {
                        return false;
                    }

                    // On down, the raw screen coordinates are saved and passed to the TouchHandler
                    // if one exists.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        float x = event.getRawX();
                        float y = event.getRawY();
                        downX = x;
                        downY = y;

                        if (getTouchHandlerOf(LottieNativeView.this) != null) {
                            // 重置手指移动的相关参数
                            getTouchHandlerOf(LottieNativeView.this).a();

                            getTouchHandlerOf(LottieNativeView.this).a(
                                    new Pair<Float, Float>(downX, downY));
                        }
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 手指抬起时的坐标
                        float x = event.getRawX();
                        float y = event.getRawY();

                        if (getTouchHandlerOf(LottieNativeView.this) != null) {
                            getTouchHandlerOf(LottieNativeView.this).a(
                                    new Pair<Float, Float>(x, y));
                        }

                        //限定手指有效移动距离(手指按下位置与抬起位置直线距离)
                        double distVal = Math.sqrt(Math.pow(x - downX, 2) + Math.pow(y - downY, 2));
                        if (distVal > 24) {
                            // Swipes are reported only for interaction scene types; otherwise the
                            // event is consumed and nothing is reported.
                            if (!isClickEnabled()) {
                                return true;
                            }
                            // 1. 限制有效滑动角度
                            if (getTouchHandlerOf(LottieNativeView.this) != null) {
                                // The angle comes from the TouchHandler. When the handler accepts
                                // it, onViewSlide receives reportType 1 for scenes 1 and 2 and -1
                                // for any other scene. A rejected angle falls through to the final
                                // return true.
                                double angle = getTouchHandlerOf(LottieNativeView.this).b();
                                if (getTouchHandlerOf(LottieNativeView.this).a(angle)) {
                                    int reportType = getSceneTypeOf(LottieNativeView.this) == 1 || getSceneTypeOf(LottieNativeView.this) == 2
                                            ? 1 : -1;
                                    if (getClickListenerOf(LottieNativeView.this) != null) {
                                        getClickListenerOf(LottieNativeView.this).onViewSlide(
                                                LottieNativeView.this,
                                                isAutoDL(),
                                                VafLayoutUtils.getActionValue(LottieNativeView.this),
                                                reportType,
                                                angle,
                                                (int) event.getRawX(),
                                                (int) event.getRawY(),
                                                (int) event.getX(),
                                                (int) event.getY());
                                    }
                                    return true;
                                }
                            }
                        } else {
                            // Taps are reported only when isTouchEnabled accepts the scene type.
                            if (!isTouchEnabled()) {
                                return true;
                            }
                            // 2. 限制有效点击区域
                            if (getAdModelOf(LottieNativeView.this) != null) {
                                float posX = event.getX();
                                float posY = event.getY();
                                if (posY < getAdModelOf(LottieNativeView.this).getScaledTop()
                                        || posY > LottieNativeView.this.getComMeasuredHeight()
                                        || posY > getAdModelOf(LottieNativeView.this).getScaledTop() + getAdModelOf(LottieNativeView.this).getScaledBottom()) {
                                    return true;
                                }

                                if (posX < getAdModelOf(LottieNativeView.this).getScaledLeft()
                                        || posX > LottieNativeView.this.getComMeasuredWidth()
                                        || posX > getAdModelOf(LottieNativeView.this).getScaledLeft() + getAdModelOf(LottieNativeView.this).getScaledRight()) {
                                    return true;
                                }
                            }
                            // 3. 响应点击事件
                            if (getClickListenerOf(LottieNativeView.this) != null) {
                                // A tap that passes the hit test is reported with both raw screen
                                // and view-local coordinates.
                                getClickListenerOf(LottieNativeView.this).onViewClick(
                                        LottieNativeView.this,
                                        isAutoDL(),
                                        VafLayoutUtils.getActionValue(LottieNativeView.this),
                                        (int) event.getRawX(),
                                        (int) event.getRawY(),
                                        (int) event.getX(),
                                        (int) event.getY());
                            }
                        }// end of distVal check
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // 手指移动的坐标
                        float x = event.getRawX();
                        // Each move point goes to the TouchHandler through the same call that down
                        // and up use.
                        float y = event.getRawY();

                        // 计算手指移动角度
                        if (getTouchHandlerOf(LottieNativeView.this) != null) {
                            getTouchHandlerOf(LottieNativeView.this).a(
                                    new Pair<Float, Float>(x, y));
                        }
                    }
                    // Every path that reaches this point consumes the event.
                    return true;
                }
            });

            // For interaction types, a TouchHandler is attached to the click view's native view.
            // It is configured with the auto-download flag, the action value, the scene type and
            // the top padding multiplied by mScaleFactor. It is stored so the listener and
            // getTouchValue can reach it.
            if (isClickEnabled()) {
                if (clickView != null) {
                    // 1. 添加手势监控
                    View view = clickView.getNativeView();
                    TouchHandler touchHandler = new TouchHandler(LottieNativeView.this, view, adInfo);
                    touchHandler.a(isAutoDL());
                    touchHandler.a(VafLayoutUtils.getActionValue(LottieNativeView.this));
                    touchHandler.a(sceneType);
                    if (adConfig != null) {
                        AdDisplayConfig config = adConfig.getInteractInfo();
                        if (config != null) {
                            touchHandler.b(config.getPaddingTop() * mScaleFactor);
                        }
                    }

                    if (view != null) {
                        view.setOnTouchListener(touchHandler);
                    }

                    touchHandler.a(clickListener);
                    this.touchHandler = touchHandler;
                } else {
                    // With no click view, this element gets visibility 2, the same value the
                    // failure path uses.
                    this.setVisibility(2);
                }
            }

            // The click view is given visibility 2 when the scene type is not an interaction type.
            if (!isClickEnabled() && clickView != null) {
                clickView.setVisibility(2);
            }

            // The ad is marked only after every binding step has succeeded.
            adInfo.setClicked(true);
        } catch (Exception e) {
            // If any step throws, both the click view and this element get visibility 2.
            if (clickView != null) {
                clickView.setVisibility(2);
            }
            this.setVisibility(2);
        }
    }

    /**
     * Returns 0 until bindAd has installed a TouchHandler, which happens only for interaction
     * types that have a click view.
     */
    public double getTouchValue() {
        if (touchHandler != null) {
            return touchHandler.b();
        }

        return 0;
    }

    /**
     * Without a ShakeController this does nothing; it always returns 0.
     */
    public int stopShake() {
        if (shakeController != null) {
            shakeController.i();
        }

        return 0;
    }

    /**
     * As with stopShake, a missing ShakeController makes this a no-op, and the result is always 0.
     */
    public int resumeShake() {
        if (shakeController != null) {
            shakeController.j();
        }

        return 0;
    }

    /**
     * pause, resume and release pass straight through to the animation view.
     */
    public void pause() {
        lottieView.pauseAnimation();
    }

    public void resume() {
        lottieView.resumeAnimation();
    }

    public void release() {
        lottieView.stopAnimation();
    }

    /**
     * Factory that the virtual view framework calls through ViewBase.IBuilder to create this
     * element.
     */
    public static class Builder implements ViewBase.IBuilder {
        public Builder() {
        }

        @Override
        public ViewBase build(VafContext c, ViewCache viewCache) {
            return new LottieNativeView(c, viewCache);
        }
    }

    /**
     * These static accessors expose private state to the anonymous touch listener; getAdConfig
     * returns null until the first parse finishes.
     */
    public static AdInfo2 getAdConfig(LottieNativeView view) {
        return view.adConfig;
    }

    public static int getSceneTypeOf(LottieNativeView view) {
        return view.getSceneType();
    }

    public static TouchHandler getTouchHandlerOf(LottieNativeView view) {
        return view.touchHandler;
    }

    public static ClickListener getClickListenerOf(LottieNativeView view) {
        return view.clickListener;
    }

    public static AdBounds getAdModelOf(LottieNativeView view) {
        return view.adModel;
    }

}
