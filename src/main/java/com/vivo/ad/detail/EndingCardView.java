/*
 * Builds a white, rounded end-of-ad card as a RelativeLayout. It stacks an icon, a one-line title,
 * a description of up to two lines, a score/download-count/app-size row and a 48 dp install-button
 * row, all chained with BELOW rules on generated ids. In landscape it also pins a hidden
 * EndingCardFiveElementView to the bottom. Public setters fill text, images and visibility after
 * construction. ACTION_UP coordinates recorded on the card feed the card-click ClickInfo built in
 * setClickListener, while the icon and install view receive the AdClickCallback directly.
 */
package com.vivo.ad.detail;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.base.view.clickable.AdSurfaceView;
import com.vivo.mobilead.unified.base.view.config.AdViewConfig;
import com.vivo.mobilead.util.AdCommonUtils;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdViewHelper;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.mobilead.util.TextComposer;

import java.io.File;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * @描述: 结束卡片样式 ---ViewGroup颜色 设置为白色
 */

public class EndingCardView extends RelativeLayout implements S15View {

    /**
     * Kept for dp conversion and for isLandscape, which reads orientation through it on every
     * call.
     */
    private Context context;
    private ClickableAdView iconView;
    private TextView titleView;
    private TextView descView;
    private LinearLayout scoreLayout;
    private ImageView scoreIcon;
    private TextView scoreText;
    private View scoreDivider;
    private TextView downloadCountView;
    private TextView appSizeView;
    private View appSizeDivider;
    private LinearLayout btnLayout;
    private AdSurfaceView installView;
    /**
     * Held as a field so the layout listener in setDesc can change its top margin after the text
     * is measured.
     */
    private RelativeLayout.LayoutParams btnLayoutParams;
    private LinearLayout.LayoutParams btnParams;
    private AdInfo adModel;

    /**
     * Position of the last ACTION_UP, in both view-local and screen coordinates, truncated to int.
     * All four are 0 until the first touch ends.
     */
    private int touchX;
    private int touchY;
    private int touchRawX;
    private int touchRawY;
    private String extraText = StringDecryptor.decrypt2(new byte[]{}, 167);
    private String extraLabel = StringDecryptor.decrypt2(new byte[]{}, 95);
    private String sizeSuffix = StringDecoderB.decode(new byte[]{}, 253);

    /**
     * Created only when initViews runs in landscape; null otherwise. The methods that use it check
     * landscape again at call time.
     */
    private EndingCardFiveElementView fiveElementView;

    public EndingCardView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The card as the ad container makes it: bound to the ad, its button and the card itself handing clicks to the
     * callback. The card is its own action button (getActionButton); config and flags are not read.
     */
    public EndingCardView(Context context, AdInfo adModel, AdClickCallback clickCallback, AdViewConfig config, int flags) {
        // this(context) builds every child first, so installView and iconView already exist when
        // the three setters use them.
        this(context);
        setBtnText(adModel);
        setBtnClick(clickCallback);
        setClickListener(adModel, clickCallback);
    }

    public View getActionButton() {
        return this;
    }

    /**
     * Stores coordinates only on ACTION_UP, then lets the superclass handle the event. On
     * ACTION_UP the superclass performs the click, so the card's click listener reads coordinates
     * already updated for this tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public void setAppSize(long size) {
        try {
            // Integer division by 1024 drops the remainder; for example, 5,000,000 becomes 4882,
            // followed by the decoded suffix. The size text and its divider start GONE and are
            // made visible here. Any exception is swallowed.
            appSizeView.setText(size / 1024 + StringDecoderB.decode(new byte[]{}, 253));
            appSizeView.setVisibility(VISIBLE);
            appSizeDivider.setVisibility(VISIBLE);
        } catch (Exception e) {
        }
    }

    public AdSurfaceView getAdInstallView() {
        return installView;
    }

    /**
     * Stores the ad as well; installView derives its own label from the AdInfo.
     */
    public void setBtnText(AdInfo adModel) {
        this.adModel = adModel;
        installView.setText(adModel);
    }

    public LinearLayout getEndingCardBtnLayout() {
        return btnLayout;
    }

    public void setBtnClick(AdClickCallback adWidgetClickListener) {
        installView.setOnAWClickListener(adWidgetClickListener);
    }

