/*
 * Builds an app card in code: a centered vertical column inside this RelativeLayout holding an
 * icon, a title, an app-name line, a hidden tag line, a score row, a clickable description view
 * and an action bar. bindAd fills these from an AdInfo and its download info. showTag or
 * showDefaultTag may then replace the app-name line with a colored tag. Touches are tracked two
 * ways: dispatchTouchEvent keeps the last lift coordinates, which onClick packs into a background
 * ClickInfo, while onTouchEvent feeds a TouchInfo that isClicked, isTouchable and getTouchTime
 * read back. After attach, a pre-draw listener that removes itself on first use passes the bound
 * ad and key views to AdViewHelper.dispatchAllAds.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.detail.BackgroundFactory;
import com.vivo.ad.detail.RatingView;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.FeedbackDialog.DialogCallback;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.base.view.AdActionBar;
import com.vivo.mobilead.unified.base.view.clickable.ClickableBaseAdView;
import com.vivo.mobilead.unified.base.view.clickable.JumpClickAdView;
import com.vivo.mobilead.util.AdCommonUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdIntentLauncher;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdViewHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.mobilead.util.HybridAdHelper;
import com.vivo.mobilead.util.ScreenAndDeviceInfoUtils;
import com.vivo.mobilead.util.TextComposer;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.DownloadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class AppCardView extends RelativeLayout implements View.OnClickListener, S1View, ClickStatusCallback {
    private JumpClickAdView imageView;
    private LinearLayout rootLayout;
    private TextView titleView;
    private LinearLayout.LayoutParams titleParams;
    private TextView descView;
    private LinearLayout.LayoutParams descParams;
    private TextView tagView;
    private ClickableBaseAdView descriptionView;
    private RatingView ratingView;
    private LinearLayout scoreRow;
    private LinearLayout.LayoutParams scoreRowParams;
    private TextView scoreView;
    private TextView downloadView;
    private TextView downloadCountView;
    private AdInfo adModel;
    private AdActionBar bottomBar;
    /**
     * Coordinates of the last ACTION_UP, both view-relative and raw screen values. They stay 0
     * until the first lift, so a click raised before any touch reports 0,0.
     */
    private int touchX = 0;
    private int touchY = 0;
    private int touchRawX = 0;
    private int touchRawY = 0;
    /**
     * Source string given to bindAd and forwarded to both bottomBar calls.
     */
    private String sourceTag;

    private String defaultText = StringDecryptor.decrypt2(new byte[]{}, 249);
    private String labelText = StringDecryptor.decrypt2(new byte[]{}, 67);
    private String reservedText = StringDecryptor.decrypt2(new byte[]{}, 83);

    private Context appContext;
    private final TouchInfo touchInfo = new TouchInfo();
    /**
     * Marker that showTag uses to split the tag text into differently colored parts.
     */
    private String separator = StringDecoderB.decode(new byte[]{}, 87);
    /**
     * Starts empty so a pre-draw dispatch that runs before bindAd passes an empty title instead of
     * null.
     */
    private String adTitle = "";
    /**
     * Y at ACTION_DOWN, compared at ACTION_UP to tell a tap from a drag.
     */
    private float downY;
    /**
     * Read by bindAd through HybridAdHelper.setTextForType, so setScene must come before bindAd.
     * It stays 0 if never set.
     */
    private int scene;
    /**
     * Set by setBgClick. While it is null, onClick does nothing.
     */
    private AdClickCallback clickListener;

    /**
     * Static accessor that the image-load callback in bindAd uses to reach the icon view.
     */
    public static JumpClickAdView getImageView(AppCardView appCardView) {
        return appCardView.imageView;
    }

    /**
     * Rounds to one decimal, then raises anything below 4.0 to 4.0. For example, 4.26 gives
     * round(42.6)=43, which is 4.3; 3.46 gives 3.5, which is shown as 4.0.
     */
    private void setAppTextScore(float f) {
        float score = ((float) Math.round(f * 10)) / 10.0f;
        if (score < 4.0f)
            score = 4.0f;
        if (scoreView != null)
            scoreView.setText(String.valueOf(score));
    }

    /**
     * Hides with INVISIBLE rather than GONE, so the row keeps its height and the views below it do
     * not shift up.
     */
    private void setLlScoreState(boolean z) {
        if (z) {
            scoreRow.setVisibility(VISIBLE);
        } else {
            scoreRow.setVisibility(INVISIBLE);
        }
    }

    public AppCardView(Context context) {
        this(context, null);
    }

    public AppCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Runs before any child sees the event, so the lift position is captured even when a child
     * consumes the tap. It always delegates to super.
     */
    @Override//记录抬起时的触摸坐标
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) ev.getRawX();
            touchRawY = (int) ev.getRawY();
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);

    }

    /**
     * Both shorter constructors end here, so the whole view tree exists before any bind or show
     * call.
     */
    public AppCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Children are added top to bottom in display order: icon, title, app name, tag, score row,
     * description, action bar. Inserting a view elsewhere changes where it appears.
     */
    private void initViews(Context context) {
        this.appContext = context;
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER);
        imageView = new JumpClickAdView(context, DensityUtils.dip2px(context, 16));
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 65.33f), DensityUtils.dip2px(context, 65.33f));
        imageView.setLayoutParams(imageParams);
        rootLayout.addView(imageView);

        titleView = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 12);
        titleView.setLayoutParams(titleParams);
        // The title is a single line, at most 181dp wide, and long text is cut with an ellipsis at
        // the end.
        titleView.setMaxWidth(DensityUtils.dip2px(context, 181));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create(StringDecryptor.decrypt2(new byte[]{}, 224), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(Color.BLACK);
        rootLayout.addView(titleView);
        descView = new TextView(context);
        descParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 4);
        descParams.bottomMargin = DensityUtils.dip2px(context, 4);
        descView.setLayoutParams(descParams);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 12));
        descView.setMaxLines(2);
        // The width limit is fixed by orientation at construction, 480dp in landscape and 300dp in
        // portrait. It is not recomputed on rotation.
        descView.setMaxWidth(DensityUtils.dip2px(context, ScreenAndDeviceInfoUtils.isLandscape(getContext()) ? 480 : 300));
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 135)));
        rootLayout.addView(descView);
        tagView = new TextView(getContext());
        LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tagParams.gravity = Gravity.CENTER;
        tagParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        tagParams.bottomMargin = DensityUtils.dip2px(getContext(), 8);
        tagView.setLayoutParams(tagParams);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tagView.setLines(1);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setTypeface(Typeface.DEFAULT_BOLD);
        tagView.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        // The tag starts GONE. showTag and showDefaultTag make it visible and hide descView, so
        // only one of the two lines is shown at a time.
        tagView.setVisibility(View.GONE);
        rootLayout.addView(tagView, tagParams);
        scoreRow = new LinearLayout(context);
        scoreRow.setOrientation(LinearLayout.HORIZONTAL);
        scoreRow.setGravity(Gravity.CENTER_VERTICAL);
        scoreRowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreRow.setLayoutParams(scoreRowParams);
        rootLayout.addView(scoreRow, scoreRowParams);
        ratingView = new RatingView(context);
        // The 3dp left margin separates the stars from the numeric score.
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtils.dip2px(getContext(), 3), 0, 0, 0);
        scoreView = new TextView(getContext());
        scoreView.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 187)));
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        scoreRow.addView(ratingView);
        scoreRow.addView(scoreView, params);
        View view1 = new View(context);
        View view2 = new View(context);
        // This one params object, 1dp by 8dp with 5dp side margins, is shared by both divider
        // views, so any later change to it affects both.
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        viewParams.leftMargin = DensityUtils.dip2px(context, 5);
        viewParams.rightMargin = DensityUtils.dip2px(context, 5);
        view1.setLayoutParams(viewParams);
        view1.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 83)));
        view2.setLayoutParams(viewParams);
        view2.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 112)));
        downloadView = new TextView(context);
        downloadView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        downloadView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 210)));
        Drawable drawable = DrawableLoader.loadDrawable(context, StringDecoderB.decode(new byte[]{}, 159));
        // setCompoundDrawables needs explicit bounds. If no drawable is found, the text is shown
        // without an icon.
        if (drawable != null) {

            drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()), DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            downloadView.setCompoundDrawables(drawable, null, null, null);
            downloadView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
        }
        // Final row order: stars, score, divider, download text, divider, size text.
        scoreRow.addView(view1);
        scoreRow.addView(downloadView);
        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        downloadCountView.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 41)));
        scoreRow.addView(view2);
        scoreRow.addView(downloadCountView);

        descriptionView = new ClickableBaseAdView(context);
        // The description style is chosen once, by orientation at construction time.
        if (ScreenAndDeviceInfoUtils.isLandscape(context)) {
            descriptionView.useLandscapeStyle();
        } else {
            descriptionView.usePortraitStyle();
        }

        descriptionView.setScrollClcikEnable(false);
        LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descriptionParams.topMargin = DensityUtils.dip2px(getContext(), 27.67f);
        descriptionParams.bottomMargin = DensityUtils.dip2px(getContext(), 12);
        rootLayout.addView(descriptionView, descriptionParams);
        bottomBar = new AdActionBar(context);
        rootLayout.addView(bottomBar);
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootParams.addRule(CENTER_IN_PARENT);
        addView(rootLayout, rootParams);
        // Taps that no child consumes reach onClick as background clicks.
        setOnClickListener(this);

    }

    /**
     * Requires a non-null adInfo. It fills the icon, title, app name, score row, description and
     * action bar, and it should run before showTag, which hides the app-name line filled here.
     */
    public void bindAd(@NonNull AdInfo adInfo, String str) {
        this.adModel = adInfo;
        this.sourceTag = str;
        String deepLink = AdInfoUtils.getDeeplink(adInfo);
        Bitmap bitmap = null;
        // If the link is empty or lacks the expected ending, the icon is read synchronously from
        // DiskCache and may be null. Otherwise it is loaded asynchronously by ImageLoader.
        if (TextUtils.isEmpty(deepLink) || !deepLink.endsWith(StringDecryptor.decrypt2(new byte[]{}, 63))) {
            bitmap = DiskCache.getInstance().getBitmap(deepLink);
        } else {
            ImageLoader.getInstance().load(deepLink, new DownloadCallback() {
                @Override
                public void onFileLoaded(final String str, final byte[] bArr, final File file) {
                    super.onFileLoaded(str, bArr, file);
                    // post runs the update on this view's UI thread, whichever thread delivered
                    // the file.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            getImageView(AppCardView.this).loadImage(bArr, file);
                        }
                    });
                }
            });
        }

        // In the async branch bitmap is still null here, so any earlier icon is cleared until the
        // load arrives.
        imageView.setImageBitmap(bitmap);

        adTitle = adInfo.getTitle();

        // When AdTypeChecker accepts the ad and download info exists, the app title replaces the
        // ad title.
        if (AdTypeChecker.check(adInfo)) {
            AppInfo appInfo = adInfo.getDownloadInfo();
            if (appInfo != null)
                adTitle = appInfo.getTitle();
        }
        titleView.setText(adTitle);
        this.descView.setText(AdInfoUtils.getAppName(adInfo));
        AppInfo appInfo = adInfo.getDownloadInfo();
        // -1 marks "no rating". It remains when appInfo is null, and then the score row stays
        // hidden.
        float fRating = -1.0f;
        String downloadCount = "";
        long downloadSize = 0;
        if (appInfo != null) {
            fRating = appInfo.getRatio();
            downloadCount = appInfo.getContent();
            downloadSize = appInfo.getTimestamp();
        }

        // The score row is shown only for ads AdTypeChecker accepts that also have a rating other
        // than -1.
        if (AdTypeChecker.check(adInfo)) {
            if (fRating == -1.0f) {
                setLlScoreState(false);
            } else {
                setLlScoreState(true);
                this.ratingView.setRating(fRating);
                setAppTextScore(fRating);
                this.downloadView.setText(downloadCount);
                try {
                    // The value is divided by 1024 in long arithmetic, which truncates. For
                    // example, 5120 gives "5" and 2047 gives "1", followed by a fixed suffix. Any
                    // exception here leaves the previous text in place.
                    downloadCountView.setText(downloadSize / 1024 + StringDecryptor.decrypt2(new byte[]{}, 231));
                } catch (Exception e) {
                }
            }
        } else {
            setLlScoreState(false);
        }

        descriptionView.setText(adInfo);
        // Uses the scene set earlier through setScene.
        HybridAdHelper.setTextForType(getContext(), scene, adInfo, descriptionView);
        // The bar is bound and then updated with the same model and tag. Its layout follows the
        // orientation at bind time.
        bottomBar.bindAd(adModel,true, this.sourceTag);
        bottomBar.updateAdInfo(adModel, this.sourceTag);
        if (ScreenAndDeviceInfoUtils.isLandscape(appContext)) {
            bottomBar.applyLandscapeLayout();
        } else {
            bottomBar.applyPortraitLayout();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach. It removes itself on its first pre-draw, and it is also
        // removed on detach.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            // Runs once, after layout, when the views have their sizes. adModel is still null if
            // bindAd has not been called.
            AdViewHelper.dispatchAllAds(getContext(), adModel, titleView, adTitle,
                    descriptionView, AppCardView.this, BackgroundFactory.AdCorner.CARD, 2);
            // Returning true lets the current frame draw.
            return true;
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            ClickInfo clickInfo = ClickInfo.create(touchRawX, touchRawY,
                    touchX, touchY, false, AdUrls.ClickType.BACKGROUND).withView(v);
            AdCommonUtils.fillClickStatus(v, clickInfo);
            clickListener.onAdClick(v, clickInfo);
        }
    }

    public void showTag(AdInfo adInfo) {
        // Returns without changes when there is no play config or slot list. An empty list, or a
        // first item with null or empty text, also leaves the views as they are.
        if (adInfo.getPlayConfig() == null || adInfo.getPlayConfig().getSlotList() == null) {
            return;
        }

        List<AdItem> entities = adInfo.getPlayConfig().getSlotList();
        if (entities != null && entities.size() > 0) {
            AdItem adItem = entities.get(0);
            if (adItem != null && adItem.getText() != null && !adItem.getText().isEmpty()) {

                String desc = adItem.getText();
                if (adInfo.getDownloadInfo() != null && adInfo.getPlayConfig() != null) {
                    // When the package from the download info is installed, a fixed text is shown
                    // instead. The shared AdItem is changed in place (max length 10, new text), so
                    // other readers of this item see the change.
                    if (AdIntentLauncher.isPackageInstalled(getContext(), adInfo.getDownloadInfo().getUrl())) {
                        desc = StringDecoderB.decode(new byte[]{}, 186);
                        adItem.setMaxLength(10);
                        adItem.setText(StringDecryptor.decrypt2(new byte[]{}, 172));
                    }
                }

                // Appending the marker when it is absent means indexOf finds it, so the coloring
                // branch below runs.
                if (!desc.contains(separator)) {
                    desc = desc + separator;
                }
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(desc);
                int index = desc.indexOf(separator);
                if (index != -1) {
                    // Three colors cover [0,index), [index,index+2) and [index+2,end). For
                    // example, with the marker at index 4, characters 0–3 take the first color,
                    // 4–5 the second and 6 onward the third.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 28))), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoderB.decode(new byte[]{}, 69)));
                    spannableStringBuilder.setSpan(foregroundColorSpan, index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 207))), index + 2, desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tagView.setText(spannableStringBuilder);
                    tagView.setVisibility(View.VISIBLE);
                    descView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void showDefaultTag() {
        // Builds the tag from four fixed pieces, without reading any slot data, and then swaps
        // visibility the same way showTag does.
        tagView.setText(TextComposer.compose(StringDecoderB.decode(new byte[]{}, 46), StringDecoderB.decode(new byte[]{}, 213), StringDecoderB.decode(new byte[]{}, 121), StringDecryptor.decrypt2(new byte[]{}, 68)));
        tagView.setVisibility(View.VISIBLE);
        descView.setVisibility(View.GONE);
    }

    /**
     * Must be called before bindAd to have any effect.
     */
    public void setScene(int scene) {
        this.scene = scene;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                // 小于1当作点击处理
                if (Math.abs(event.getY() - downY) > 1) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    public void setDialogListener(DialogCallback callback) {
    }

    /**
     * The same callback handles background taps and taps on the icon.
     */
    public void setBgClick(AdClickCallback callback) {
        this.clickListener = callback;
        imageView.setOnADWidgetClickListener(callback);

    }

    /**
     * Routes taps on the description view to the given callback.
     */
    public void setBtnClick(AdClickCallback callback) {
        if (descriptionView != null) {
            descriptionView.setOnAWClickListener(callback);
        }

    }
}
