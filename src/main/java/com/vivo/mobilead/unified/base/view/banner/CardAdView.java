/*
 * Builds and binds a card-style banner ad view. It picks one of four layouts from the ad data and
 * reports clicks and on-screen geometry. bindAdData is the entry point: it clears the view,
 * recreates every child in initViews, and picks the video, normal, simple or big-image builder. It
 * then adds the close button and binds the action widget and the animated close icon, in that
 * order, because each later step reads views that an earlier step created. Clicks go through three
 * listeners that forward to the inherited bannerClickListener as ad, widget or close events, each
 * carrying the AdInfo held in adItem. The getters at the end measure the alpha, bounds and
 * coverage of the card, close button and action button for click reporting.
 */
package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdStyleConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.AdTrackingInfo;
import com.vivo.ad.detail.BackgroundFactory;
import com.vivo.ad.view.AdGifView;
import com.vivo.ad.view.AdBadgeView;
import com.vivo.ad.view.BaseAdView;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.listener.ViewClickInfoProvider;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.base.view.clickable.AdTapWidgetView;
import com.vivo.mobilead.unified.base.view.clickable.AreaJumpAdView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdImageView;
import com.vivo.mobilead.util.AdCommonUtils;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AdViewHelper;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.BitmapBlur;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.mobilead.util.ScreenAndDeviceInfoUtils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.DownloadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import decode.StringDecoder;
import app.decode.StringDecryptor;

/**
 * 卡片样式
 */
public class CardAdView extends AbstractBannerView implements S8View, ViewClickInfoProvider {

    /**
     * 关闭按钮
     */
    private ImageView closeView;

    /**
     * 左边图标
     */
    private ClickableAdImageView iconView;

    /**
     * Bold single-line title that the builders fill through AdViewHelper; it is separate from the
     * inherited titleView, which ViewUtils.attachTitleView returns and which each builder stores
     * back.
     */
    private TextView titleView2;

    /**
     * Small icon at the start of the info row in the normal layout, next to downloadCountView.
     */
    private ImageView countIconView;

    private TextView downloadCountView;

    /**
     * App summary text in the normal layout, filled by buildInfoText; it is hidden with its row
     * when the ad has no download info or isType9 is true.
     */
    private TextView infoView;

    private ImageView infoIconView;

    private TextView descView;

    /**
     * Brand text in the video layout: a prefix plus the brand, cut to 8 characters in
     * buildVideoLayout.
     */
    private TextView authorView;

    /**
     * Count text in the video layout, derived from appInfo.getTimestamp() divided by 1024.
     */
    private TextView countView;

    private TextView sourceText;

    /**
     * Badge in the video layout's source row; it is created inside buildVideoLayout, so it is set
     * only after that builder runs.
     */
    private AdBadgeView badgeView;

    /**
     * 行动按钮
     */
    private AdTapWidgetView buttonView;

    /**
     * 内容区域
     */
    private RelativeLayout rootLayout;

    /**
     * 行动按钮区域
     */
    private RelativeLayout actionLayout;

    /**
     * Area widget placed over the action button when the ad's AdStyleConfig is complete;
     * bindWidget removes the previous instance from actionLayout before making a new one.
     */
    private AreaJumpAdView widgetView;

    /**
     * 关闭区域
     */
    private RelativeLayout closeLayout;

    /**
     * 动图关闭按钮
     */
    private AdGifView closeGifView;

    /**
     * 卡片广告
     */
    private AdInfo adItem;

    public CardAdView(Context context) {
        this(context, null);
    }

    public CardAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String presetText = StringDecryptor.decode(new byte[]{}, 89);
    private String secondaryText = StringDecoder.decode(new byte[]{}, 4);
    private String extraText = StringDecryptor.decode(new byte[]{}, 199);

