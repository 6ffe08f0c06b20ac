/*
 * Builds a vertical ad card that stacks an app icon, a one-line title and an action button, and
 * sends clicks from the card or any child to a single AdClickCallback. init creates and lays out
 * the children, picking sizes and margins by screen orientation. bindData fills them from an
 * AdInfo, taking the icon from the disk bitmap cache or through ImageLoader. onTouchEvent records
 * the up-coordinates and touch state that the card's click handler and the S8View getters read
 * later. Clicks are dropped until setOnADWidgetItemClickListener supplies a listener.
 */
package com.vivo.mobilead.unified.base.view.appinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.detail.BackgroundFactory;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdImageView;
import com.vivo.mobilead.unified.base.view.clickable.AdTapView;
import com.vivo.mobilead.util.AdCommonUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.DownloadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import app.decode.StringDecryptor;
import decode.StringDecoder;

public class AppInfoView extends LinearLayout implements S8View, ClickStatusCallback {

    /**
     * Set once in init, true when DensityUtils.getOrientation returns 1; it selects the larger
     * icon size and the larger button margin.
     */
    private boolean isLandscape;

    private ClickableAdImageView iconView;
    private TextView titleView;
    private AdTapView actionButton;

    /**
     * Copied onto every ClickInfo at click time. Only the (Context, int) constructor assigns it,
     * and any other constructor leaves it at 0.
     */
    private int mode;
    private AdClickCallback listener;

    /**
     * up的相对坐标X
     */
    private float upX;
    /**
     * up的相对坐标Y
     */
    private float upY;
    /**
     * up的绝对坐标X
     */
    private float upRawX;
    /**
     * up的绝对坐标Y
     */
    private float upRawY;

    private String presetText = StringDecoder.decode(new byte[]{}, 175);
    private String secondaryText = StringDecryptor.decode(new byte[]{}, 177);
    private String extraText = StringDecryptor.decode(new byte[]{}, 1);

    /**
     * init runs inside the chained constructor before mode is assigned. This works because the
     * click handlers read the field only when a click happens.
     */
    public AppInfoView(Context context, int mode) {
        this(context, null);

        this.mode = mode;
    }

    public AppInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppInfoView(Context context, @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        init(context);
    }

    private void init(final Context context) {
        isLandscape = DensityUtils.getOrientation(context) == 1;

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A blank ClickInfo is built first so the listener still receives an object if
                    // create or the NativeManager calls throw.
                    ClickInfo clickInfo = new ClickInfo();
                    try {
                        // The coordinates come from the last ACTION_UP and are truncated to int,
                        // so an upX of 12.7 is sent as 12.
                        clickInfo = ClickInfo.create((int) upRawX, (int) upRawY, (int) upX, (int) upY, false, ClickType.VIEW)
                                .setMode(mode)
                                .setJump(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));
                        AdCommonUtils.fillClickStatus(v, clickInfo);
                    } catch (Throwable ignored) { }

