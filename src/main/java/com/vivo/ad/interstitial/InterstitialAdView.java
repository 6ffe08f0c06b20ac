/*
 * Builds the shared frame of an interstitial ad. It holds a full-size relative root with a
 * fixed-width vertical content column, an optional feedback strip to the column's left, top and
 * bottom close controls, an optional looping animation and an ad dialog view. The constructor
 * fixes the order of setup: the root and close controls come first, then subclass views through
 * initViews, then the animation, then the ad dialog, which goes into the adContainer the subclass
 * must have created. setInterstitialStyle and the screen orientation decide which close control
 * shows and where the feedback strip sits. After the view attaches to a window, the first pre-draw
 * that has a listener set and valid coordinates reports the ad container's area once.
 */
package com.vivo.ad.interstitial;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.AdContentView;
import com.vivo.ad.model.ActionButton;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.AdDownloadView;
import com.vivo.ad.view.FeedbackDialog;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.unified.base.callback.ADWidgetLayout;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.base.view.clickable.AdWidgetView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.clickable.InterstitialTouchView;
import com.vivo.mobilead.util.AdLogger;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.mobilead.util.HybridAdHelper;
import com.vivo.mobilead.util.ScreenAndDeviceInfoUtils;
import com.vivo.mobilead.util.event.ConnectionListener;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public abstract class InterstitialAdView extends FrameLayout {

    /**
     * Created by createRootLayout and filled with the content column, the feedback strip and the
     * animation. When it is an ADWidgetLayout, it also carries the widget click callback while the
     * animation is shown.
     */
    protected RelativeLayout rootLayout;

    /**
     * 负责包裹内容的主容器
     */
    protected LinearLayout contentLayout;

    /**
     * Must be created by the subclass in initViews, because initAdDialog adds the ad dialog view
     * to it right afterwards and the pre-draw listener reads its position.
     */
    protected InterstitialTouchView adContainer;

    /**
     * Notified by both close controls through closeClickListener; while it is null, a close tap
     * does nothing.
     */
    protected CloseListener closeListener;

    /**
     * A value of 0 or 1 selects a close-control layout in updateCloseLayout; any other value
     * leaves the current layout unchanged.
     */
    private int interstitialStyle = 0;

    /**
     * 底部关闭按钮
     */
    protected Button bottomCloseButton;

    protected TextView descTextView, tipTextView, brandTextView, sloganTextView, adLabelTextView, titleTextView;

    /**
     * Non-null only while a cached animation is attached and has not failed to load;
     * isAnimationReady relies on that.
     */
    private AdDownloadView animationView;

    protected String requestId;
    protected AdInfo adModel;
    protected int adStyle;

    /**
     * Index of the tapped feedback reason, from 0 to 2, handed to the dialog so it opens on that
     * reason.
     */
    protected int selectedFeedbackChoice;
    private LinearLayout feedbackLayout;
    /**
     * Holds the small top close icon and takes the click itself, which gives a 25dp target around
     * a 15.33dp icon.
     */
    private FrameLayout topCloseContainer;
    private Button topCloseButton;
    /**
     * Feedback strip top margins in dp. The smaller one applies when the bottom close button
     * shows; the larger one applies when the top close row is visible at the head of the content
     * column.
     */
    private float collapsedTopMargin = 20, expandedTopMargin = 45;
    /**
     * Created on the first initAdDialog call and only updated by later calls, so adContainer keeps
     * a single dialog view.
     */
    protected AdContentView adDialogView;
    protected AdParams adParams;
    protected AdClickCallback widgetClickListener;
    /**
     * Reports the ad container area once. It stays registered and retries on every frame until a
     * listener and the container exist and both coordinate arrays have at least two entries.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {
            if (areaChangedListener != null && adContainer != null) {
                int[] top = ScreenAndDeviceInfoUtils.getLocationOnScreen(adContainer);
                int[] bottomRight = ScreenAndDeviceInfoUtils.getVisibleBottomRight(adContainer);
                if (top != null && top.length > 1 && bottomRight != null && bottomRight.length > 1) {
                    // Right and bottom are extents added to the top-left corner: a location of
                    // (100, 200) with a visible extent of (300, 400) gives the listener (100, 200,
                    // 400, 600).
                    areaChangedListener.onAreaChanged(top[0], top[1], bottomRight[0] + top[0], bottomRight[1] + top[1]);
                    // Removed after the first report so later frames do not repeat it;
                    // onAttachedToWindow registers it again on each new attach.
                    getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                }
            }
            // Returning true lets the frame draw whether or not anything was reported.
            return true;
        }
    };

    /**
     * Shared by the top close container and the bottom close button, so both close paths reach the
     * same listener.
     */
    protected View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    };

    /**
     * Adds a full-size looping animation to the root only when the exposure config is flagged, has
     * a non-empty URL, and that URL already has a secondary disk-cache entry. In every other case
     * it returns without an animation or a background change.
     */
    private void initAnimation() {
        if (adModel == null || adModel.getPlayConfig() == null || !(adModel.getPlayConfig().getExposureConfig() != null)) {
            return;
        }
        ActionButton button = adModel.getPlayConfig().getExposureConfig();
        if (button == null || !button.isFlag()) {
            return;
        }
        if (TextUtils.isEmpty(button.getUrl())) {
            return;
        }
        String key = button.getUrl();
        if (!DiskCache.getInstance().hasSecondary(key)) {
            return;
        }
        animationView = new AdDownloadView(getContext());
        animationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        animationView.loop(true);
        // If loading the cached file throws, the view is dropped before it is attached, so the
        // root keeps its background and click state.
        try {
            animationView.setAnimation(DiskCache.getInstance().getSecondaryPath(getContext(), key), key);
        } catch (Exception e) {
            AdLogger.logStackTrace(e);
            animationView = null;
            return;
        }
        // A failed load undoes the setup below: the view is removed, the background cleared, the
        // widget callback detached and the root made unclickable. After that, isAnimationReady
        // reports false.
        animationView.setOnCompositionLoadedListener(new AdDownloadView.OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(boolean success) {
                if (!success && rootLayout != null) {
                    rootLayout.removeView(animationView);
                    rootLayout.setBackgroundColor(Color.TRANSPARENT);
                    if (rootLayout instanceof ADWidgetLayout) {
                        ((ADWidgetLayout) rootLayout).setOnADWidgetClickListener(null);
                    }
                    rootLayout.setClickable(false);
                    animationView = null;
                }
            }
        });
        rootLayout.addView(animationView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The root background colour is parsed from the config button's text.
        rootLayout.setBackgroundColor(ColorUtils.parseColor(button.getText()));
        // While the animation is shown, taps on the root go to the widget click callback.
        if (rootLayout instanceof ADWidgetLayout) {
            ((ADWidgetLayout) rootLayout).setOnADWidgetClickListener(widgetClickListener);
        }
    }

    /**
     * Runs its steps during construction, so overridden methods such as initViews, initExtraViews
     * and getRootWidth execute before the subclass's field initializers. initViews must set
     * adContainer before initAdDialog uses it.
     */
    public InterstitialAdView(Context context, AdInfo adInfo, AppInfo appInfo, ConnectionListener listener, String requestId, AdClickCallback widgetClickListener, AdParams arguments, int adStyle) {
        super(context);
        this.adStyle = adStyle;
        adParams = arguments;
        this.adModel = adInfo;
        this.requestId = requestId;
        this.widgetClickListener = widgetClickListener;
        initRootLayout();
        initViews();
        initAnimation();
        initAdDialog(adInfo, context);
        HybridAdHelper.sendHybridReport(context, adInfo);
    }

    /**
     * Builds a vertical strip of three tappable reasons. Each tap records its index (0, 1 or 2),
     * passes the ad and request id to AdReportHelper.reportAdState, and opens the feedback dialog
     * on that reason.
     */
    private View createFeedbackLayout() {
        feedbackLayout = new LinearLayout(getContext());
        feedbackLayout.setOrientation(LinearLayout.VERTICAL);
        feedbackLayout.setId(AdViewUtils.newViewId());
        float normal = DensityUtils.dp2px(getContext(), 3f);
        // Radii come in x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. Only the left corners are rounded by 3dp, and the right side meets the content
        // column square.
        float[] corners = new float[]{normal, normal, 0, 0, 0, 0, normal, normal};
        int padding = DensityUtils.dp2px(getContext(), 3f);

        TextView reasonOne = new TextView(getContext());
        reasonOne.setText(StringDecoderB.decode(new byte[]{}, 152));
        reasonOne.setId(AdViewUtils.newViewId());
        reasonOne.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 140)));
        reasonOne.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        reasonOne.setPadding(padding, padding, padding, padding);
        reasonOne.setBackground(createBackground(Color.parseColor(StringDecryptor.decode(new byte[]{}, 211)), corners));
        LinearLayout.LayoutParams reasonOneParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView reasonTwo = new TextView(getContext());
        reasonTwo.setText(StringDecoderB.decode(new byte[]{}, 124));
        reasonTwo.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 135)));
        reasonTwo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        reasonTwo.setPadding(padding, padding, padding, padding);
        reasonTwo.setBackground(createBackground(Color.parseColor(StringDecryptor.decode(new byte[]{}, 179)), corners));
        LinearLayout.LayoutParams reasonTwoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each reason after the first sits 4dp below the one above it.
        reasonTwoParams.topMargin = DensityUtils.dp2px(getContext(), 4);

        TextView reasonThree = new TextView(getContext());
        reasonThree.setText(StringDecoderB.decode(new byte[]{}, 136));
        reasonThree.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 58)));
        reasonThree.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        reasonThree.setPadding(padding, padding, padding, padding);
        reasonThree.setBackground(createBackground(Color.parseColor(StringDecoderB.decode(new byte[]{}, 152)), corners));
        LinearLayout.LayoutParams reasonThreeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        reasonThreeParams.topMargin = DensityUtils.dp2px(getContext(), 4);

        feedbackLayout.addView(reasonOne, reasonOneParams);
        feedbackLayout.addView(reasonTwo, reasonTwoParams);
        feedbackLayout.addView(reasonThree, reasonThreeParams);
        reasonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedFeedbackChoice = 1;
                AdReportHelper.reportAdState(adModel, requestId);
                showFeedbackDialog();
            }
        });
        reasonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedFeedbackChoice = 0;
                AdReportHelper.reportAdState(adModel, requestId);
                showFeedbackDialog();
            }
        });
        reasonThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedFeedbackChoice = 2;
                AdReportHelper.reportAdState(adModel, requestId);
                showFeedbackDialog();
            }
        });
        return feedbackLayout;
    }

    /**
     * Places the 16dp-wide strip just left of the content column and aligned to its top, 10dp down
     * in landscape and 20dp in portrait. updateCloseLayout later replaces this margin through
     * setFeedbackTopMargin.
     */
    private RelativeLayout.LayoutParams getPrivacyPolicyParams() {
        int topMargin;
        // 2: 横屏
        if (DensityUtils.getOrientation(getContext()) == 2) {
            topMargin = DensityUtils.dp2px(getContext(), 10);
        } else {
            topMargin = DensityUtils.dp2px(getContext(), 20);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 16), RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        params.addRule(RelativeLayout.ALIGN_TOP, contentLayout.getId());
        params.addRule(RelativeLayout.LEFT_OF, contentLayout.getId());
        return params;
    }

    private void initRootLayout() {
        rootLayout = createRootLayout();
        // The width comes from getRootWidth, so subclasses can change the column width; the height
        // wraps the content and the column is centred in the root.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getRootWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // The id is set before the feedback strip is added because the strip's rules refer to the
        // column by that id.
        contentLayout.setId(AdViewUtils.newViewId());
        rootLayout.addView(contentLayout, layoutParams);
        if (AdTypeChecker.check(adModel)) {
            View privacy = createFeedbackLayout();
            RelativeLayout.LayoutParams privacyLp = getPrivacyPolicyParams();
            rootLayout.addView(privacy, privacyLp);
        }
        addView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // This order decides the column's children: the top close row first, then views
        // initExtraViews adds, then the bottom close button last. Both close controls start
        // visible until updateCloseLayout runs.
        initTopCloseButton();
        initExtraViews();
        initBottomCloseButton();
    }

    /**
     * The dialog callbacks forward show and dismiss to onFeedbackStateChanged so subclasses can
     * react.
     */
    private void showFeedbackDialog() {
        FeedbackDialog dialog = new FeedbackDialog(getContext(), adModel, requestId);
        dialog.setDialogCallback(new FeedbackDialog.DialogCallback() {
            @Override
            public void onShow() {
                onFeedbackStateChanged(true);
            }

            @Override
            public void dismiss() {
                onFeedbackStateChanged(false);
            }
        });
        dialog.show(selectedFeedbackChoice);
    }

    /**
     * Returns the root's visibility constant, or -1 when there is no root.
     */
    public int getViewVisible() {
        return rootLayout != null ? rootLayout.getVisibility() : -1;
    }

    /**
     * Picks a close control from the style and orientation (1 is portrait, anything else is
     * treated as landscape). Style 0 uses the bottom button 27dp below the content in portrait and
     * the top row in landscape. Style 1 always uses the bottom button, 27dp below in portrait and
     * 13dp in landscape. It needs both close controls, so it only works after construction.
     */
    public void updateCloseLayout() {
        int size = DensityUtils.dp2px(getContext(), 33);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(size, size);
        int orientation = DensityUtils.getOrientation(getContext());
        if (interstitialStyle == 0) {
            // 1: 竖屏
            if (orientation == 1) {
                hintParams.topMargin = DensityUtils.dp2px(getContext(), 27);
                hintParams.gravity = Gravity.CENTER_HORIZONTAL;
                bottomCloseButton.setLayoutParams(hintParams);
                bottomCloseButton.setVisibility(VISIBLE);
                topCloseContainer.setVisibility(GONE);
                setFeedbackTopMargin(collapsedTopMargin);
            } else {
                topCloseContainer.setVisibility(VISIBLE);
                bottomCloseButton.setVisibility(GONE);
                setFeedbackTopMargin(expandedTopMargin);
            }
        } else if (interstitialStyle == 1) {
            bottomCloseButton.setVisibility(VISIBLE);
            topCloseContainer.setVisibility(GONE);
            if (orientation == 1) {
                hintParams.topMargin = DensityUtils.dp2px(getContext(), 27);
            } else {
                hintParams.topMargin = DensityUtils.dp2px(getContext(), 13);
            }
            hintParams.gravity = Gravity.CENTER_HORIZONTAL;
            bottomCloseButton.setLayoutParams(hintParams);
            setFeedbackTopMargin(collapsedTopMargin);
        }
    }

    /**
     * Hook for subclass content. It is called inside initRootLayout between the top close row and
     * the bottom close button, so views it adds to contentLayout land between them.
     */
    public abstract void initExtraViews();

    /**
     * 底层容器的宽度（像素）
     */
    public int getRootWidth() {
        // Overriding this changes the column width used in initRootLayout.
        return DensityUtils.dp2px(getContext(), 266.67f);
    }

    /**
     * Must create adContainer. It is called after the root layout exists and before the animation
     * and the ad dialog are set up.
     */
    public abstract void initViews();

    /**
     * True only when the animation view exists, is attached to a window and has a drawable; false
     * when no animation was set up or its load failed.
     */
    public boolean isAnimationReady() {
        return animationView != null && animationView.isAttachedToWindow() && animationView.getDrawable() != null;
    }

    /**
     * Overridable, but a root that is not an ADWidgetLayout never receives the widget click
     * callback.
     */
    public RelativeLayout createRootLayout() {
        return new ADWidgetLayout(getContext());
    }

    /**
     * Empty hook, called with true when the ad dialog shows and with false when it is dismissed.
     */
    public void onAdDialogStateChanged(boolean state) {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on each attach; the listener removes itself after its first report.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * Empty hook, called with true when the feedback dialog shows and with false when it is
     * dismissed.
     */
    public void onFeedbackStateChanged(boolean state) {

    }

    /**
     * Applies the new style at once. Call it only after construction, because updateCloseLayout
     * uses both close controls.
     */
    public void setInterstitialStyle(int interstitialStyle) {
        this.interstitialStyle = interstitialStyle;
        updateCloseLayout();
    }

    /**
     * The icon is made non-clickable so taps fall through to its 25dp container, which owns the
     * close listener. The row is right-aligned at the top of the column.
     */
    public void initTopCloseButton() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(getContext(), 15.33f), DensityUtils.dp2px(getContext(), 15.33f));
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        topCloseButton = new Button(getContext());
        topCloseButton.setClickable(false);
        topCloseButton.setBackgroundDrawable(DrawableLoader.loadDrawable(getContext(), StringDecoderB.decode(new byte[]{}, 74)));
        topCloseButton.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 25), DensityUtils.dp2px(getContext(), 25));
        params.gravity = Gravity.RIGHT;
        topCloseContainer = new FrameLayout(getContext());
        topCloseContainer.setLayoutParams(params);
        topCloseContainer.addView(topCloseButton);
        contentLayout.addView(topCloseContainer);
        topCloseContainer.setOnClickListener(closeClickListener);
    }

    /**
     * By default the 33dp button is centred 27dp below the content; updateCloseLayout may replace
     * these layout params.
     */
    public void initBottomCloseButton() {
        bottomCloseButton = new Button(getContext());
        bottomCloseButton.setBackgroundDrawable(DrawableLoader.loadDrawable(getContext(), StringDecoderB.decode(new byte[]{}, 190)));
        int size = DensityUtils.dp2px(getContext(), 33);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.topMargin = DensityUtils.dp2px(getContext(), 27);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        bottomCloseButton.setLayoutParams(layoutParams);
        contentLayout.addView(bottomCloseButton);
        bottomCloseButton.setOnClickListener(closeClickListener);
    }

    /**
     * The first call builds the dialog view and pins it to the right of adContainer. Later calls
     * pass a fresh builder to the existing view instead of adding a second one. Show and dismiss
     * events go to onAdDialogStateChanged.
     */
    public void initAdDialog(AdInfo adInfo, Context context) {
        AdContentView.AdContentViewBuilder builder = new AdContentView.AdContentViewBuilder(context, adInfo, requestId);
        builder.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                onAdDialogStateChanged(true);
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onAdDialogStateChanged(false);
            }
        });
        if (adDialogView == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            adDialogView = builder.build();
            adDialogView.setId(AdViewUtils.newViewId());
            adContainer.addView(adDialogView, layoutParams);
        } else {
            adDialogView.update(builder);
        }
    }

    /**
     * Solid fill with per-corner radii; corners must hold the eight values GradientDrawable
     * expects.
     */
    public Drawable createBackground(int color, float[] corners) {
        GradientDrawable fillDrawable = new GradientDrawable();
        fillDrawable.setColor(color);
        fillDrawable.setCornerRadii(corners);
        return fillDrawable;
    }

    /**
     * Takes the margin in dp and converts it to pixels. It does nothing when the ad type has no
     * feedback strip. The cast holds because the strip was added to the RelativeLayout root with
     * RelativeLayout params.
     */
    public void setFeedbackTopMargin(float topMargin) {
        if (!AdTypeChecker.check(adModel)) {
            return;
        }
        if (feedbackLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) feedbackLayout.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dp2px(getContext(), topMargin);
            feedbackLayout.setLayoutParams(layoutParams);
        }
    }

    public void setOnCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    /**
     * Receives the one-time area report from the pre-draw listener. If it is set after the first
     * frames, the report waits until it is set.
     */
    protected AreaChangedListener areaChangedListener;

    /**
     * Stores the listener that receives the area report.
     */
    public void setOnShowListener(AreaChangedListener onShowListener) {
        this.areaChangedListener = onShowListener;
    }

    /**
     * Receives the left, top, right and bottom of the ad container as computed in the pre-draw
     * listener.
     */
    public interface AreaChangedListener {
        void onAreaChanged(int left, int top, int right, int bottom);
    }

    /**
     * Called when either close control is tapped.
     */
    public interface CloseListener {
        void onClose();
    }
}
