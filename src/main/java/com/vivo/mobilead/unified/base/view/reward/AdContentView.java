/*
 * Builds the app-detail panel of a reward ad. It holds a header from AppDetailView (icon, title,
 * description, score) above a ClickableBaseAdView button, both in a vertical contentLayout, and a
 * show…Layout call picks one of three arrangements. A show call should come before bindAd, because
 * bindAd binds only the bar that call created. setScene should also come before bindAd, because
 * setDownloadBtn reads scene. On the first pre-draw after attach, the panel passes its model,
 * title and views to AdViewHelper.dispatchAllAds. ACTION_UP coordinates and a TouchInfo record
 * feed the background ClickInfo and the touch-state queries.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.detail.AppDetailView;
import com.vivo.ad.detail.BackgroundFactory;
import com.vivo.ad.view.FeedbackDialog;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.base.view.AdActionBar;
import com.vivo.mobilead.unified.base.view.AdExpandedBar;
import com.vivo.mobilead.unified.base.view.clickable.ClickableBaseAdView;
import com.vivo.mobilead.util.AdCommonUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdIntentLauncher;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdViewHelper;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.HybridAdHelper;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.DownloadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class AdContentView extends LinearLayout implements View.OnClickListener, S1View, ClickStatusCallback {
    /**
     * Coordinates of the last ACTION_UP, view-relative and screen-relative, written in
     * dispatchTouchEvent and read by onClick when it builds the ClickInfo.
     */
    private int touchX = 0, touchY = 0;
    private int rawTouchX = 0, rawTouchY = 0;
    private AppDetailView iconView;
    private ClickableBaseAdView scrollView;
    private AdInfo adModel;
    private AdClickCallback bgClickCallback;
    private int scene;
    private String title;
    /**
     * bindDescSpan searches for this marker, and the two characters starting at it get a colour of
     * their own.
     */
    private String separator = StringDecoderB.decode(new byte[]{}, 175);
    /**
     * 1 for the expanded and bottom arrangements, 2 for the compact side one; the pre-draw
     * listener maps 1 to BOTTOM corners and any other value to SIDE.
     */
    private int layoutMode = 1;
    private LinearLayout contentLayout;
    private AdActionBar compactView;
    private AdExpandedBar expandedView;
    private String descText = StringDecryptor.decrypt2(new byte[]{}, 54);
    private String scoreText = StringDecoderB.decode(new byte[]{}, 27);
    private String downloadText = StringDecryptor.decrypt2(new byte[]{}, 223);

    /**
     * Holds the start and end of the current gesture and when it finished; isTouchable, isClicked
     * and getTouchTime read it.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    public AdContentView(Context context) {
        this(context, null);
    }

    public AdContentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The UP coordinates are saved here, before any child or onTouchEvent handles the event, so
     * onClick (which super.onTouchEvent triggers on that UP) already sees them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) ev.getRawX();
            rawTouchY = (int) ev.getRawY();
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Every constructor runs this skeleton: header first, then the button, both inside
     * contentLayout, so a later show method appends its bar below the button.
     */
    private void initViews() {
        setId(AdViewUtils.newViewId());
        setOnClickListener(this);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentParams.gravity = Gravity.CENTER_VERTICAL;
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);//填充的背景内容居中
        addView(contentLayout);

        iconView = new AppDetailView(getContext());
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.addView(iconView, iconLayoutParams);

        addScrollView(contentLayout);
    }

    public void startIconAnimation() {
        iconView.setDefaultDesc();
    }

    /**
     * Side arrangement: adds an AdActionBar 18 dp below the button and anchors the content to the
     * bottom. It uses a side-rounded background and limits the description to one ellipsized line
     * at most 247 dp wide. layoutMode 2 makes the pre-draw dispatch use SIDE corners.
     */
    public void showCompactLayout() {
        compactView = new AdActionBar(getContext());

        LinearLayout.LayoutParams compactLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        compactLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 18);
        contentLayout.addView(compactView, compactLayoutParams);

        layoutMode = 2;
        contentLayout.setGravity(Gravity.BOTTOM);//填充的背景内容靠底部

        setBackground(BackgroundFactory.createSideBackground(getContext(), 16, StringDecryptor.decrypt2(new byte[]{}, 3)));

        int padding1 = DensityUtils.dip2px(getContext(), 23.3f);
        int padding2 = DensityUtils.dip2px(getContext(), 16);
        contentLayout.setPadding(padding1, 0, padding1, padding2);

        TextView descView = iconView.getDescView();
        if (descView != null) {
            descView.setMaxWidth(DensityUtils.dip2px(getContext(), 247));
            descView.setEllipsize(TextUtils.TruncateAt.END);
            descView.setSingleLine();
        }

        compactView.applyLandscapeLayout();
    }

    /**
     * Expanded arrangement: adds an AdExpandedBar and keeps layoutMode 1 so dispatch uses BOTTOM
     * corners; the description keeps its default line settings and gets wider top and side
     * padding.
     */
    public void showExpandedLayout() {
        expandedView = new AdExpandedBar(getContext());

        LayoutParams expandedViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.addView(expandedView, expandedViewParams);

        layoutMode = 1;
        contentLayout.setGravity(Gravity.BOTTOM);//填充的背景内容靠底部

        setBackground(BackgroundFactory.createBottomBackground(getContext(), 16, StringDecoderB.decode(new byte[]{}, 97)));

        int padding1 = DensityUtils.dip2px(getContext(), 46.3f);
        int padding2 = DensityUtils.dip2px(getContext(), 29.6f);
        int padding3 = DensityUtils.dip2px(getContext(), 16);
        contentLayout.setPadding(padding1, padding2, padding1, padding3);
    }

    /**
     * Bottom arrangement: adds an AdActionBar with no top margin, a bottom-rounded background and
     * layoutMode 1. The description is one ellipsized line and the bar uses its portrait layout.
     */
    public void showBottomLayout() {
        compactView = new AdActionBar(getContext());

        LinearLayout.LayoutParams compactLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.addView(compactView, compactLayoutParams);

        layoutMode = 1;
        contentLayout.setGravity(Gravity.BOTTOM);//填充的背景内容靠底部

        setBackground(BackgroundFactory.createBottomBackground(getContext(), 16, StringDecryptor.decrypt2(new byte[]{}, 95)));


        int padding = DensityUtils.dip2px(getContext(), 30);
        int padding2 = DensityUtils.dip2px(getContext(), 18);
        contentLayout.setPadding(padding, 0, padding, padding2);

        // Replaces the 21.3 dp top and 18 dp bottom margins from addScrollView with 17 dp and 14
        // dp by editing the button's existing params object in place.
        LinearLayout.LayoutParams svLayoutParams = (LayoutParams) scrollView.getLayoutParams();
        svLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 17);
        svLayoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 14);

        TextView descView = iconView.getDescView();
        if (descView != null) {
            descView.setMaxLines(1);
            descView.setEllipsize(TextUtils.TruncateAt.END);
            descView.setSingleLine();
        }

        compactView.applyPortraitLayout();
    }

    /**
     * Creates the button row with the default style and setScrollClcikEnable(false); setBtnClick
     * later attaches its click callback.
     */
    private void addScrollView(LinearLayout contentLayout) {
        scrollView = new ClickableBaseAdView(getContext());
        scrollView.applyDefaultStyle();
        scrollView.setScrollClcikEnable(false);
        LinearLayout.LayoutParams scrollLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 21.3f);
        scrollLayoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 18);
        contentLayout.addView(scrollView, scrollLayoutParams);
    }

    /**
     * Static accessors that the pre-draw listener below uses to read this view's state.
     */
    public static AppDetailView getIconView(AdContentView sv) {
        return sv.iconView;
    }

    public static ViewTreeObserver.OnPreDrawListener getPreDrawListener(AdContentView sv) {
        return sv.preDrawListener;
    }

    public static AdInfo getAdModel(AdContentView sv) {
        return sv.adModel;
    }

    public static String getTitle(AdContentView sv) {
        return sv.title;
    }

    public static ClickableBaseAdView getScrollView(AdContentView sv) {
        return sv.scrollView;
    }

    public static int getLayoutMode(AdContentView sv) {
        return sv.layoutMode;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on every attach; the listener removes itself after its first call, so the dispatch
        // runs once per attach.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    private float touchStartY;

    /**
     * Runs just before the first draw after attach, once layout has placed the header title view
     * and the button, and hands them with the model and title to AdViewHelper.dispatchAllAds.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removed first so later frames cannot dispatch again; returning true lets this frame
            // draw.
            getViewTreeObserver().removeOnPreDrawListener(this);
            Context ctx = getContext();
            AdInfo model = getAdModel(AdContentView.this);
            TextView iconTitleView = getIconView(AdContentView.this).getTvTitle();
            String title = getTitle(AdContentView.this);
            ClickableBaseAdView scrollView = getScrollView(AdContentView.this);
            AdContentView view = AdContentView.this;
            AdViewHelper.dispatchAllAds(ctx, model, iconTitleView, title, scrollView, view,
                    getLayoutMode(view) == 1 ? BackgroundFactory.AdCorner.BOTTOM : BackgroundFactory.AdCorner.SIDE, 2);
            return true;
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Covers detaching before the first draw, when the listener has not yet removed itself.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handler = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                // Returning true here skips super.onTouchEvent, so no onClick fires. Example:
                // press at y=40 and release at y=42 gives 2 > 1, so no click; release at y=40.5
                // gives 0.5, which falls through to super and clicks.
                if (Math.abs(event.getY() - touchStartY) > 1) {
                    handler = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still counts as touched and stamps the time, but records no
                // end coordinate.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // DOWN and MOVE always reach super; because the view is clickable, super consumes DOWN, so
        // the later UP arrives here.
        return handler || super.onTouchEvent(event);
    }

    /**
     * Builds a BACKGROUND ClickInfo from the coordinates saved in dispatchTouchEvent, lets
     * AdCommonUtils add click status for the view, then forwards it; nothing happens if setBgClick
     * was never called.
     */
    @Override
    public void onClick(View v) {
        if (bgClickCallback != null) {
            ClickInfo clickInfo = ClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, false, AdUrls.ClickType.BACKGROUND).withView(v);
            AdCommonUtils.fillClickStatus(v, clickInfo);
            bgClickCallback.onAdClick(v, clickInfo);
        }
    }

    /**
     * One callback serves both the panel background and the header icon.
     */
    public void setBgClick(AdClickCallback adClick) {
        this.bgClickCallback = adClick;
        if (iconView != null) {
            iconView.setIconClick(adClick);
        }
    }

    public void setBtnClick(AdClickCallback btnClick) {
        if (scrollView != null) {
            scrollView.setOnAWClickListener(btnClick);
        }
    }

    public void setDialogListener(FeedbackDialog.DialogCallback dialogCallback) {
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    /**
     * Sets the button text from the ad, then HybridAdHelper adjusts it for the current scene, so
     * setScene must run first.
     */
    public void setDownloadBtn(AdInfo adInfo) {
        if (scrollView != null) {
            scrollView.setText(adInfo);
            HybridAdHelper.setTextForType(getContext(), scene, adInfo, scrollView);
        }
    }

    /**
     * Fills the header (icon, title, source name, score block), then the button text, then
     * whichever bars the earlier show call created.
     */
    public void bindAd(@NonNull AdInfo adInfo, String sourceAppend) {
        adModel = adInfo;
        title = adInfo.getTitle();
        // For ads that pass AdTypeChecker.check, the download info's title replaces the ad title
        // when that info exists.
        if (AdTypeChecker.check(adInfo)) {
            AppInfo appInfo = adModel.getDownloadInfo();
            if (appInfo != null) {
                title = appInfo.getTitle();
            }
        }

        String source = AdInfoUtils.getAppName(adInfo);

        AppInfo appInfo = adInfo.getDownloadInfo();
        // This URL from AdInfoUtils.getDeeplink is the icon source for both branches below.
        String iconUrl = AdInfoUtils.getDeeplink(adInfo);
        Bitmap cover;
        // icons with this suffix are loaded asynchronously, others come from the disk cache
        if (!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(StringDecryptor.decrypt2(new byte[]{}, 237))) {
            ImageLoader.getInstance().load(iconUrl, new DownloadCallback() {
                @Override
                public void onFileLoaded(String url, byte[] data, File file) {
                    super.onFileLoaded(url, data, file);
                    // post moves the icon update onto the UI thread that owns this view.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            getIconView(AdContentView.this).loadIcon(data, file);
                        }
                    });
                }
            });
            // The header shows no bitmap until the asynchronous load delivers data.
            cover = null;
        } else {
            cover = DiskCache.getInstance().getBitmap(iconUrl);
        }

        iconView.setIcon(cover);
        iconView.setTitle(title);
        iconView.setDesc(source);
        // -1 marks "no rating". With no download info, or a ratio of exactly -1, type-checked ads
        // hide the score row; otherwise the rating, download count and size are shown together.
        float score = -1;
        String downloadCount = "";
        long appSize = 0;
        if (appInfo != null) {
            score = appInfo.getRatio();
            downloadCount = appInfo.getContent();
            appSize = appInfo.getTimestamp();
        }
        if (AdTypeChecker.check(adInfo)) {
            if (score == -1) {
                iconView.setLlScoreState(false);
            } else {
                iconView.setLlScoreState(true);
                iconView.setScore(score);
                iconView.setDownloadCount(downloadCount);
                iconView.setAppSize(appSize);
            }
        } else {
            iconView.hideScore();//否则，隐藏评分
        }

        setDownloadBtn(adInfo);
        // Only bars created by an earlier show call are non-null, so only those get bound.
        if (compactView != null) {
            compactView.bindAd(adInfo, true, sourceAppend);
        }
        if (expandedView != null) {
            expandedView.bindAd(adInfo, true, sourceAppend);
        }
    }

    /**
     * Reads only the first slot of the play config; a missing config, an empty list or empty slot
     * text leaves the header unchanged.
     */
    public void bindDescSpan(AdInfo adInfo) {
        // colours the first item's text in three parts around the separator
        if (adInfo.getPlayConfig() != null && adInfo.getPlayConfig().getSlotList() != null) {
            List<AdItem> adItems = adInfo.getPlayConfig().getSlotList();

            if (adItems == null || adItems.size() <= 0)
                return;

            AdItem adItem = adItems.get(0);
            if (adItem != null && adItem.getText() != null && !adItem.getText().isEmpty()) {
                String description = adItem.getText();
                // When the package named by the download info's getUrl is installed, a fixed
                // description replaces the slot text. The slot item itself is rewritten with a
                // fixed text and a max length of 10, which changes the shared model.
                if (adInfo.getDownloadInfo() != null && adInfo.getPlayConfig() != null && AdIntentLauncher.isPackageInstalled(getContext(), adInfo.getDownloadInfo().getUrl())) {
                    description = StringDecryptor.decrypt2(new byte[]{}, 185);
                    adItem.setMaxLength(10);
                    adItem.setText(StringDecryptor.decrypt2(new byte[]{}, 214));
                }

                // Appending the marker guarantees indexOf below finds it. Example: a 12-character
                // description with the marker at index 5 gives [0,5) the first colour, [5,7) the
                // second and [7,12) the third.
                if (!description.contains(separator)) {
                    description = description + separator;
                }
                SpannableStringBuilder spannableString = new SpannableStringBuilder(description);
                int posSplit = description.indexOf(separator);
                if (posSplit != -1) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 34))), 0, posSplit, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 114))), posSplit, posSplit + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoderB.decode(new byte[]{}, 197))), posSplit + 2, description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    iconView.showMessage(spannableString);
                }
            }
        }
    }


    /**
     * Touch-state queries answered from touchInfo, which onTouchEvent updates on UP and CANCEL.
     */
    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }
}