                    listener.onAdClick(v, clickInfo);
                }
            }
        });

        // The icon handles its own clicks through setOnADWidgetClickListener below, so they do not
        // go through the card's OnClickListener.
        iconView = new ClickableAdImageView(context, DensityUtils.dip2px(context, 13f));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);

        LayoutParams iconLp;
        int iconWidthHeight;
        // The icon is square: 58.3 dp in landscape and 48.6 dp in portrait, converted to pixels by
        // DensityUtils.dip2px.
        if (isLandscape) {
            iconWidthHeight = DensityUtils.dip2px(context, 58.3f);
        } else {
            iconWidthHeight = DensityUtils.dip2px(context, 48.6f);
        }
        iconLp = new LayoutParams(iconWidthHeight, iconWidthHeight);
        iconView.setOnADWidgetClickListener(new AdClickCallback() {
            @Override
            public void onAdClick(View v, ClickInfo clickInfo) {
                if (listener != null) {
                    // Overwrites whatever mode the icon put into its ClickInfo with this card's
                    // mode.
                    clickInfo.setMode(mode);
                    listener.onAdClick(v, clickInfo);
                }
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // A long app name is cut to one line of about five ems and ends in an ellipsis.
        titleView.setMaxEms(5);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 214)));
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        if (isLandscape) {
            titleLp.topMargin = DensityUtils.dip2px(context, 6f);
        } else {
            titleLp.topMargin = DensityUtils.dip2px(context, 6f);
        }

        actionButton = new AdTapView(context);
        actionButton.setBackground(BackgroundFactory.create(context, 12.0f,
                StringDecryptor.decode(new byte[]{}, 159)));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        actionButton.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 85)));
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setIncludeFontPadding(false);
        // The button has a fixed 67 by 24 dp size, so long button text is not given extra room.
        LayoutParams actionLp = new LayoutParams(DensityUtils.dip2px(context, 67f),
                DensityUtils.dip2px(context, 24f));

        if (isLandscape) {
            actionLp.topMargin = DensityUtils.dip2px(context, 8f);
        } else {
            actionLp.topMargin = DensityUtils.dip2px(context, 6f);
        }

        actionButton.setOnADWidgetClickListener(new AdClickCallback() {
            @Override
            public void onAdClick(View v, ClickInfo clickInfo) {
                // A null ClickInfo from the button is dropped and not forwarded.
                if (listener != null && clickInfo != null) {
                    clickInfo.setMode(mode);
                    listener.onAdClick(v, clickInfo);
                }
            }
        });

        // The order of the addView calls sets the vertical stack from top to bottom: icon, title,
        // button.
        addView(iconView, iconLp);
        addView(titleView, titleLp);
        addView(actionButton, actionLp);
    }

    public void bindData(final AdInfo adInfo) {
        // A null AdInfo leaves whatever was bound before on screen.
        if (adInfo == null) {
            return;
        }

        String defaultIconUrl = AdInfoUtils.getIconUrl(adInfo);
        String title = AdInfoUtils.getAppName(adInfo);
        String buttonText = AdInfoUtils.getButtonText(getContext(), adInfo);

        // icons with this suffix are decoded from downloaded bytes instead of the bitmap cache
        boolean iconUrlTrue = !TextUtils.isEmpty(defaultIconUrl) && defaultIconUrl.endsWith(StringDecryptor.decode(new byte[]{}, 204));
        // For other URLs the disk cache is read synchronously. On a miss a bundled bitmap from
        // DrawableLoader is shown, and no download is attempted.
        if (!iconUrlTrue) {
            Bitmap cachedResult = DiskCache.getInstance().getBitmap(defaultIconUrl);
            if (cachedResult == null) {
                Bitmap bitmap = DrawableLoader.loadBitmap(getContext(),
                        StringDecryptor.decode(new byte[]{}, 58));
                iconView.setImageBitmap(bitmap);
            } else {
                iconView.setImageBitmap(cachedResult);
            }
        } else {
            // Download callbacks are posted to this view so the ImageView is changed on the thread
            // that owns it. SafeRunnable wraps each update.
            ImageLoader.getInstance().load(defaultIconUrl, new DownloadCallback() {
                @Override
                public void onFileLoaded(String url, final byte[] data, final File srcFile) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.loadImage(data, srcFile);
                        }
                    });
                }

                @Override
                public void onFailed(VivoAdError e) {
                    // If the download fails, a bundled bitmap from DrawableLoader is shown
                    // instead.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.setImageBitmap(DrawableLoader.loadBitmap(getContext(),
                                    StringDecoder.decode(new byte[]{}, 240)));
                        }
                    });
                }
            });
        }

        // The text is set right away, so the title and button can appear before an asynchronous
        // icon arrives.
        titleView.setText(title);
        actionButton.setText(buttonText);
    }

    /**
     * These getters only report what onTouchEvent has written into touchInfo. Before any touch
     * they return TouchInfo's initial values.
     */
    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    /**
     * Replaces any earlier listener. Passing null makes all four click paths ignore clicks.
     */
    public void setOnADWidgetItemClickListener(AdClickCallback listener) {
        this.listener = listener;
    }

    /**
     * Initialized with the other field initializers before the constructor body runs, so it exists
     * before any touch event despite being declared here.
     */
    private final TouchInfo touchInfo = new TouchInfo();
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the start point is stored on press. Moves are ignored, so the end point is
                // just the release position.
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // upX and upY are relative to this view, and upRawX and upRawY are screen
                // coordinates. The card's onClick reads all four.
                upX = event.getX();
                upY = event.getY();
                upRawX = event.getRawX();
                upRawY = event.getRawY();

                // touchInfo gets the same relative release point together with the current
                // wall-clock time.
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture also marks the view as touched and stamps the time, but
                // records no end coordinate.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            default:
                break;
        }

        // Recording happens before super handles the event, so the click that super triggers on
        // release already sees the new coordinates.
        return super.onTouchEvent(event);
    }
}
