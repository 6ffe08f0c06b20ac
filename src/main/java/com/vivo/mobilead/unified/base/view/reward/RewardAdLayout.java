/*
 * Builds and drives the overlay controls of a rewarded-video ad screen: a countdown and close
 * control at top right, a mute toggle at bottom left, an interactive content strip with an
 * app-info block at top left, a loading tip, an optional embedded web view and a bottom panel
 * dialog. bindAd stores the ad and callback, picks the panel type and prepares the web view. The
 * init methods then create and add each control, and most update methods return early while their
 * control does not exist. User actions from the mute button, close control, dialogs and panel go
 * to the RewardAdCallback, except that panel clicks go to the retain listener when the ad's action
 * type is 44.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.detail.widget.BackView;
import com.vivo.ad.detail.BackgroundFactory;
import com.vivo.ad.detail.CloseButtonView;
import com.vivo.ad.dialog.AdContentView;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdTag;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.SourceConfig;
import com.vivo.ad.view.AdBadgeView;
import com.vivo.ad.view.AdBaseView;
import com.vivo.ad.view.FeedbackDialog.DialogCallback;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdListener;
import com.vivo.mobilead.unified.base.callback.InteractiveRetainClickListener;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.unified.base.callback.RewardAdCallback;
import com.vivo.mobilead.unified.base.view.BasicPanelView;
import com.vivo.mobilead.unified.base.view.PanelView;
import com.vivo.mobilead.unified.base.view.TipView;
import com.vivo.mobilead.unified.base.view.adwidget.AdWebView;
import com.vivo.mobilead.unified.base.view.panel.ViewPanel;
import com.vivo.mobilead.unified.base.view.panel.action.PanelAction;
import com.vivo.mobilead.unified.base.view.panel.listener.PanelListener;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdIntentLauncher;
import com.vivo.mobilead.util.AdReportHelper2;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.mobilead.util.ScreenAndDeviceInfoUtils;
import com.vivo.mobilead.util.ViewUtils;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class RewardAdLayout extends RelativeLayout {

    /**
     * Set by bindAd. showAppInfo, getIconStatus and the panel's action handling read it, and the
     * first two dereference it without a null check, so bindAd must come first.
     */
    private AdInfo adModel;
    /**
     * Current mute state. The mute button's click handler flips it and setMuteUi sets it, and it
     * decides which bitmap the button shows.
     */
    private boolean muted = false;
    private Context context;
    /**
     * Created by initCloseButton and null until then. Every close-related method checks for null
     * and does nothing before that call.
     */
    private CountdownCloseView closeView;
    private CloseButtonView muteButton;
    /**
     * Copied from the play config's cache mode in bindAd and passed to PanelView. In showDialog,
     * only the value 1 causes a panel title to be set.
     */
    public int rewardType = 0;

    /**
     * When true, initMuteButton creates no button, so every later mute method becomes a no-op.
     */
    private boolean muteHidden;
    private RewardAdCallback rewardCallback;

    private AdBaseView appInfoLayout;
    /**
     * Set only by hideAll, and nothing in this class sets it back to false. Once it is set, the
     * countdown, text and show-close methods leave the close control hidden.
     */
    private boolean closeHidden;
    /**
     * Chooses scene 2 over scene 1 for the panel and the plain countdown display over the
     * formatted variants.
     */
    private boolean secondScene;
    private AdContentView interactiveView;
    private TipView loadingView;
    private LinearLayout interactiveLayout;

    private InteractiveRetainClickListener retainClickListener;
    private AdListener rewardClickExpandListener;
    private DialogInterface.OnShowListener retainShowListener;
    private CommonWebView lightWebView;
    /**
     * Built in bindAd only when the ad has a play config. showDialog dereferences it without a
     * check, so it needs a successful bind first.
     */
    private ViewPanel<AdInfo> dialog;
    private boolean downloadWebEnabled;
    private LightComponentsListener lightComponentsListener;

    public TextView tipView;
    private boolean landscape;
    /**
     * Volatile so that a value written by setRewardCountSecond on another thread is seen when
     * showDialog formats the panel title.
     */
    private volatile int rewardSeconds = 0;
    /**
     * Set after the panel is shown. showListener forwards to the retain listener only while it is
     * set and then clears it, so each setting yields at most one retain notification.
     */
    private boolean dialogShown;
    /**
     * When true, showDialog uses the permission text as the title and tells the panel that the
     * reward watch was clicked.
     */
    private boolean clickRewardWatch = false;

    public RewardAdLayout(Context context) {
        this(context, null);
    }

    public RewardAdLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here. initViews runs after the superclass is set up, so
     * the loading tip and stored context exist before any bind call.
     */
    public RewardAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Creates the loading tip that setLoadingText and hideLoading use, and keeps the context that
     * bindAd requires before it builds a panel.
     */
    private void initViews(Context context) {
        loadingView = new TipView(context);
        // created and discarded; the instance is not kept
        new BackView(context);
        this.context = context;
    }

    /**
     * Binds with no request id, the mute button allowed and the first scene.
     */
    public void loadAd(AdInfo adModel, RewardAdCallback rewardCallback) {
        bindAd(adModel, null, rewardCallback, false, false);
    }

    /**
     * Stores the flags and callback even when adModel is null; the ad-dependent setup is then
     * skipped. Call setLightComponentsListener before this, because its current value is handed to
     * the web view here.
     */
    public void bindAd(AdInfo adModel, String reqId, RewardAdCallback rewardCallback, boolean muteHidden, boolean secondScene) {
        this.adModel = adModel;
        this.muteHidden = muteHidden;
        this.secondScene = secondScene;
        this.rewardCallback = rewardCallback;
        if (adModel != null) {
            SourceConfig sourceConfig = adModel.getSourceConfig();
            if (sourceConfig != null) {
                // Marks the ad's source config with status 1 as part of binding. The config is
                // fetched again through the getter rather than through the local variable.
                adModel.getSourceConfig().setStatus(1);
            }

            if (adModel.getPlayConfig() != null && context != null) {
                rewardType = adModel.getPlayConfig().getCacheMode();
                // Example: maxAd 1 with adType 2 gives a PanelView built with rewardType. maxAd 1
                // with adType 1, or any other maxAd, gives a BasicPanelView.
                if (adModel.getPlayConfig().getMaxAd() == 1 && adModel.getPlayConfig().getAdType() != 1) {
                    dialog = new PanelView(context, rewardType);
                } else {
                    dialog = new BasicPanelView(context);
                }
            }
            // dialog is not cleared at the start of a bind, so a bind without a play config keeps
            // any panel created by an earlier bind.
            if (dialog != null) {
                dialog.setScene(secondScene ? 2 : 1);
                dialog.bind(adModel);
            }
            AdMaterial rewardInfo = adModel.getRewardInfo();
            if (rewardInfo != null) {
                // Both conditions are required. A switch state of 1 with an empty tag leaves the
                // web view uncreated and the flag false.
                this.downloadWebEnabled = rewardInfo.getSwitchState() == 1 && !TextUtils.isEmpty(rewardInfo.getTag());
                if (downloadWebEnabled) {
                    // The tag from the reward info is passed as the page to load, together with
                    // the request id and the components listener.
                    lightWebView = AdViewUtils.createLandingWebView(context, adModel, rewardInfo.getTag(), reqId, lightComponentsListener);
                    lightWebView.setDownloadListener(new DownloadListener() {
                        @Override
                        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                            // Reports 0 when the web view has registered a click and 1 otherwise,
                            // once for each download start, with the bound ad and request id.
                            int clickType = lightWebView.isClick() ? 0 : 1;
                            AdReportHelper2.reportAdStatus(adModel, reqId, clickType);
                        }
                    });
                    ((AdWebView) lightWebView).setLightComponentsListener(lightComponentsListener);
                }
            }
        }
    }

    /**
     * Only the close control is marked hidden for good through closeHidden. The mute button and
     * interactive strip are just set to GONE and can be shown again by other code. The flag is not
     * set if the close control was never created.
     */
    public void hideAll() {
        if (closeView != null) {
            closeHidden = true;
            closeView.setVisibility(GONE);
        }
        if (muteButton != null) {
            muteButton.setVisibility(GONE);
        }
        if (interactiveLayout != null) {
            interactiveLayout.setVisibility(GONE);
        }
    }

    /**
     * Any exception thrown while dismissing the panel is caught and dropped, so this call never
     * propagates an error.
     */
    public void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Preconditions: adModel and its download info must be non-null, because both are dereferenced
     * before the null check below. initInteractiveLayout must have run, because the strip's id is
     * used to place this block.
     */
    public void showAppInfo(String reqId) {
        AppInfo appInfo = adModel.getDownloadInfo();
        appInfoLayout = new AdBaseView(getContext());
        appInfoLayout.setClickable(false);
        appInfoLayout.setId(AdViewUtils.newViewId());
        appInfoLayout.setOrientation(LinearLayout.VERTICAL);
        TextView firstTv = new TextView(getContext());
        TextView secondTv = new TextView(getContext());
        firstTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        firstTv.setEllipsize(TextUtils.TruncateAt.END);
        firstTv.setSingleLine();
        // The first line joins the title, the landing page and the timestamp divided by 1024,
        // separated by fixed strings. It is ellipsized at the end so that it stays on a single
        // line.
        firstTv.setText(
                appInfo.getTitle() + StringDecoderB.decode(new byte[]{}, 87) + appInfo.getLandingPage() + StringDecoderB.decode(new byte[]{}, 182) +
                        (appInfo.getTimestamp() / 1024) + StringDecryptor.decrypt2(new byte[]{}, 103)
        );
        firstTv.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 249)));
        // The 1dp blur and 1dp vertical offset give the text a small drop shadow so it stays
        // readable over the video.
        firstTv.setShadowLayer(DensityUtils.dp2px(getContext(), 1),
                0,
                DensityUtils.dp2px(getContext(), 1),
                Color.parseColor(StringDecoderB.decode(new byte[]{}, 195)));
        appInfoLayout.addView(firstTv, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        secondTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        secondTv.setEllipsize(TextUtils.TruncateAt.END);
        secondTv.setSingleLine();
        secondTv.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 163)));
        secondTv.setShadowLayer(DensityUtils.dp2px(getContext(), 1),
                0,
                DensityUtils.dp2px(getContext(), 1),
                Color.parseColor(StringDecoderB.decode(new byte[]{}, 105)));
        // The second line holds the app summary, with the same size, single-line ellipsizing and
        // shadow as the first line.
        secondTv.setText(appInfo.getSummary());
        appInfoLayout.addView(secondTv, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AdBadgeView adBadgeView = new AdBadgeView(getContext());
        RelativeLayout.LayoutParams adBadgeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The negative 7dp left margin pulls the badge slightly left of its container's edge.
        adBadgeParams.leftMargin = DensityUtils.dp2px(getContext(), -7f);
        adBadgeParams.topMargin = DensityUtils.dp2px(this.getContext(), 5f);

        adBadgeView.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 39)));
        adBadgeView.setTextShadow(DensityUtils.dp2px(getContext(), 1),
                0f,
                DensityUtils.dp2px(getContext(), 1),
                Color.parseColor(StringDecoderB.decode(new byte[]{}, 198)));
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.addView(adBadgeView, adBadgeParams);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(RelativeLayout.BELOW, appInfoLayout.getId());
        relativeLayout.setLayoutParams(relativeLayoutParams);
        appInfoLayout.addView(relativeLayout);
        // Places the whole info block below the interactive strip, indented 25dp and 7dp lower.
        RelativeLayout.LayoutParams interactiveParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        interactiveParams.addRule(RelativeLayout.BELOW, interactiveLayout.getId());
        interactiveParams.leftMargin = DensityUtils.dp2px(getContext(), 25f);
        interactiveParams.topMargin = DensityUtils.dp2px(getContext(), 7f);
        adBadgeView.setAdInfo(adModel, reqId);
        // The badge's feedback dialog reports show and dismiss through dialogListener to the
        // reward callback.
        adBadgeView.setDialogListener(dialogListener);
        addView(appInfoLayout, interactiveParams);

        // For action type 44 no tip is added. Otherwise the previous tipView is passed in and
        // replaced by the returned one.
        if (adModel != null && adModel.getActionType() != 44) {
            tipView = ViewUtils.addTipBelow(getContext(), appInfoLayout, this, adModel, tipView, rewardCallback);
        }
    }


    /**
     * Does nothing if the tip view is missing. Otherwise it shows the tip with the given text.
     */
    public void setLoadingText(String loadingText) {
        if (loadingView != null) {
            loadingView.show(loadingText);
        }
    }

    /**
     * Shows the loading tip with a fixed built-in text.
     */
    public void showLoading() {
        setLoadingText(StringDecoderB.decode(new byte[]{}, 159));
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    /**
     * Has no effect before initCloseButton or after hideAll. The second scene uses the plain
     * countdown and the first uses the formatted one. The view is then made visible, because
     * initCloseButton leaves it GONE.
     */
    public void updateCountdown(int currentTimeSecond, int totalTimeSecond) {
        if (closeView != null && !closeHidden) {
            if (secondScene) {
                closeView.showCountdown(currentTimeSecond, totalTimeSecond);
            } else {
                closeView.showFormattedCountdown(currentTimeSecond, totalTimeSecond);
            }
            if (closeView.getVisibility() != View.VISIBLE) {
                closeView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same as updateCountdown, but the first scene shows the supplied text with the counts, and
     * the second scene ignores the text.
     */
    public void updateCountdownText(int timePast, int timeTotal, String text) {
        if (closeView != null && !closeHidden) {
            if (secondScene) {
                closeView.showCountdown(timePast, timeTotal);
            } else {
                closeView.updateCountdownText(timePast, timeTotal, text);
            }
            if (closeView.getVisibility() != View.VISIBLE) {
                closeView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unlike the text updates, this applies colours even after hideAll, because it does not check
     * closeHidden.
     */
    public void updateCloseInfo(String text, String bgColor, String textColor) {
        if (closeView == null) {
            return;
        }
        closeView.setColors(text, bgColor, textColor);
    }

    public void updateCloseText(String text) {
        if (closeView != null && !closeHidden) {
            closeView.setCloseText(text);
        }
    }

    /**
     * Recomputes the position of an existing mute button: a 27dp square 15dp from the left edge,
     * with a bottom margin of offsetBottom plus 15dp. offsetBottom is added as raw pixels.
     * Example: offsetBottom 0 leaves only the 15dp margin.
     */
    public void setMute(int offsetBottom) {
        if (muteButton == null) {
            return;
        }
        int mWidth = DensityUtils.dip2px(getContext(), 15f);
        int w = DensityUtils.dip2px(getContext(), 27f);
        RelativeLayout.LayoutParams muteParams = new RelativeLayout.LayoutParams(
                w, w);
        muteParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        muteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        muteParams.bottomMargin = offsetBottom + mWidth;
        muteParams.leftMargin = mWidth;
        muteButton.setLayoutParams(muteParams);
    }


    /**
     * Reports the close view's own close-visible state, and false when no close view exists.
     */
    public boolean isCloseShown() {
        if (closeView != null) {
            return closeView.isCloseVisible();
        } else {
            return false;
        }
    }

    /**
     * Creates no button when muteHidden is set. Its layout matches setMute, so a later setMute
     * call can move the button without changing its size.
     */
    public void initMuteButton(Context context, final int offsetBottom) {
        if (muteHidden) {
            return;
        }
        muteButton = new CloseButtonView(context);
        muteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the click changes nothing: the state and icon are only
                // toggled when the callback can be told through onMuteClick.
                if (rewardCallback != null) {
                    muted = !muted;
                    muteButton.setImageBitmap(DrawableLoader.loadBitmap(getContext(),
                            muted ? StringDecryptor.decrypt2(new byte[]{}, 255) : StringDecryptor.decrypt2(new byte[]{}, 211)));
                    rewardCallback.onMuteClick();
                }
            }
        });
        muteButton.setId(AdViewUtils.newViewId());
        int mWidth = DensityUtils.dip2px(getContext(), 15f);
        int w = DensityUtils.dip2px(getContext(), 27f);
        RelativeLayout.LayoutParams muteParams = new RelativeLayout.LayoutParams(
                w, w);
        muteParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        muteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        muteParams.bottomMargin = offsetBottom + mWidth;
        muteParams.leftMargin = mWidth;
        addView(muteButton, muteParams);
    }

    /**
     * Only affects the mute button. setUiClickable toggles both the mute button and the close
     * control.
     */
    public void setMuteClickable(boolean clickable) {
        if (muteButton != null) {
            muteButton.setClickable(clickable);
        }
    }

    public void setUiClickable(boolean canClick) {
        if (muteButton != null) {
            muteButton.setClickable(canClick);
        }
        if (closeView != null) {
            closeView.setCloseEnable(canClick);
        }
    }

    /**
     * Syncs the stored state and icon without calling onMuteClick, so outside code can match the
     * button to the player without sending a click event.
     */
    public void setMuteUi(boolean muted) {
        this.muted = muted;
        if (muteButton != null) {
            muteButton.setImageBitmap(DrawableLoader.loadBitmap(getContext(),
                    muted ? StringDecryptor.decrypt2(new byte[]{}, 26) : StringDecryptor.decrypt2(new byte[]{}, 252)));
        }
    }

    /**
     * Returns a code from 1 to 4. Group or type-8 ads give 3. No download info gives 1. Type-9 ads
     * give 2 if the package named by getTypeName is installed, else 4. Other ads give 1 when the
     * package named by getUrl is missing, 3 when it is installed and the image info's type is 1,
     * and 2 otherwise.
     */
    public int getIconStatus() {
        if (adModel.isTypeGroup() || adModel.isType8()) {
            return 3;
        }
        AppInfo appInfo = adModel.getDownloadInfo();
        if (appInfo != null) {
            if (adModel.isType9()) {
                return AdIntentLauncher.isPackageInstalled(getContext(), appInfo.getTypeName()) ? 2 : 4;
            } else {
                if (AdIntentLauncher.isPackageInstalled(getContext(), appInfo.getUrl())) {
                    AdTag imageInfo = adModel.getImageInfo();
                    if (imageInfo != null && 1 == imageInfo.getType()) {
                        return 3;
                    }
                    return 2;
                } else {
                    return 1;
                }
            }
        }
        return 1;
    }

    /**
     * Read setLandscape before calling this, because the flag is only checked here. Landscape
     * gives a 16.5dp top margin. Otherwise a portrait device with template type 4 gives 16dp, and
     * every other case gives 24dp. The right margin is always 15dp.
     */
    public void initCloseButton(Context context) {
        closeView = new CountdownCloseView(context);
        RelativeLayout.LayoutParams desParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        desParams.rightMargin = DensityUtils.dip2px(context, 15);
        if (landscape) {
            desParams.topMargin = DensityUtils.dip2px(context, 16.5f);

        } else {
            if (!ScreenAndDeviceInfoUtils.isLandscape(getContext())) {
                if (adModel != null && adModel.getTemplateType() == 4) {
                    desParams.topMargin = DensityUtils.dip2px(context, 16f);
                } else {
                    desParams.topMargin = DensityUtils.dip2px(context, 24f);
                }
            } else {
                desParams.topMargin = DensityUtils.dip2px(context, 24f);
            }
        }
        // The background is built from fixed shape and colour parameters and is applied through
        // setRewardCloseBg, which needs closeView to be assigned already.
        Drawable closeDrawable = BackgroundFactory.create(
                context,
                20,
                StringDecoderB.decode(new byte[]{}, 12),
                StringDecryptor.decrypt2(new byte[]{}, 246),
                0.33f);
        setRewardCloseBg(closeDrawable);
        closeView.setPadding(DensityUtils.dip2px(context, 13), DensityUtils.dip2px(context, 4),
                DensityUtils.dip2px(context, 13), DensityUtils.dip2px(context, 4));
        desParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(closeView, desParams);
        // Close clicks are forwarded to onCloseClick only when a callback is bound. setCloseEnable
        // and setUiClickable control whether the close view accepts clicks.
        closeView.setCloseListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardCallback != null) {
                    rewardCallback.onCloseClick();
                }
            }
        });
        // Starts hidden. The countdown, close and reset methods make it visible later.
        closeView.setVisibility(GONE);
    }

    /**
     * Shows the close state with its divider and makes the view visible, unless the control was
     * hidden by hideAll or never created.
     */
    public void showRewardClose() {
        if (closeView != null && !closeHidden) {
            closeView.showCloseWithDivider();
            if (closeView.getVisibility() != View.VISIBLE) {
                closeView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The null check on interactiveLayout also covers interactiveView, because
     * initInteractiveLayout assigns both together.
     */
    public void refreshInteractive() {
        if (interactiveLayout != null) {
            interactiveView.refresh();
        }
    }

    /**
     * Removes any earlier strip first, so that repeated calls replace the strip instead of
     * stacking copies. The fresh view id lets showAppInfo place its block below the strip.
     */
    public void initInteractiveLayout(String reqId) {
        if (interactiveLayout != null) {
            removeView(interactiveLayout);
        }
        interactiveLayout = new LinearLayout(getContext());
        interactiveLayout.setGravity(Gravity.CENTER);
        interactiveLayout.setOrientation(LinearLayout.HORIZONTAL);
        interactiveLayout.setBackgroundColor(Color.TRANSPARENT);

        interactiveLayout.setId(View.generateViewId());
        // The content view shares showListener, dismissListener and dialogListener, so its dialogs
        // report show and dismiss through the reward callback just as the panel does.
        AdContentView.AdContentViewBuilder builder = new AdContentView.AdContentViewBuilder(getContext(), adModel, reqId);
        builder.setOnShowListener(showListener);
        builder.setOnDismissListener(dismissListener);
        builder.setDialogCallback(dialogListener);
        interactiveView = builder.build();

        interactiveLayout.addView(interactiveView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams selParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        selParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // In landscape the strip sits 15dp from the left and 20dp from the top, and a tip is added
        // with the expand listener, so call setRewardClickExpandListener first. Otherwise the left
        // margin is 23dp, and the top margin is 20dp for template 4 on a portrait device and 27dp
        // in every other case.
        if (landscape) {
            selParams.leftMargin = DensityUtils.dip2px(getContext(), 15);
            selParams.topMargin = DensityUtils.dip2px(getContext(), 20);
            tipView = ViewUtils.addTip(getContext(), this, adModel, tipView, rewardClickExpandListener);
        } else {
            selParams.leftMargin = DensityUtils.dip2px(getContext(), 23);
            if (!ScreenAndDeviceInfoUtils.isLandscape(getContext())) {
                if (adModel != null && adModel.getTemplateType() == 4) {
                    selParams.topMargin = DensityUtils.dip2px(getContext(), 20);
                } else {
                    selParams.topMargin = DensityUtils.dip2px(getContext(), 27);
                }
            } else {
                selParams.topMargin = DensityUtils.dip2px(getContext(), 27);
            }
        }
        addView(interactiveLayout, selParams);
    }

    /**
     * Shared by the content view and the panel. Every show event reaches onDialogShow, but the
     * retain listener is reached only while dialogShown is set.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            if (rewardCallback != null) {
                rewardCallback.onDialogShow();
            }
            if (retainShowListener != null && dialogShown) {
                retainShowListener.onShow(dialog);
                dialogShown = false;
            }
        }
    };
    /**
     * Forwards every dismiss from the content view or the panel to onDialogDismiss.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (rewardCallback != null) {
                rewardCallback.onDialogDismiss();
            }
        }
    };
    /**
     * The feedback-dialog form of the same forwarding. It is used by the badge and the content
     * view.
     */
    private DialogCallback dialogListener = new DialogCallback() {
        @Override
        public void onShow() {
            if (rewardCallback != null) {
                rewardCallback.onDialogShow();
            }
        }

        @Override
        public void dismiss() {
            if (rewardCallback != null) {
                rewardCallback.onDialogDismiss();
            }
        }
    };

    /**
     * Receives panel click events in place of the reward callback when the ad's action type is 44.
     */
    public void setInteractiveRetainClickListener(InteractiveRetainClickListener retainClickListener) {
        this.retainClickListener = retainClickListener;
    }

    public void setRewardClickExpandListener(AdListener listener) {
        rewardClickExpandListener = listener;
    }

    public void setCloseClickable(boolean clickable) {
        if (closeView != null) {
            closeView.setCloseEnable(clickable);
        }
    }

    public CommonWebView getLightInteractiveComponents() {
        return lightWebView;
    }

    /**
     * Detaches the web view from its parent, clears its children, destroys it and drops the
     * reference. After this the getter returns null and further calls do nothing.
     */
    public void destroyLightWebView() {
        if (lightWebView != null) {
            ViewParent parent = lightWebView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(lightWebView);
            }
            lightWebView.removeAllViews();
            lightWebView.destroy();
            lightWebView = null;
        }
    }

    /**
     * Only a PanelView takes the value, as its show time. A BasicPanelView ignores it.
     */
    public void setDSPLongKey(long key) {
        if (dialog instanceof PanelView) {
            ((PanelView) dialog).setShowTime(key);
        }
    }

    /**
     * Removing and re-adding the mute and close views puts them last among this layout's children,
     * so they draw above views added since. addView with no params reuses each view's existing
     * LayoutParams, so both keep their positions.
     */
    public void reattachViews() {
        if (muteButton != null) {
            if (muteButton.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) muteButton.getParent();
                parent.removeView(muteButton);
            }
            addView(muteButton);
        }
        if (closeView != null) {
            if (closeView.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) closeView.getParent();
                parent.removeView(closeView);
            }
            addView(closeView);
        }
    }

    /**
     * Hides the countdown part and makes the close control visible, unless it was hidden by
     * hideAll.
     */
    public void resetCloseView() {
        if (closeView != null && !closeHidden) {
            closeView.hideCountdown();
            if (closeView.getVisibility() != View.VISIBLE) {
                closeView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setRewardCloseBg(Drawable bg) {
        if (closeView != null) {
            closeView.setBackground(bg);
        }
    }

    public void setConfigVerify(boolean canShow) {
    }

    /**
     * Notified through showListener once after each showDialog.
     */
    public void setRetainReportShowListener(DialogInterface.OnShowListener showListener) {
        this.retainShowListener = showListener;
    }

    /**
     * The second scene shows the close with its divider. The first scene shows every part of the
     * close view.
     */
    public void showCloseAlt() {
        if (closeView != null && !closeHidden) {
            if (secondScene) {
                showRewardClose();
            } else {
                closeView.showAllViews();
                if (closeView.getVisibility() != View.VISIBLE) {
                    closeView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setCloseTextColor(String colorStr) {
        if (closeView == null) {
            return;
        }
        closeView.setTextColor(colorStr);
    }

    /**
     * Only takes effect for web views created by later bindAd calls, because bindAd reads the
     * field when it builds the view.
     */
    public void setLightComponentsListener(LightComponentsListener lightComponentsListener) {
        this.lightComponentsListener = lightComponentsListener;
    }

    /**
     * Requires a panel from bindAd. Each call replaces the panel listener, then wires dismiss and
     * show, sets the title and shows the panel.
     */
    public void showDialog() {
        dialog.setPanelListener(new PanelListener() {
            @Override
            public void onPanelAction(int actionCode, PanelAction panelAction, AdUrls.ClickType clickType) {
                // Codes 501 and 502 go straight to onPanelClick and onPanelClose. Codes 503 and
                // 505 report a full click. Code 504 reports a full click only for action type 44.
                // Any other code is ignored.
                switch (actionCode) {
                    case 501:
                        if (rewardCallback != null) {
                            rewardCallback.onPanelClick();
                        }
                        break;
                    case 502:
                        if (rewardCallback != null) {
                            rewardCallback.onPanelClose();
                        }
                        break;
                    case 503:
                        if (adModel == null || panelAction == null) {
                            break;
                        }
                        // Packs the touch-down, touch-up and raw screen coordinates, the click
                        // area, scene, trigger mode and click type, so the handler can report
                        // exactly where and how the click happened.
                        ClickInfo clickInfo = new ClickInfo()
                                .setDownX(panelAction.getDownX())
                                .setDownY(panelAction.getDownY())
                                .setUpX(panelAction.getClickX())
                                .setUpY(panelAction.getClickY())
                                .setClickType(clickType)
                                .setArea(panelAction.getClickArea())
                                .setScene(panelAction.getClickScene())
                                .setTriggerType(panelAction.getTriggerMode())
                                .setRawX(panelAction.getScreenX())
                                .setRawY(panelAction.getScreenY());
                        // Action type 44 sends the click and its code to the retain listener.
                        // Otherwise the click is handled only if the reward callback is also an
                        // AdListener.
                        if (adModel.getActionType() == 44) {
                            if (retainClickListener != null) {
                                retainClickListener.onRetainClick(clickInfo, actionCode);
                            }
                        } else {
                            if (rewardCallback != null) {
                                if (rewardCallback instanceof AdListener) {
                                    ((AdListener) rewardCallback).handleClick(clickInfo);
                                }
                            }
                        }
                        break;
                    // For action type 44 a ClickInfo goes to the retain listener. Otherwise this
                    // counts as a plain panel click, with no click details.
                    case 504:
                        if (adModel != null) {
                            if (adModel.getActionType() == 44) {
                                if (retainClickListener != null) {
                                    ClickInfo clickInfo1 = new ClickInfo()
                                            .setDownX(panelAction.getDownX())
                                            .setDownY(panelAction.getDownY())
                                            .setUpX(panelAction.getClickX())
                                            .setUpY(panelAction.getClickY())
                                            .setClickType(clickType)
                                            .setArea(panelAction.getClickArea())
                                            .setScene(panelAction.getClickScene())
                                            .setTriggerType(panelAction.getTriggerMode())
                                            .setRawX(panelAction.getScreenX())
                                            .setRawY(panelAction.getScreenY());
                                    retainClickListener.onRetainClick(clickInfo1, actionCode);
                                }
                            } else {
                                if (rewardCallback != null) {
                                    rewardCallback.onPanelClick();
                                }
                            }
                        }
                        break;
                    case 505:
                        if (adModel == null || panelAction == null) {
                            break;
                        }
                        ClickInfo clickInfo2 = new ClickInfo()
                                .setDownX(panelAction.getDownX())
                                .setDownY(panelAction.getDownY())
                                .setUpX(panelAction.getClickX())
                                .setUpY(panelAction.getClickY())
                                .setClickType(clickType)
                                .setArea(panelAction.getClickArea())
                                .setScene(panelAction.getClickScene())
                                .setTriggerType(panelAction.getTriggerMode())
                                .setRawX(panelAction.getScreenX())
                                .setRawY(panelAction.getScreenY());
                        if (adModel.getActionType() == 44) {
                            if (retainClickListener != null) {
                                retainClickListener.onRetainClick(clickInfo2, actionCode);
                            }
                        } else {
                            if (rewardCallback != null) {
                                if (rewardCallback instanceof AdListener) {
                                    ((AdListener) rewardCallback).handleClick(clickInfo2);
                                }
                            }
                        }
                        break;
                }
            }
        });
        dialog.setOnDismissListener(dismissListener);
        dialog.setOnShowListener(showListener);
        // The title is set only when rewardType is 1. Example: with 15 reward seconds and no watch
        // click, the play message is formatted with 15. With 0 seconds the permission text is
        // used. After a watch click the permission text is used and the panel is told through
        // onClickRewardWatched.
        if (rewardType == 1) {
            if (!clickRewardWatch) {
                if (rewardSeconds > 0) {
                    String text = String.format(AdInfoUtils.getPlayMsg(adModel), rewardSeconds);
                    dialog.setTitle(text);
                } else {
                    dialog.setTitle(AdInfoUtils.getPermissionUrl(adModel));
                }

            } else {
                dialog.setTitle(AdInfoUtils.getPermissionUrl(adModel));
                dialog.onClickRewardWatched();
            }
        }
        dialog.show();
        // Set after show, which lets the next show event reach the retain listener through
        // showListener.
        dialogShown = true;
    }

    /**
     * Only read when initCloseButton and initInteractiveLayout create their views, so it must be
     * set before them.
     */
    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    /**
     * A value greater than 0 switches the title in showDialog to the formatted play message.
     */
    public void setRewardCountSecond(int rewardCountSecond) {
        this.rewardSeconds = rewardCountSecond;
    }

    public void setClickRewardWatch(boolean clickRewardWatch) {
        this.clickRewardWatch = clickRewardWatch;
    }
}