    /**
     * Recreates every child view from scratch, so bindAdData can be called again for a new ad. The
     * builders depend on the ids given here to iconView and actionLayout for their RIGHT_OF and
     * LEFT_OF rules.
     */
    private void initViews(Context context) {
        // Drops the children left from an earlier bind, so repeated binds don't stack layouts.
        removeAllViews();

        // Click on the card body outside any child widget; it is reported as a plain ad click with
        // the touch position recorded in the inherited fields.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bannerClickListener != null) {
                    // A default ClickInfo is built first, so a failure inside the try still
                    // reports the click. If create throws, this empty object is sent. If only
                    // fillClickStatus throws, the created object with jump and area set is sent.
                    ClickInfo clickInfo = new ClickInfo();
                    try {
                        clickInfo = ClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, false, ClickType.AD_VIEW)
                                .setJump(NativeManager.getInstance().handlerJump(view))
                                .setArea(NativeManager.getInstance().getArea(view));
                        AdCommonUtils.fillClickStatus(view, clickInfo);
                    } catch (Throwable throwable) {
                    }
                    bannerClickListener.onAdClick(view, adItem, clickInfo);
                }
            }
        });

        // 背景
        setBackground(BackgroundFactory.create(getContext(), 16f, StringDecryptor.decode(new byte[]{}, 169)));

        // 左边图标
        iconView = new ClickableAdImageView(context, DensityUtils.dip2px(context, 15));
        RelativeLayout.LayoutParams iconViewLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 60), DensityUtils.dip2px(context, 60));
        iconViewLayoutParams.leftMargin = DensityUtils.dip2px(context, 15);
        iconViewLayoutParams.topMargin = DensityUtils.dip2px(context, 14);
        iconViewLayoutParams.bottomMargin = DensityUtils.dip2px(context, 14);
        iconView.setLayoutParams(iconViewLayoutParams);
        iconView.setId(AdViewUtils.newViewId());
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The icon reports through onAdClick, like the card body, not through onWidgetClick, which
        // the button and title use.
        iconView.setOnADWidgetClickListener(new AdClickCallback() {
            @Override
            public void onAdClick(View view, ClickInfo clickInfo) {
                if (bannerClickListener != null) {
                    bannerClickListener.onAdClick(view, adItem, clickInfo);
                }
            }
        });

        // 标题
        titleView2 = new TextView(context);
        titleView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView2.setTextColor(Color.BLACK);
        titleView2.setTypeface(Typeface.DEFAULT_BOLD);
        titleView2.setSingleLine();
        titleView2.setEllipsize(TextUtils.TruncateAt.END);

        // 下载量图标
        countIconView = new ImageView(context);
        LinearLayout.LayoutParams countIconViewLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 8), DensityUtils.dip2px(context, 9));
        countIconViewLayoutParams.rightMargin = DensityUtils.dip2px(context, 3);
        countIconView.setImageDrawable(DrawableLoader.loadDrawable(context, StringDecoder.decode(new byte[]{}, 51)));
        countIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        countIconView.setLayoutParams(countIconViewLayoutParams);

        // 下载量
        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        downloadCountView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 108)));
        downloadCountView.setSingleLine();
        downloadCountView.setIncludeFontPadding(false);

        // 应用信息
        infoView = new TextView(context);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        infoView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 241)));
        infoView.setSingleLine();
        // Alpha 0.7 with the colour from the decoded string gives the muted info text; the divider
        // in the normal layout uses the same 0.7.
        infoView.setAlpha(0.7f);
        infoView.setIncludeFontPadding(false);

        // 应用信息图标
        infoIconView = new ImageView(context);
        infoIconView.setImageDrawable(DrawableLoader.loadDrawable(context,  StringDecryptor.decode(new byte[]{}, 27)));
        LinearLayout.LayoutParams infoIconViewLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 7.42f), DensityUtils.dip2px(context, 7.4f));
        infoIconViewLayoutParams.leftMargin = DensityUtils.dip2px(context, 4.3f);
        infoIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        infoIconView.setLayoutParams(infoIconViewLayoutParams);

        // 描述
        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descView.setTextColor(Color.BLACK);
        // The big-image layout resets this alpha to 1 because it recolours the text white over a
        // picture.
        descView.setAlpha(0.5f);
        descView.setSingleLine();
        descView.setEllipsize(TextUtils.TruncateAt.END);

        // 视频样式作者
        authorView = new TextView(context);
        authorView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        authorView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 183)));
        authorView.setSingleLine();
        authorView.setAlpha(0.5f);

        // 视频样式数量
        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 186)));
        countView.setSingleLine();
        countView.setAlpha(0.5f);

        // 视频样式来源
        sourceText = new TextView(context);
        sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        sourceText.setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 142)));
        sourceText.setSingleLine();
        sourceText.setEllipsize(TextUtils.TruncateAt.END);

        // 行动按钮区域
        actionLayout = new RelativeLayout(getContext());
        // Height MATCH_PARENT lets the button centre vertically inside the action area. The simple
        // and big-image layouts replace these params when they add actionLayout, while the normal
        // and video layouts keep them.
        RelativeLayout.LayoutParams actionLayoutLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        // 行动按钮
        buttonView = new AdTapWidgetView(context);
        RelativeLayout.LayoutParams buttonViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonView.setLayoutParams(buttonViewLayoutParams);

        // Needs an id because the text columns in every layout sit LEFT_OF this area and must not
        // run under the button.
        actionLayout.setId(AdViewUtils.newViewId());
        actionLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionLayoutLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionLayoutLayoutParams.rightMargin = DensityUtils.dip2px(context, 15);
        actionLayout.setLayoutParams(actionLayoutLayoutParams);
        actionLayout.addView(buttonView);
        // Default route for button taps. bindWidget clears it when a complete widget config lets
        // the AreaJumpAdView take over the clicks.
        buttonView.setOnAWClickListener(widgetClickListener);

    }

    /**
     * 构建简易样式
     */
    private void buildSimpleLayout(AdInfo adInfo) {
        // Used when the ad is not an app-type ad and its tracking info has no image URLs. It shows
        // only the title, the material name and the action button.
        Context context = getContext();

        rootLayout = new RelativeLayout(context);
        // rootLayout fills the card's default size, about 90dp high, so the centred text column
        // and button share that height.
        addView(rootLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);

        textLayout.addView(titleView2);
        textLayout.addView(descView);

        // attachTitleView receives the text column and the previous titleView and returns the view
        // to keep. Calling it after title and description are added puts whatever it attaches
        // after them in the column.
        titleView = ViewUtils.attachTitleView(getContext(), textLayout, adInfo, titleView, widgetClickListener);

        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.leftMargin = DensityUtils.dip2px(context, 24);
        // The same 27dp is used above and below, so with CENTER_VERTICAL the text column stays
        // centred in the 90dp card.
        int y = DensityUtils.dip2px(context, 27);
        textLayoutParams.topMargin = y;
        textLayoutParams.bottomMargin = y;
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());
        rootLayout.addView(textLayout, textLayoutParams);

        RelativeLayout.LayoutParams actionLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionLayoutParams.rightMargin = DensityUtils.dip2px(context, 15);
        rootLayout.addView(actionLayout, actionLayoutParams);


        AdTrackingInfo sourceInfo = adInfo.getTrackingInfo();
        // The title is filled only when tracking info exists; otherwise titleView2 keeps the empty
        // text it got in initViews.
        if (sourceInfo != null) {
            AdViewHelper.setAdTextFromList(getContext(), adInfo, titleView2, sourceInfo.getTitle());
        }
        descView.setText(getMaterialName(adInfo));

        // Each builder runs reset, refreshStyle, then setText, so the button drops the previous
        // ad's state before it shows the new ad's label.
        buttonView.reset();
        buttonView.refreshStyle();
        buttonView.setText(adInfo);
    }

    /**
     * 构建普通样式
     */
    private void buildNormalLayout(AdInfo adInfo) {
        // App-style layout without video: icon on the left, a text column with title, info row and
        // description in the middle, and the action area on the right.
        Context context = getContext();

        rootLayout = new RelativeLayout(context);
        addView(rootLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.leftMargin = DensityUtils.dip2px(context, 10);
        textLayoutParams.rightMargin = DensityUtils.dip2px(context, 11);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Both RIGHT_OF and LEFT_OF bound the column between the 60dp icon and the button, so long
        // titles are cut by the ellipsize set in initViews instead of overlapping.
        textLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());

        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        infoLayout.addView(countIconView);
        infoLayout.addView(downloadCountView);

        // 1x8dp vertical divider between the download count and the info text, tinted and faded to
        // match them.
        View aView = new View(context);
        LinearLayout.LayoutParams aViewLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        aViewLayoutParams.leftMargin = DensityUtils.dip2px(context, 7);
        aViewLayoutParams.rightMargin = DensityUtils.dip2px(context, 7);
        aViewLayoutParams.topMargin = DensityUtils.dip2px(context, 0.33f);
        aView.setLayoutParams(aViewLayoutParams);
        aView.setBackgroundColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 92)));
        aView.setAlpha(0.7f);
        infoLayout.addView(aView);
        infoLayout.addView(infoView);

        infoLayout.addView(infoIconView);


        textLayout.addView(titleView2);

        // One 4dp gap is reused above the info row and above the description for even spacing.
        int tm = DensityUtils.dip2px(context, 4);
        LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoLayoutParams.topMargin = tm;
        textLayout.addView(infoLayout, infoLayoutParams);

        LinearLayout.LayoutParams descViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descViewLayoutParams.topMargin = tm;
        textLayout.addView(descView, descViewLayoutParams);

        titleView = ViewUtils.attachTitleView(getContext(), textLayout, adInfo, titleView, widgetClickListener);

        // Children are added in the order icon, text, action. Relative rules resolve by id, so
        // this order only affects drawing, not placement.
        rootLayout.addView(iconView);
        rootLayout.addView(textLayout, textLayoutParams);
        rootLayout.addView(actionLayout);

        // The icon arrives asynchronously through loadImage and is applied on the UI thread once
        // loaded.
        loadImage(iconView, AdTypeUtil.getIconUrl(adInfo));


        AdTrackingInfo sourceAdTrackingInfo = adInfo.getTrackingInfo();
        if (sourceAdTrackingInfo != null) {
            AdViewHelper.setAdTextFromList(getContext(), adInfo, titleView2, sourceAdTrackingInfo.getTitle());
        }
        // The info row appears only for ads with download info that are not isType9. The count
        // shows the end-page download count, or an empty string when there is no end-page info.
        AppInfo appInfo = adInfo.getDownloadInfo();
        if (appInfo != null) {
            if (adInfo.isType9()) {
                infoLayout.setVisibility(View.GONE);
            } else {
                downloadCountView.setText(adInfo.getEndPageInfo() == null ? "" : String.valueOf(adInfo.getEndPageInfo().getDownloadCount()));
                infoView.setText(buildInfoText(appInfo));
            }

        } else {
            infoLayout.setVisibility(View.GONE);
        }
        descView.setText(getMaterialName(adInfo));


        buttonView.reset();
        buttonView.refreshStyle();
        buttonView.setText(adInfo);
    }

    /**
     * 构建大图样式
     */
    private void buildBigImageLayout(AdInfo adInfo) {
        // Used when the ad is not an app-type ad but its tracking info has at least one image URL.
        // A 52dp strip with text and button sits centred over a picture background.
        Context context = getContext();

        // bg is the card-sized rounded container. rootLayout is not given the full card height; it
        // goes into bg as a 52dp strip near the end of the method.
        FrameLayout bg = new FrameLayout(context);
        FrameLayout.LayoutParams bgLayoutParams = new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight());

        bg.setBackground(BackgroundFactory.create(context, 16f, StringDecoder.decode(new byte[]{}, 147)));
        addView(bg, bgLayoutParams);

        rootLayout = new RelativeLayout(context);

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);

        // The text colour and shadow change because the text is drawn over an image. These views
        // were made fresh in initViews, so the change does not carry over to the next bind.
        titleView2.setTextColor(Color.WHITE);
        titleView2.setTypeface(Typeface.DEFAULT_BOLD);
        titleView2.setShadowLayer(4f, 0, 4f, Color.parseColor(StringDecryptor.decode(new byte[]{}, 224)));
        descView.setTextColor(Color.WHITE);
        descView.setTypeface(Typeface.DEFAULT_BOLD);
        descView.setShadowLayer(4f, 0, 4f, Color.parseColor(StringDecryptor.decode(new byte[]{}, 95)));
        descView.setAlpha(1);

        textLayout.addView(titleView2);
        textLayout.addView(descView);

        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.leftMargin = DensityUtils.dip2px(context, 24);
        int y = DensityUtils.dip2px(context, 27);
        textLayoutParams.topMargin = y;
        textLayoutParams.bottomMargin = y;
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // actionLayout already has its id from initViews, so this rule works even though
        // actionLayout is added to rootLayout only below.
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());
        rootLayout.addView(textLayout, textLayoutParams);


        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLayoutParams.rightMargin = DensityUtils.dip2px(context, 15);
        rootLayout.addView(actionLayout, buttonLayoutParams);

        buttonView.reset();
        buttonView.refreshStyle();
        buttonView.setText(adInfo);


        AdTrackingInfo trackingInfo = adInfo.getTrackingInfo();
        if (trackingInfo != null) {
            AdViewHelper.setAdTextFromList(getContext(), adInfo, titleView2, trackingInfo.getTitle());
            List<String> imageList = trackingInfo.getImageUrls();
            // Only the first URL is used, and only when DiskCache already holds its bitmap.
            // Nothing is downloaded here, so with no cached entry the card keeps the plain rounded
            // background of bg.
            if (imageList != null && !imageList.isEmpty()) {
                String imgUrl = imageList.get(0);
                Bitmap bitmap = DiskCache.getInstance().getBitmap(imgUrl);
                if (bitmap != null) {
                    // The sharp image goes behind the 52dp strip right away. The blurred copy then
                    // becomes the whole card background, so the strip shows the clear picture over
                    // a blurred frame.
                    rootLayout.setBackground(new BitmapDrawable(bitmap));
                    // The picture is centre-cropped to the card's default size before blurring, so
                    // the blurred background matches the card's proportions.
                    Bitmap blurBitmap = BitmapBlur.centerCrop(bitmap, getDefaultWidth(), getDefaultHeight());
                    BitmapBlur.blurAsync(blurBitmap, 1f, 50, new BitmapBlur.BlurCallback() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            // The blur result is clipped with the same 16dp radius as the card
                            // background, so the corners stay rounded when it replaces that
                            // background.
                            setBackground(new BitmapDrawable(roundCorners(bitmap, DensityUtils.dip2px(context, 16f))));
                        }
                    });
                }
            }
        }
        descView.setText(getMaterialName(adInfo));

        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(getDefaultWidth(), DensityUtils.dip2px(context, 52));
        rootLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        bg.addView(rootLayout, rootLayoutParams);

        // Unlike the other layouts, the title view is attached to bg rather than to the text
        // column, so it is placed against the whole card.
        titleView = ViewUtils.attachTitleView(getContext(), bg, adInfo, titleView, widgetClickListener);
    }

    /**
     * Returns a copy of bitmap with rounded corners of radius round in pixels. It paints an
     * anti-aliased opaque rounded rectangle as a mask, then draws the source with SRC_IN, so
     * source pixels survive only where the mask is and the corners stay transparent.
     */
    private Bitmap roundCorners(Bitmap bitmap, float round) {
        // ARGB_4444 keeps the alpha channel the transparent corners need, at 4 bits per channel.
        Bitmap bgRoundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas roundCanvas = new Canvas(bgRoundBitmap);
        Paint roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
        Rect roundRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF roundRectF = new RectF(roundRect);
        // Clears the new bitmap to fully transparent before the mask is drawn, so everything
        // outside the rounded rectangle stays empty.
        roundCanvas.drawARGB(0, 0, 0, 0);
        roundCanvas.drawRoundRect(roundRectF, round, round, roundPaint);
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        roundCanvas.drawBitmap(bitmap, roundRect, roundRectF, roundPaint);
        return bgRoundBitmap;
    }

    /**
     * 构建视频样式
     */
    private void buildVideoLayout(AdInfo adInfo) {
        // App-style layout for ads with video info. The middle column holds the title, an author
        // and count row, and a source row ending in a badge.
        Context context = getContext();

        rootLayout = new RelativeLayout(context);
        addView(rootLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.leftMargin = DensityUtils.dip2px(context, 10);
        textLayoutParams.rightMargin = DensityUtils.dip2px(context, 11);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());

        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        infoLayout.addView(authorView);

        View aView = new View(context);
        LinearLayout.LayoutParams aViewLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 10));
        aViewLayoutParams.leftMargin = DensityUtils.dip2px(context, 7);
        aViewLayoutParams.rightMargin = DensityUtils.dip2px(context, 7);
        aView.setLayoutParams(aViewLayoutParams);
        aView.setBackgroundColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 161)));
        infoLayout.addView(aView);

        infoLayout.addView(countView);

        LinearLayout sourceLayout = new LinearLayout(context);
        sourceLayout.setOrientation(LinearLayout.HORIZONTAL);
        sourceLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams sourceViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 on the source text with weight 0 on the divider and badge lets the text shrink
        // and ellipsize, so the badge stays visible.
        sourceViewLayoutParams.weight = 1;
        sourceLayout.addView(sourceText, sourceViewLayoutParams);

        View bView = new View(context);
        int tm = DensityUtils.dip2px(context, 4);
        LinearLayout.LayoutParams bViewLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        bViewLayoutParams.leftMargin = tm;
        bViewLayoutParams.rightMargin = tm;
        bViewLayoutParams.weight = 0;
        bView.setBackgroundColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 120)));
        sourceLayout.addView(bView, bViewLayoutParams);

        LinearLayout.LayoutParams tagViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tagViewLayoutParams.weight = 0;

        badgeView = new AdBadgeView(getContext());
        badgeView.setStyle(Color.parseColor(StringDecoder.decode(new byte[]{}, 170)), 9);
        badgeView.setId(AdViewUtils.newViewId());
        sourceLayout.addView(badgeView, tagViewLayoutParams);

        textLayout.addView(titleView2);

        int m = DensityUtils.dip2px(context, 4);
        LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoLayoutParams.topMargin = m;
        textLayout.addView(infoLayout, infoLayoutParams);

        LinearLayout.LayoutParams sourceLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sourceLayoutParams.topMargin = m;
        textLayout.addView(sourceLayout, sourceLayoutParams);

        titleView = ViewUtils.attachTitleView(getContext(), textLayout, adInfo, titleView, widgetClickListener);

        rootLayout.addView(iconView);
        rootLayout.addView(textLayout, textLayoutParams);
        rootLayout.addView(actionLayout);

        loadImage(iconView, AdTypeUtil.getIconUrl(adInfo));

        AppInfo appInfo = adInfo.getDownloadInfo();

        if (appInfo != null) {
            if (adInfo.isType9()) {
                infoLayout.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(appInfo.getBrand())) {
                    String brand = appInfo.getBrand();
                    // Prefix plus brand is capped at 8 characters. For example, a 3-character
                    // prefix and a 7-character brand give 10 characters, which are cut to the
                    // first 8.
                    String brandFormat = StringDecryptor.decode(new byte[]{}, 3) + brand;
                    if (brandFormat.length() > 8) {
                        brandFormat = brandFormat.substring(0, 8);
                    }
                    authorView.setText(brandFormat);
                }
                // The count is the timestamp divided by 1024, then cast to int and floored at 1. A
                // timestamp of 5000 gives 4, and 500 gives 0, which becomes 1. A quotient beyond
                // int range wraps on the cast, and a wrapped negative value also becomes 1.
                int downloadCount = (int) (appInfo.getTimestamp() / (1024L));
                if (downloadCount <= 0) {
                    downloadCount = 1;
                }
                countView.setText(downloadCount + StringDecoder.decode(new byte[]{}, 230));
                sourceText.setText(appInfo.getTypeName());
                // In this layout the title comes from the app name, and only in this branch;
                // otherwise titleView2 stays empty.
                AdViewHelper.setAdTextFromList(getContext(), adInfo, titleView2, appInfo.getAppName());
            }
        } else {
            infoLayout.setVisibility(View.GONE);
        }

        // The badge is bound for every video ad, even when the info row above it is hidden.
        badgeView.setAdInfo(adInfo, sourceAppend);

        buttonView.reset();
        buttonView.refreshStyle();
        buttonView.setText(adInfo);
    }

    /**
     * Loads imgUrl through ImageLoader and applies the result to adView. Either callback can fire:
     * raw bytes or file go through loadImage with a round overlay colour set first, and a decoded
     * bitmap goes through setImageBitmap. Both are posted to this view's UI thread before touching
     * adView.
     */
    private void loadImage(final BaseAdView adView, String imgUrl) {
        ImageLoader.getInstance().load(imgUrl, new DownloadCallback() {
            @Override
            public void onFileLoaded(final String imgUrl, final byte[] bytes, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (adView != null) {
                            adView.setGifRoundWithOverlayColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 11)));
                            adView.loadImage(bytes, file);
                        }
                    }
                });
            }

            @Override
            public void onBitmapLoaded(final String url, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (adView != null) {
                            adView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * 构建关闭按钮
     */
    private void buildCloseButton() {
        // The close area is added to the card after the content, so it draws on top of the
        // top-left corner. It must exist before bindCloseIcon, which resizes closeView and may add
        // the animated icon to closeLayout.
        closeLayout = new RelativeLayout(getContext());

        closeView = new ImageView(getContext());
        closeView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dip2px(getContext(), 16), DensityUtils.dip2px(getContext(), 16)));
        closeView.setImageDrawable(DrawableLoader.loadDrawable(getContext(), StringDecryptor.decode(new byte[]{}, 77)));
        closeView.setOnClickListener(closeClickListener);
        FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), 8);
        closeLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 2.33f);

        // closeLayout is a RelativeLayout, so adding closeView converts its FrameLayout params to
        // RelativeLayout params. bindCloseIcon relies on that in its instanceof check.
        closeLayout.addView(closeView);
        addView(closeLayout, closeLayoutParams);
    }

    /**
     * 绑定行动按钮挂件
     */
    private void bindWidget(AdInfo adInfo) {

        // Only runs when the ad carries an AdStyleConfig. Without one, the button keeps
        // widgetClickListener and gets no setAdInfo call here.
        AdStyleConfig widgetConfig = adInfo.getAdResult();
        if (widgetConfig != null) {
            if (widgetView != null) {
                actionLayout.removeView(widgetView);
            }

            buttonView.setAdInfo(adInfo, 1);

            // For a complete config, the AreaJumpAdView is added after the button, so it draws
            // over it. The button's own listener is removed, so widget taps are reported once
            // through the area view.
            if (!widgetConfig.isIncomplete()) {
                widgetView = new AreaJumpAdView(getContext());
                buttonView.setOnAWClickListener(null);
                widgetView.setOnADWidgetClickListener(widgetClickListener);
                widgetView.setDataToView(widgetConfig);
                actionLayout.addView(widgetView);
            }
        }
    }

    /**
     * 绑定动图关闭按钮区域
     */
    private void bindCloseIcon(AdInfo adInfo) {

        // Runs only when the ad has a product config. It resizes and centres the static close icon
        // using the config's size, with 16 passed to getWidthPxOr and getHeightPxOr.
        AdStyleConfig adStyleConfig = adInfo.getProductConfig();
        if (adStyleConfig != null) {
            closeGifView = new AdGifView(getContext());

            ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
            closeView.setScaleType(ImageView.ScaleType.FIT_XY);
            // True after buildCloseButton, because closeLayout converted the params on add. The
            // resize rule is skipped if closeView's params are of any other type.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {

                // 设置关闭按钮大小
                int selfCloseWidth = adStyleConfig.getWidthPxOr(getContext(), 16);
                int selfCloseHeight = adStyleConfig.getHeightPxOr(getContext(), 16);

                RelativeLayout.LayoutParams closeBtnLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                closeBtnLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                closeBtnLayoutParams.width = selfCloseWidth;
                closeBtnLayoutParams.height = selfCloseHeight;
                closeView.setLayoutParams(closeBtnLayoutParams);
            }

            // For a complete config, the animated icon takes over: closeView loses its listener,
            // and closeGifView gets the shared close listener and is added over it. For an
            // incomplete config, the gif view is built but never added.
            if (!adStyleConfig.isIncomplete()) {
                closeView.setOnClickListener(null);
                closeGifView.setDataToView(adStyleConfig);
                closeGifView.setOnClickListener(closeClickListener);
                closeLayout.addView(closeGifView);
            }
        }
    }


    /**
     * Entry point for a new ad. It stores the ad for the click listeners, rebuilds all children,
     * and chooses a layout.
     */
    @Override
    public void bindAdData(AdInfo adInfo, int posId) {

        adItem = adInfo;

        initViews(getContext());
        // App-type ads (AdTypeChecker.check, isType56 or isType9) use the video layout when video
        // info is present and the normal layout otherwise. All other ads use the simple layout
        // with no images and the big-image layout with at least one.
        if (AdTypeChecker.check(adInfo) || adInfo.isType56() || adInfo.isType9()) {
            if (adInfo.getVideoInfo() != null) {
                buildVideoLayout(adInfo);
            } else {
                buildNormalLayout(adInfo);
            }
        } else {
            AdTrackingInfo sourceAdTrackingInfo = adInfo.getTrackingInfo();
            // A null tracking info, a null list or an empty list each count as simple. Only a list
            // with one or more URLs selects the big-image layout.
            boolean isSimple = sourceAdTrackingInfo == null || sourceAdTrackingInfo.getImageUrls() == null || sourceAdTrackingInfo.getImageUrls().size() <= 0;

            if (isSimple) {
                buildSimpleLayout(adInfo);
            } else {
                buildBigImageLayout(adInfo);
            }
        }
        // 构建关闭按钮
        buildCloseButton();
        // 行动按钮
        bindWidget(adInfo);
        // 关闭按钮图标
        bindCloseIcon(adInfo);
        // The inherited adContentView is cleared before attachAdView runs with this view and the
        // new ad.
        adContentView = null;
        attachAdView(this, adInfo);
    }

    /**
     * Returns the app summary plus a fixed suffix, or a fixed fallback text when appInfo is null
     * or its summary is empty.
     */
    private String buildInfoText(AppInfo appInfo) {
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getSummary())) {
            return appInfo.getSummary() + StringDecoder.decode(new byte[]{}, 91);
        } else {
            return StringDecoder.decode(new byte[]{}, 86);
        }
    }

    @Override
    public int getDefaultHeight() {
        // A fixed 90dp. The simple, normal and video layouts size rootLayout to this height.
        return DensityUtils.dip2px(getContext(), 90);
    }

    @Override
    public int getDefaultWidth() {
        // The card is the smaller of 360dp and the shorter screen side, minus 15dp on each side.
        // At density 3 on a 1080x2400 screen, that is min(1080, 1080) - 90 = 990 px.
        return Math.min(DensityUtils.dip2px(getContext(), 360), Math.min(ScreenAndDeviceInfoUtils.getScreenWidth(), ScreenAndDeviceInfoUtils.getScreenHeight()))
                - DensityUtils.dip2px(getContext(), 15) * 2;
    }


    @Override
    public String getAdAlpha() {
        // Reports the lowest alpha found for this card, as a percentage, for click information.
        return String.valueOf(com.vivo.mobilead.util.view.ViewUtils.getMinAlphaPercent(this));
    }

    @Override
    public String getAdCoordinate() {
        // The card's coordinates are taken from its parent's bounds. When the parent is not a
        // ViewGroup, an empty string is returned.
        ViewParent viewParent = getParent();
        if (viewParent instanceof ViewGroup) {
            return com.vivo.mobilead.util.view.ViewUtils.getViewBoundsString((ViewGroup) viewParent);
        }
        return "";
    }

    @Override
    public String getAdAreaCover() {
        return com.vivo.mobilead.util.view.ViewUtils.getCoveringViewsText((ViewGroup) getParent());
    }

    @Override
    public int getCloseAlpha() {
        // Measures closeView even when the animated close icon covers it and handles the clicks.
        return com.vivo.mobilead.util.view.ViewUtils.getAlphaPercent(closeView);
    }

    @Override
    public String getCloseCoordinate() {
        return com.vivo.mobilead.util.view.ViewUtils.getViewBoundsString(closeView);
    }

    @Override
    public String getCloseAreaCover() {
        return com.vivo.mobilead.util.view.ViewUtils.getCoveringViewsText(closeView);
    }

    @Override
    public String getBtnAlpha() {
        // Measures the inner button, not actionLayout or the AreaJumpAdView that may sit over it.
        return String.valueOf(com.vivo.mobilead.util.view.ViewUtils.getAlphaPercent(buttonView));
    }

    @Override
    public String getBtnCoordinate() {
        return com.vivo.mobilead.util.view.ViewUtils.getViewBoundsString(buttonView);
    }

    /**
     * Shared by the action button, the area widget and the attached title views. It reports widget
     * clicks with the current adItem, so taps after a rebind refer to the newest ad.
     */
    private final AdClickCallback widgetClickListener = new AdClickCallback() {
        @Override
        public void onAdClick(View view, ClickInfo clickInfo) {
            if (bannerClickListener != null) {
                bannerClickListener.onWidgetClick(view, adItem, clickInfo);
            }
        }
    };

    /**
     * Shared by the static close icon and the animated one. bindCloseIcon moves it from one to the
     * other, so a close is reported only once.
     */
    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (bannerClickListener != null) {
                bannerClickListener.onCloseClick();
            }
        }
    };
}
