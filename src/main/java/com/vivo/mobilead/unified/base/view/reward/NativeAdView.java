/*
 * Builds an ad card inside this LinearLayout: a rounded container holding a logo image, a row of
 * name, version and size labels, a multi-coloured title line and an action button, with an action
 * bar appended once data is bound. The constructor builds the views through initLayout in a fixed
 * order, so they stack top to bottom. setAdData then fills them from an AdInfo. Touch coordinates
 * recorded on ACTION_UP in onInterceptTouchEvent feed the ClickInfo that the logo and container
 * handlers send to the ClickListener with code 4, while button clicks go through onActionClick
 * with code 3. A pre-draw listener hands the bound views to AdViewHelper once per attach, and
 * setLayoutOrientation switches card width and title size.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.detail.BackgroundFactory;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.ClickListener;
import com.vivo.ad.view.FeedbackDialog.DialogCallback;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.base.view.AdActionBar;
import com.vivo.mobilead.unified.base.view.clickable.ClickableBaseAdView;
import com.vivo.mobilead.unified.base.view.clickable.JumpClickAdView;
import com.vivo.mobilead.unified.base.view.clickable.TouchLinearLayout2;
import com.vivo.mobilead.util.AdCommonUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdIntentLauncher;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdViewHelper;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.HybridAdHelper;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.DownloadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.AdClickChecker;

import java.io.File;
import java.util.List;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class NativeAdView extends LinearLayout {

    /**
     * Stays null until setAdData; click handlers built in the constructor read this field at click
     * time, so they see whatever ad was bound last.
     */
    private AdInfo adData = null;
    private LinearLayout infoLayout;
    private TextView nameView, versionView, sizeView, titleView;
    private JumpClickAdView getLogoView;
    /**
     * Root card that holds every child view; initLayout creates it before any init method adds to
     * it.
     */
    private TouchLinearLayout2 container = null;
    private ClickableBaseAdView actionButton;
    private AdActionBar mediaView;
    /**
     * Null until setBtnClick; while null, logo, container and button clicks are dropped.
     */
    private ClickListener clickListener;
    /**
     * Title text; updateDescription appends the suffix to it once and colours it around that
     * suffix.
     */
    private String description = StringDecryptor.decrypt(new byte[]{}, 188);
    /**
     * 0 gives a full-width card with an 18dip title, 1 gives a 233dp card with a 16dip title; any
     * other value leaves both as they were.
     */
    private int layoutOrientation = 0;
    /**
     * Kept here and also forwarded to mediaView in setPermissionDialogListener.
     */
    private DialogCallback permissionListener;

    /**
     * Read only inside setAdData when choosing button text, so it must be set before setAdData to
     * have any effect.
     */
    private int scene;
    /**
     * Marker whose position in the description splits the title into its coloured spans.
     */
    private String suffix = StringDecryptor.decrypt(new byte[]{}, 201);

    /**
     * Last ACTION_UP position, local and screen, reused by click handlers; values persist from the
     * previous gesture until a new up arrives.
     */
    protected int touchX, touchY, touchRawX, touchRawY;

    public NativeAdView(@NonNull Context context) {
        this(context, null);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the whole view tree immediately, so every view field except mediaView's placement is
     * ready before setAdData is called.
     */
    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener removes itself on its first pre-draw, so re-registering here makes the
        // dispatch run once per attach.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Covers a detach that happens before any draw, when the listener would still be
        // registered.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercept sees events headed for children too, so the up position is stored before a
        // child's click listener fires; returning super leaves dispatch unchanged.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) ev.getRawX();
            touchRawY = (int) ev.getRawY();
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Name is capped at 5 ems and version at 9, both single-line and end-ellipsized, while size is
     * left unbounded so it is never cut.
     */
    private void initInfoRow(Context context) {
        nameView = new TextView(context);
        versionView = new TextView(context);
        sizeView = new TextView(context);

        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        nameView.setMaxLines(1);
        nameView.setMaxEms(5);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        versionView.setMaxLines(1);
        versionView.setMaxEms(9);
        versionView.setEllipsize(TextUtils.TruncateAt.END);

        nameView.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 0)));
        versionView.setTextColor(Color.parseColor(StringDecoderB.decrypt(new byte[]{}, 255)));
        sizeView.setTextColor(Color.parseColor(StringDecoderB.decrypt(new byte[]{}, 128)));

        LayoutParams na = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        na.rightMargin = DensityUtils.dip2px(context, 5);
        LayoutParams ve = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ve.rightMargin = DensityUtils.dip2px(context, 5);

        // Horizontal row centred in the card; it is added only if the container exists, which
        // initLayout guarantees by creating it first.
        infoLayout = new LinearLayout(context);
        infoLayout.addView(nameView, na);
        infoLayout.addView(versionView, na);
        infoLayout.addView(sizeView);
        infoLayout.setOrientation(HORIZONTAL);
        infoLayout.setGravity(Gravity.CENTER);

        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.CENTER;
        rowParams.topMargin = DensityUtils.dip2px(getContext(), 10F);
        if (container != null) {
            container.addView(infoLayout, rowParams);
        }
    }

    /**
     * titleView must be assigned before updateDescription runs, because that method writes the
     * styled text into it.
     */
    private void initTitle() {
        titleView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(), 10F);
        titleView.setLayoutParams(params);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(DensityUtils.dip2px(getContext(), 10F), 0, DensityUtils.dip2px(getContext(), 10F), 0);
        // Applies the default description and suffix so the title is populated even before any ad
        // data arrives.
        updateDescription();
        container.addView(titleView, params);
    }

    /**
     * Logo is a 50dp square centred 15dp below the card top; the 12dp value is passed to the
     * JumpClickAdView constructor.
     */
    private void initLogo() {
        getLogoView = new JumpClickAdView(getContext(), DensityUtils.dip2px(getContext(), 12));
        getLogoView.setScaleType(ImageView.ScaleType.FIT_XY);
        int logoSize = DensityUtils.dip2px(getContext(), 50);
        LayoutParams layoutParams = new LayoutParams(logoSize, logoSize);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 15F);
        if (container != null) {
            container.addView(getLogoView, layoutParams);
        }
        getLogoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // If building the ClickInfo throws, the empty ClickInfo created just above is
                    // still sent, so the click is not lost.
                    if (AdClickChecker.canHandleClick(adData)) {
                        ClickInfo clickInfo = new ClickInfo();
                        try {
                            clickInfo = ClickInfo.create(touchRawX, touchRawY, touchX, touchY, false, AdUrls.ClickType.CLICK)
                                    .setJump(NativeManager.getInstance().handlerJump(v))
                                    .setArea(NativeManager.getInstance().getArea(v));
                            AdCommonUtils.fillClickStatus(v, clickInfo);
                        } catch (Exception e) {
                            //ignore
                        }
                        // Code 4 is the same value the container uses, so logo and card clicks are
                        // reported identically.
                        clickListener.onAdClick(adData, clickInfo, 4);
                    }
                }
            }
        });
    }

    /**
     * The call order of the init methods is the vertical order of the children; changing it
     * reorders the card.
     */
    private void initLayout() {
        setId(AdViewUtils.newViewId());
        container = new TouchLinearLayout2(getContext());
        DensityUtils.dip2px(getContext(), 199.33333F);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER;
        container.setLayoutParams(params1);
        container.setOrientation(LinearLayout.VERTICAL);
        // The card gets a 16dp-radius background from BackgroundFactory.
        container.setBackground(BackgroundFactory.create(getContext(), 16.0F, StringDecoderB.decrypt(new byte[]{}, 119)));
        addView(container);

        //logo
        initLogo();

        //名称，大小，版本
        initInfoRow(getContext());

        //描述
        initTitle();

        //按钮
        initActionButton();

        // Card-wide click: the same ClickInfo building as the logo, with any failure leaving an
        // empty ClickInfo.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    if (AdClickChecker.canHandleClick(adData)) {
                        ClickInfo clickInfo = new ClickInfo();
                        try {
                            clickInfo = ClickInfo.create(touchRawX, touchRawY, touchX, touchY, false, AdUrls.ClickType.CLICK)
                                    .setJump(NativeManager.getInstance().handlerJump(v))
                                    .setArea(NativeManager.getInstance().getArea(v));
                            AdCommonUtils.fillClickStatus(v, clickInfo);
                        } catch (Exception e) {
                            //ignore
                        }
                        clickListener.onAdClick(adData, clickInfo, 4);
                    }
                }
            }

        });

        // Created here but only added to the card at the end of setAdData, below the button.
        mediaView = new AdActionBar(getContext());
    }

    /**
     * When the ad has download info and play config and the package named by the download URL is
     * installed, the description is replaced and the first slot item's text is overwritten with a
     * 10-character cap. The suffix is then appended once and the text is split into three colours:
     * [0, i), [i, i+2) and [i+2, end). For example, with the suffix found at index 4 in a
     * 9-character string, the spans are 0–4, 4–6 and 6–9.
     */
    private void updateDescription() {
        if (adData != null && adData.getDownloadInfo() != null) {
            if (adData.getPlayConfig() != null) {
                if (AdIntentLauncher.isPackageInstalled(getContext(), adData.getDownloadInfo().getUrl())) {
                    description = StringDecoderB.decrypt(new byte[]{}, 62);
                    List<AdItem> slotList = adData.getPlayConfig().getSlotList();
                    if (slotList != null && slotList.size() > 0) {
                        AdItem adItem = slotList.get(0);
                        if (adItem != null && adItem.getText() != null && !adItem.getText().isEmpty()) {
                            adItem.setMaxLength(10);
                            adItem.setText(StringDecryptor.decrypt(new byte[]{}, 21));
                        }
                    }
                }
            }
        }
        // The contains check keeps repeated calls, first from initTitle and again from setAdData,
        // from appending the suffix twice.
        if (!description.contains(suffix)) {
            description = description + suffix;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(description);
        int i = description.indexOf(suffix);
        if (i != -1) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoderB.decrypt(new byte[]{}, 141))), 0, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 251))), i, i + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 204))), i + 2, description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(builder);
        }
    }

    /**
     * Full-width button 41.33dp high with 10dp vertical and 15dp horizontal margins inside the
     * card.
     */
    private void initActionButton() {
        actionButton = new ClickableBaseAdView(getContext());

        int btnHeight = DensityUtils.dp2px(getContext(), 41.33f);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, btnHeight);
        int marginV = DensityUtils.dip2px(getContext(), 10f);
        int marginH = DensityUtils.dip2px(getContext(), 15f);
        params1.topMargin = marginV;
        params1.leftMargin = marginH;
        params1.rightMargin = marginH;
        params1.bottomMargin = marginV;
        container.addView(actionButton, params1);

        actionButton.setOnAWClickListener(new AdClickCallback() {
            @Override
            public void onAdClick(View v, ClickInfo clickInfo) {
                // Forwards only when a listener, ad and ClickInfo are all present; code 3
                // separates button clicks from card and logo clicks, which use 4.
                if (clickListener != null && adData != null && clickInfo != null) {
                    clickListener.onActionClick(adData, clickInfo, 3);
                }
            }
        });
    }

    public void setBtnClick(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    /**
     * Adjusts the container params after the parent has laid out, so a width change is only picked
     * up on a later measure pass; the title size is reapplied on every layout.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (container != null && container.getLayoutParams() instanceof LayoutParams) {
            LayoutParams params = (LayoutParams) container.getLayoutParams();
            if (layoutOrientation == 0) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else if (layoutOrientation == 1) {
                params.width = DensityUtils.dip2px(getContext(), 233F);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
        }
    }

    /**
     * Reads adData.getMainAd() straight away, so a null ad throws here. An end-card main ad gets
     * no top padding, while every other ad gets 15dp on all sides.
     */
    public void setAdData(AdInfo adData) {
        this.adData = adData;
        int padding = DensityUtils.dip2px(getContext(), 15);
        AdInfo2 mainAd = adData.getMainAd();
        if (mainAd != null && mainAd.isEndCardType()) {
            setPadding(padding, 0, padding, padding);
        } else {
            setPadding(padding, padding, padding, padding);
        }

        if (getLogoView != null) {
            // Loads the image for the URL from AdInfoUtils.getDeeplink; both callbacks post to the
            // view's thread before touching the logo.
            ImageLoader.getInstance().load(AdInfoUtils.getDeeplink(adData), new DownloadCallback() {
                @Override
                public void onBitmapLoaded(String url, final Bitmap bitmap) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null) {
                                getLogoView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFileLoaded(String url, final byte[] gifData, final File gifFile) {
                    super.onFileLoaded(url, gifData, gifFile);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // Animated data may arrive as bytes, as a file or as both; the overlay
                            // colour is set before the image is loaded.
                            if (gifData != null || gifFile != null) {
                                getLogoView.setGifRoundWithOverlayColor(ColorUtils.parseColor(StringDecryptor.decrypt(new byte[]{}, 78)));
                                getLogoView.loadImage(gifData, gifFile);
                            }
                        }
                    });
                }
            });
        }

        // The info row is filled only when AdTypeChecker accepts the ad, and any exception leaves
        // the labels as they were. Size is getTimestamp() divided by 1024 plus unit text, so
        // 2,097,152 shows as 2048.
        if (AdTypeChecker.check(adData)) {
            try {
                AppInfo appInfo = adData.getDownloadInfo();
                if (appInfo != null) {
                    nameView.setText(appInfo.getTitle());
                    versionView.setText(StringDecoderB.decrypt(new byte[]{}, 109) + appInfo.getLandingPage());
                    sizeView.setText((appInfo.getTimestamp() / 1024L) + StringDecoderB.decrypt(new byte[]{}, 99));
                }
            } catch (Exception e) {
                //ignore
            }
        }
        // Text is set from the ad first, then HybridAdHelper may replace it for the current scene,
        // then the style is refreshed and finally the colour is forced.
        actionButton.setText(adData);
        HybridAdHelper.setTextForType(getContext(), scene, adData, actionButton);
        actionButton.refreshStyle();
        actionButton.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 158)));
        // Uses the single value from getIconUrl for the background when it is present, and
        // otherwise a fixed two-colour background.
        if (TextUtils.isEmpty(AdInfoUtils.getIconUrl(adData))) {
            actionButton.setBackground(BackgroundFactory.create(getContext(), 30,
                    StringDecryptor.decrypt(new byte[]{}, 44),
                    StringDecryptor.decrypt(new byte[]{}, 215)));
        } else {
            actionButton.setBackground(BackgroundFactory.create(getContext(), 30, AdInfoUtils.getIconUrl(adData)));
        }
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        actionButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // A non-empty first slot text becomes the title; updateDescription then re-adds the suffix
        // and may overwrite that slot's text if the app is installed.
        if (adData != null &&
                adData.getPlayConfig() != null && adData.getPlayConfig().getSlotList() != null) {
            List<AdItem> slotList = adData.getPlayConfig().getSlotList();
            if (slotList != null && slotList.size() > 0) {
                AdItem adItem = slotList.get(0);
                if (adItem != null && adItem.getText() != null && !adItem.getText().isEmpty()) {
                    description = adItem.getText();
                    updateDescription();
                }
            }
        }

        // The boolean passed to bindAd tracks whether the device is currently in portrait.
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            mediaView.bindAd(adData, true, "");
        } else {
            mediaView.bindAd(adData, false, "");
        }
        LayoutParams mediaParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mediaParams.gravity = Gravity.CENTER;
        mediaParams.bottomMargin = DensityUtils.dip2px(getContext(), 13);
        // The action bar is appended last, so it sits below the button with a 13dp bottom margin.
        container.addView(mediaView, mediaParams);
    }


    /**
     * Requests layout only on a real change; onLayout then applies the width and title size for
     * the new value.
     */
    public void setLayoutOrientation(int orientation) {
        if (layoutOrientation != orientation) {
            layoutOrientation = orientation;
            requestLayout();
        }
    }

    /**
     * Removes itself first so it runs once per attach. It passes the name text current at the
     * first draw, so data bound before that draw is what AdViewHelper receives; returning true
     * lets the draw proceed.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            AdViewHelper.dispatchAllAdsDefault(getContext(),
                    adData, nameView,
                    String.valueOf(nameView.getText()),
                    actionButton, container);
            return true;
        }
    };

    /**
     * mediaView is created in the constructor, so the listener reaches it whether or not setAdData
     * has run yet.
     */
    public void setPermissionDialogListener(DialogCallback listener) {
        permissionListener = listener;
        if (mediaView != null) {
            mediaView.setPermissionDialogListener(listener);
        }
    }

}