    /**
     * getLineCount is only valid after layout, so the check waits for the next global layout. The
     * button row then gets a 23 dp top margin if the description takes more than one line, or 42
     * dp if it takes one. The listener removes itself after running, so it runs once per setDesc
     * call.
     */
    public void setDesc(String desc) {
        descView.setText(desc);
        descView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                btnLayoutParams.topMargin = DensityUtils.dip2px(context, descView.getLineCount() > 1 ? 23f : 42f);
                btnLayout.setLayoutParams(btnLayoutParams);
                descView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setDownloadCount(String count) {
        downloadCountView.setText(count);
    }


    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    public void setIconFile(byte[] gif, File iconFile) {
        iconView.loadImage(gif, iconFile);
    }

    /**
     * String.valueOf on a float always shows a decimal part; for example, 4.0f appears as "4.0".
     */
    public void setScore(float score) {
        scoreText.setText(String.valueOf(score));
    }

    /**
     * Hides or shows the whole row, so the download count and app size disappear together with the
     * score.
     */
    public void setScoreState(boolean display) {
        scoreLayout.setVisibility(display ? VISIBLE : GONE);
    }


    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Order matters here. Each BELOW rule uses the id of the view created just before it, so ids
     * are assigned before the dependent params are added. The icon is a 60 dp square with a top
     * margin of 50 dp in landscape or 32 dp in portrait.
     */
    private void initViews(Context context) {
        this.context = context;
        // icon
        int iconSize = DensityUtils.dip2px(context, 60f);

        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.topMargin = DensityUtils.dip2px(this.context, isLandscape() ? 50f : 32f);
        iconParams.bottomMargin = DensityUtils.dip2px(this.context, 16f);

        iconParams.addRule(CENTER_HORIZONTAL);
        // A ClickableAdView, so setClickListener can hand the click callback to the icon.
        iconView = new ClickableAdView(this.context, 14);
        iconView.setId(AdViewUtils.newViewId());
        addView(iconView, iconParams);

        // title
        int titlePadding = DensityUtils.dip2px(this.context, 28f);
        // Side margins are 43 dp in landscape and 28 dp in portrait; the description block below
        // uses the same pair.
        int horMarginTitle = DensityUtils.dip2px(this.context, 43f);

        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = isLandscape() ? horMarginTitle : titlePadding;
        titleParams.rightMargin = isLandscape() ? horMarginTitle : titlePadding;
        titleParams.bottomMargin = DensityUtils.dip2px(this.context, 13.33f);
        titleParams.addRule(CENTER_HORIZONTAL);
        titleParams.addRule(BELOW, iconView.getId());

        titleView = new TextView(this.context);
        titleView.setId(AdViewUtils.newViewId());
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);

        addView(titleView, titleParams);

        // desc
        int prizeTextPadding = DensityUtils.dip2px(this.context, 28f);
        int horMarginText = DensityUtils.dip2px(this.context, 43f);

        LayoutParams descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.leftMargin = isLandscape() ? horMarginText : prizeTextPadding;
        descParams.rightMargin = isLandscape() ? horMarginText : prizeTextPadding;
        descParams.bottomMargin = DensityUtils.dip2px(this.context, 10f);
        descParams.addRule(BELOW, titleView.getId());
        descParams.addRule(CENTER_HORIZONTAL);

        descView = new TextView(this.context);
        descView.setId(AdViewUtils.newViewId());
        // The description is capped at two lines with an ellipsis. setDesc reads the resulting
        // line count to choose the button margin.
        descView.setMaxLines(2);
        descView.setLineSpacing(10, 1);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setIncludeFontPadding(false);
        descView.setGravity(Gravity.CENTER);
        descView.setTextColor(Color.GRAY);
        descView.setGravity(Gravity.CENTER);

        addView(descView, descParams);

        // score
        LayoutParams scoreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreParams.addRule(CENTER_HORIZONTAL);
        scoreParams.addRule(BELOW, descView.getId());

        scoreLayout = new LinearLayout(this.context);
        scoreLayout.setId(AdViewUtils.newViewId());
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreLayout.setLayoutParams(scoreParams);

        Bitmap scoreBg = DrawableLoader.loadBitmap(context, StringDecryptor.decrypt2(new byte[]{}, 173));
        scoreIcon = new ImageView(context);
        int scoreSize = DensityUtils.dp2px(context, 11);
        LinearLayout.LayoutParams scoreBgParams = new LinearLayout.LayoutParams(scoreSize, scoreSize);
        scoreIcon.setImageBitmap(scoreBg);
        scoreLayout.addView(scoreIcon, scoreBgParams);

        scoreText = new TextView(this.context);
        scoreText.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 93)));
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        LinearLayout.LayoutParams scoreImgParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreImgParams.setMargins(DensityUtils.dip2px(this.context, 1), 0, 0, 0);
        scoreLayout.addView(scoreText, scoreImgParams);

        // dividerWidth is used as the divider height: each divider is 1 dp wide and 8 dp tall,
        // with 6 dp side margins.
        int dividerWidth = DensityUtils.dip2px(this.context, 8f);
        int dividerMargin = DensityUtils.dip2px(this.context, 6f);
        scoreDivider = new View(this.context);
        scoreDivider.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 43)));
        LinearLayout.LayoutParams scoreDivParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1f), dividerWidth);
        scoreDivParams.setMargins(dividerMargin, 0, dividerMargin, 0);
        scoreLayout.addView(scoreDivider, scoreDivParams);

        downloadCountView = new TextView(this.context);
        downloadCountView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 6)));
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        downloadCountView.setLines(1);
        Drawable downDrawable = DrawableLoader.loadDrawable(context, StringDecoderB.decode(new byte[]{}, 70));
        if (downDrawable != null) {
            // The drawable's minimum width and intrinsic height are treated as dp values and
            // converted to pixels. setCompoundDrawables draws only drawables whose bounds are
            // already set, so this setBounds call is required.
            downDrawable.setBounds(0, 0, DensityUtils.dip2px(this.context, downDrawable.getMinimumWidth()), DensityUtils.dip2px(this.context, downDrawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(downDrawable, null, null, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(this.context, 2));
        }
        scoreLayout.addView(downloadCountView);

        // The size divider and size text both start GONE; only setAppSize makes them visible.
        appSizeDivider = new View(context);
        appSizeDivider.setBackgroundColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 63)));
        appSizeDivider.setVisibility(GONE);

        LinearLayout.LayoutParams appSizeDivParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1f), dividerWidth);
        appSizeDivParams.setMargins(dividerMargin, 0, dividerMargin, 0);
        scoreLayout.addView(appSizeDivider, appSizeDivParams);

        appSizeView = new TextView(context);
        appSizeView.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 214)));
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        appSizeView.setLines(1);
        appSizeView.setVisibility(GONE);
        scoreLayout.addView(appSizeView);
        addView(scoreLayout, scoreParams);

        // button
        int valueMarPortBtn = DensityUtils.dip2px(this.context, 22f);
        int valueMarLandBtn = DensityUtils.dip2px(this.context, 37f);


        btnLayout = new LinearLayout(this.context);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The button row spans the parent's width and is 48 dp tall. Side margins are 37 dp in
        // landscape and 22 dp in portrait, and the bottom margin is 22 dp. The 42 dp top margin is
        // a default that setDesc may lower to 23 dp.
        btnLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.context, 48f));
        btnLayoutParams.addRule(ALIGN_PARENT_LEFT);
        btnLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        btnLayoutParams.addRule(BELOW, scoreLayout.getId());
        btnLayoutParams.leftMargin = isLandscape() ? valueMarLandBtn : valueMarPortBtn;
        btnLayoutParams.rightMargin = isLandscape() ? valueMarLandBtn : valueMarPortBtn;
        btnLayoutParams.bottomMargin = valueMarPortBtn;
        btnLayoutParams.topMargin = DensityUtils.dip2px(context, 42f);

        btnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        installView = new AdSurfaceView(this.context);
        installView.setGravity(Gravity.CENTER);
        installView.setId(AdViewUtils.newViewId());
        installView.applyDefaultStyle();
        btnLayout.addView(installView, btnParams);
        addView(btnLayout, btnLayoutParams);

        // 金刚位
        if (isLandscape()) {
            LayoutParams fiveElementViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            fiveElementViewParams.bottomMargin = valueMarPortBtn;
            fiveElementViewParams.leftMargin = valueMarPortBtn;
            fiveElementViewParams.rightMargin = valueMarPortBtn;
            fiveElementViewParams.addRule(ALIGN_PARENT_LEFT);
            fiveElementViewParams.addRule(ALIGN_PARENT_RIGHT);
            fiveElementViewParams.addRule(ALIGN_PARENT_BOTTOM);
            fiveElementView = new EndingCardFiveElementView(this.context);
            addView(fiveElementView, fiveElementViewParams);
            fiveElementView.setVisibility(GONE);
        }

        // 背景
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(Color.WHITE);
        // Corners are 30 dp. The radii array runs top-left, top-right, bottom-right, bottom-left
        // (x,y per corner), so in landscape only the two left corners are rounded.
        int backgroundRadius = DensityUtils.dp2px(context, 30);
        if (isLandscape()) {
            float[] radius = new float[]{backgroundRadius, backgroundRadius, 0, 0, 0, 0, backgroundRadius, backgroundRadius};
            backgroundDrawable.setCornerRadii(radius);
        } else {
            backgroundDrawable.setCornerRadius(backgroundRadius);
        }
        setBackground(backgroundDrawable);
    }

    /**
     * Hands the title, install view and this card to AdViewHelper with a corner style and an extra
     * value chosen by orientation: LANDSCAPE with 2, or PORTRAIT with 0.
     */
    public void bindAd(AdInfo adModel, String detail) {
        this.adModel = adModel;
        AdViewHelper.dispatchAllAds(context, adModel,
                titleView, detail, installView,
                this, isLandscape() ? BackgroundFactory.AdCorner.LANDSCAPE : BackgroundFactory.AdCorner.PORTRAIT,
                isLandscape() ? 2 : 0);
    }

    /**
     * Sets a fallback description composed by TextComposer. Unlike setDesc, it does not re-run the
     * button-margin adjustment.
     */
    public void setDefaultDesc() {
        descView.setText(TextComposer.compose(
                StringDecoderB.decode(new byte[]{}, 214),
                StringDecryptor.decrypt2(new byte[]{}, 214),
                StringDecryptor.decrypt2(new byte[]{}, 96),
                StringDecoderB.decode(new byte[]{}, 214)));
    }

    private boolean isLandscape() {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Stores the ad in every case. The strip is filled and shown only in landscape and only when
     * AdTypeChecker accepts the ad; otherwise it stays GONE.
     */
    public void bindFiveElements(AdInfo adModel, String detail) {
        this.adModel = adModel;
        if (isLandscape() && AdTypeChecker.check(adModel)) {
            fiveElementView.bindData(adModel, detail);
            fiveElementView.setVisibility(VISIBLE);
        }
    }

    /**
     * The icon receives the callback directly. The card's own listener builds a ClickInfo from the
     * recorded touch, and the strip gets the callback under the same landscape and ad-type test
     * used by bindFiveElements.
     */
    public void setClickListener(AdInfo adModel, final AdClickCallback listener) {
        this.adModel = adModel;
        if (listener != null && iconView != null) {
            iconView.setOnADWidgetClickListener(listener);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ClickInfo clickInfo = new ClickInfo();
                    // Catching Throwable lets the callback still fire if building the ClickInfo
                    // fails. Since the assignment happens only after the whole chain succeeds, a
                    // failure leaves the empty ClickInfo created just above.
                    try {
                        clickInfo = ClickInfo
                                .create(touchRawX, touchRawY, touchX,
                                        touchY, false, AdUrls.ClickType.CARD_CLICK)
                                .setArea(NativeManager.getInstance().getArea(v))
                                .setJump(NativeManager.getInstance().handlerJump(v));
                        AdCommonUtils.fillClickStatus(v, clickInfo);
                    } catch (Throwable e) {
                    }
                    listener.onAdClick(v, clickInfo);
                }
            }
        });
        if (isLandscape() && AdTypeChecker.check(this.adModel)) {
            fiveElementView.setOnADWidgetClickListener(listener);
        }
    }

    /**
     * Returns null in portrait or when AdTypeChecker rejects the stored ad, so callers must check
     * for null.
     */
    public EndingCardFiveElementView getEndingCardFiveElementView() {
        if (isLandscape() && AdTypeChecker.check(adModel)) {
            return fiveElementView;
        }
        return null;
    }
}
