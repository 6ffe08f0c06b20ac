/*
 * A subclass gives the material width, progress bar and score layout, then render rebuilds the
 * view: it drops old children, adds a root layout sized at least to getMinSize scaled by scale,
 * and calls initSizes to build the rest. The create methods build the parts the templates
 * assemble, all sized by scale; three listener fields send ad, widget and close clicks to the
 * interaction callback, and drop them while none is set. Images load off the view and their
 * results are posted back onto the UI thread before any view is touched.
 */
package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.DisplayConfig;
import com.vivo.ad.view.AdBadgeView;
import com.vivo.ad.view.RoundedLayout;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.player.VideoPlayerView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.base.callback.AdInteractionCallback;
import com.vivo.mobilead.unified.base.view.clickable.AdTapWidgetView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdImageView;
import com.vivo.mobilead.util.AdCommonUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.imageload.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import app.decode.StringDecryptor;

import org.json.JSONObject;

/**
 * The base of the template ad views: holds the ad, its params and the scale, builds the parts the
 * templates put together (material container, video, source badge, texts, close button, banner
 * strip) and hands clicks on the ad, its button and its close button to the interaction callback.
 */
public abstract class BaseAdView extends FrameLayout {

    protected Context context;
    /**
     * Starts equal to context; nothing in this class changes it.
     */
    protected Context adContext;
    protected AdInfo adInfo;
    protected AdParams adParams;
    /**
     * Multiplies every dp size and text size; e.g. scale 1.5 turns the strip's 4 dp padding into 6
     * dp.
     */
    protected float scale = 1f;
    protected int renderType;

    protected FrameLayout rootLayout;
    protected AdContainerLayout container;
    protected VideoPlayerView adContentView;
    protected ImageView coverView;
    protected AdTapWidgetView tapWidget;
    protected TextView scoreView;
    protected RelativeLayout closeView;
    protected RelativeLayout closeLayout;
    /**
     * The last strip made by createRoundedBannerLayout; setBottomVisible acts on it only.
     */
    private View bottomView;

    /**
     * While null, all three click listeners drop their clicks.
     */
    private AdInteractionCallback interactionCallback;

    protected final AdClickCallback adClickListener = new AdClickCallback() {
        @Override
        public void onAdClick(View view, ClickInfo clickInfo) {
            if (interactionCallback != null) {
                interactionCallback.onAdClick(view, adInfo, clickInfo);
            }
        }
    };

    protected final AdClickCallback widgetClickListener = new AdClickCallback() {
        @Override
        public void onAdClick(View view, ClickInfo clickInfo) {
            if (interactionCallback != null) {
                interactionCallback.onWidgetClick(view, adInfo, clickInfo);
            }
        }
    };

    protected final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (interactionCallback != null) {
                interactionCallback.onCloseClick();
            }
        }
    };

    public BaseAdView(Context context) {
        this(context, null, 0);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.adContext = context;
    }

    public void setAdInteractionCallback(AdInteractionCallback callback) {
        this.interactionCallback = callback;
    }

    /** Builds the template for the ad: a fresh root layout at least getMinSize() dp big, then initSizes. */
    public void render(AdInfo adInfo, AdParams adParams) {
        this.adInfo = adInfo;
        this.adParams = adParams;
        // Every render starts over, so a second render replaces the first view tree; scale must be
        // set before this call.
        removeAllViews();
        rootLayout = new FrameLayout(context);
        int[] minSize = getMinSize();
        // The minimum is in px after dp conversion; e.g. a minimum of {320, 180} at scale 1
        // becomes dip2px(320) by dip2px(180).
        rootLayout.setMinimumWidth(DensityUtils.dip2px(context, minSize[0] * scale));
        rootLayout.setMinimumHeight(DensityUtils.dip2px(context, minSize[1] * scale));
        addView(rootLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Called after the root is attached, with the same ad and params.
        initSizes(adInfo, adParams);
    }

    public void initSizes(AdInfo adInfo, AdParams adParams) {
    }

    /** The template's least width and height in dp. */
    public int[] getMinSize() {
        // Default {0, 0}: no minimum size.
        return new int[]{0, 0};
    }

    public abstract int getMaterialContainerWidth();

    public int getMaterialContainerHeight() {
        // 16:9 with integer division: a width of 330 gives 330 * 9 / 16 = 185.
        return getMaterialContainerWidth() * 9 / 16;
    }

    public abstract RoundedLayout createProgressBar(Context context);

    public abstract LinearLayout createScoreLayout(AppInfo appInfo);

    public GradientDrawable createBackground(float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Corner radii apply only as 8 values (x and y for each of 4 corners); null or any other
        // length keeps square corners.
        if (radii != null && radii.length == 8) {
            drawable.setCornerRadii(radii);
        }
        return drawable;
    }

    /** The strip naming the ad's source, on the template's background with the given corners. */
    public LinearLayout createRoundedBannerLayout(AdInfo ad, AdParams params, float[] radii) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(android.view.Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.dip2px(context, 4 * scale);
        layout.setPadding(padding, 0, padding, 0);
        layout.setBackground(createBackground(radii));
        layout.addView(createSourceView(ad, params));
        // Each call replaces bottomView, so only the latest strip is hidden or shown.
        bottomView = layout;
        return layout;
    }

    public LinearLayout createBannerLayout(AdInfo ad, AdParams params) {
        return createRoundedBannerLayout(ad, params, null);
    }

    /** The badge naming the ad's source. */
    public View createSourceView(AdInfo ad, AdParams params) {
        AdBadgeView badgeView = new AdBadgeView(context);
        // The text size is cut to an int: scale 1.5 gives 13.5, set as 13.
        badgeView.setStyle(Color.WHITE, (int) (9 * scale));
        // Without params the badge gets an empty source append.
        badgeView.setAdInfo(ad, params == null ? "" : params.getSourceAppend());
        return badgeView;
    }

    /** Type 1: the ad's title; type 2: its description. */
    public TextView createTextView(int type, AdInfo ad) {
        TextView textView = new TextView(context);
        // Any type other than 1 gets the description's size, lines and text.
        textView.setTextSize(type == 1 ? 16 * scale : 12 * scale);
        textView.setMaxLines(type == 1 ? 1 : 2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(type == 1 ? AdInfoUtils.getAppName(ad) : AdInfoUtils.getDesc(ad));
        return textView;
    }

    public String getAppInfoText(AppInfo appInfo) {
        // A null app info gives an empty text.
        return appInfo == null ? "" : appInfo.getSummary();
    }

    /** Adds the line naming the app's developer to the parent. */
    public void addAppInfo(ViewGroup parent, AdInfo ad, String sourceAppend) {
        // The title view is handed widgetClickListener, which reports to onWidgetClick.
        ViewUtils.attachTitleView(context, parent, ad, null, widgetClickListener);
    }

    public AdContainerLayout createMaterialContainer() {
        AdContainerLayout layout = new AdContainerLayout(context);
        // Width from the subclass and height from getMaterialContainerHeight, so the container
        // keeps 16:9 unless the height is overridden.
        layout.setLayoutParams(new ViewGroup.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        return layout;
    }

    public AdContainerLayout createVideoContainer() {
        AdContainerLayout layout = createMaterialContainer();
        // Black shows wherever the video does not fill the container.
        layout.setBackgroundColor(Color.BLACK);
        return layout;
    }

    public VideoPlayerView createAdContentView() {
        VideoPlayerView playerView = new VideoPlayerView(context);
        playerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return playerView;
    }

    public ImageView createImageView() {
        ImageView imageView = new ImageView(context);
        // Center crop fills the view and trims the image's overflow.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /** Binds the ad to the view, where AdViewUtils.getBoundAdModel finds it. */
    public void bindAdView(View view, AdInfo ad) {
        int resourceId = AdViewUtils.getResourceId(StringDecryptor.decrypt(new byte[]{}, 238));
        // A resource id of 0 means none was found; then, or with a null view, no tag is set.
        if (view != null && resourceId != 0) {
            view.setTag(resourceId, ad);
        }
    }

    /** Loads the ad's first image; onBitmapLoaded gets it on the main thread. */
    public void loadMaterial(AdInfo ad) {
        // Only the first image URL is used; a null ad, a null list or an empty list sends a null
        // URL to the loader.
        List<String> imageUrls = ad == null ? null : ad.getTrackingInfo().getImageUrls();
        final String url = imageUrls == null || imageUrls.isEmpty() ? null : imageUrls.get(0);
        ImageLoader.getInstance().load(url, new ImageCallback() {
            @Override
            public void onBitmapLoaded(final String source, final Bitmap bitmap) {
                // The loader's callback thread is not assumed; post runs the hook on this view's
                // UI thread.
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        BaseAdView.this.onBitmapLoaded(source, bitmap);
                    }
                });
            }

            // Raw file results are not used for the material.
            @Override
            public void onFileLoaded(String source, byte[] data, File file) {
            }

            @Override
            public void onFailed(VivoAdError error) {
                // A failure arrives as onBitmapLoaded with the requested URL and a null bitmap, so
                // subclasses handle both cases in one place.
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        BaseAdView.this.onBitmapLoaded(url, null);
                    }
                });
            }
        });
    }

    public void onBitmapLoaded(String imgUrl, Bitmap bitmap) {
    }

    /**
     * Takes both forms the loader may deliver: a bitmap is set directly, raw data or a file goes
     * to the image view's loadImage; a failure leaves the icon as it was.
     */
    public void loadIcon(final ClickableAdImageView imageView, String url) {
        ImageLoader.getInstance().load(url, new ImageCallback() {
            @Override
            public void onBitmapLoaded(String source, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onFileLoaded(String source, final byte[] data, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        imageView.loadImage(data, file);
                    }
                });
            }

            @Override
            public void onFailed(VivoAdError error) {
            }
        });
    }

    /** Shows or hides the banner strip at the bottom. */
    public void setBottomVisible(boolean visible) {
        if (bottomView != null) {
            // Does nothing until a strip has been made.
            bottomView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Hides the template when the display config says it isn't visible. */
    public void applyDisplayConfig(DisplayConfig displayConfig) {
        // A null config leaves the view as it is, and nothing here makes it visible again.
        if (displayConfig != null && !displayConfig.isVisible()) {
            setVisibility(View.GONE);
        }
    }

    /** The template's opening animation starts: the video plays. */
    public void onAnimationStart() {
        if (adContentView != null) {
            // Without a video view nothing plays.
            adContentView.startPlayback();
        }
    }

    public JSONObject getBtnCompntInfo() {
        // This and the next two describe tapWidget: its JSON, its bounds as a string and its alpha
        // as a percent string.
        return AdCommonUtils.buildViewJson(tapWidget);
    }

    public String getBtnCoordinate() {
        return com.vivo.mobilead.util.view.ViewUtils.getViewBoundsString(tapWidget);
    }

    public String getBtnAlpha() {
        return String.valueOf(com.vivo.mobilead.util.view.ViewUtils.getAlphaPercent(tapWidget));
    }

    /** The material's frame: keeps where the last touch went down and hands a click on it to the callback. */
    public static class AdContainerLayout extends RelativeLayout {
        /**
         * Indexes 0 and 1 hold the raw screen point, 2 and 3 the point within this layout.
         */
        private final int[] touch = new int[4];

        public AdContainerLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Recorded on every down before the children see it, so the point is kept even when a
            // child takes the touch.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touch[0] = (int) event.getRawX();
                touch[1] = (int) event.getRawY();
                touch[2] = (int) event.getX();
                touch[3] = (int) event.getY();
            }
            return super.dispatchTouchEvent(event);
        }

        public void setOnADWidgetClickListener(final AdClickCallback listener) {
            // A null listener still installs a click handler, so the layout stays clickable but
            // reports nothing.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The click reports the last down point, not the lift point.
                        listener.onAdClick(view, ClickInfo.create(touch[0], touch[1], touch[2], touch[3], false,
                                AdUrls.ClickType.CLICK).withView(view));
                    }
                }
            });
        }
    }
}
