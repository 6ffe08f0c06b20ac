/*
 * Rounds its corners through a view outline and records the coordinates of each ACTION_DOWN it
 * handles itself, then forwards clicks to the registered AdClickCallback. loadImage decodes bytes
 * or a file into a bitmap on the calling thread.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;

import java.io.File;

/**
 * An ad's image (icon, logo) with rounded corners of the given radius in pixels: keeps where the last touch went down
 * and hands a click on it to the ad's click callback (subclasses build the click's info in onClick).
 */
public class BaseAdView extends ImageView implements View.OnClickListener {
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected AdClickCallback clickListener;

    public BaseAdView(Context context, final int radius) {
        super(context);
        // The outline reads the view's size each time it is asked for, so the rounding follows
        // resizes; the radius is in pixels.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Clipping to the outline is on only for a positive radius; with 0 the provider is set but
        // the image is not cut.
        setClipToOutline(radius > 0);
    }

    /**
     * This constructor sets no outline provider and no clipping, so subclasses built through it,
     * such as AdGifView, keep square corners.
     */
    protected BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the image in the given bytes, or else in the given file. */
    public void loadImage(byte[] data, File file) {
        // Bytes win over the file; BitmapFactory returns null for data it cannot decode, which
        // clears the image, and with both arguments null nothing changes.
        if (data != null) {
            setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
        } else if (file != null) {
            setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
    }

    /** The colour shown behind a GIF's transparent parts, inside the rounded corners. */
    public void setGifRoundWithOverlayColor(int color) {
        // Only sets a background colour, which shows through transparent pixels and is cut by the
        // outline when clipping is on.
        setBackgroundColor(color);
    }

    public void setOnADWidgetClickListener(AdClickCallback listener) {
        clickListener = listener;
        setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taken in onTouchEvent, so only touches this view handles itself are recorded; the int
        // casts truncate.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The base class sends an empty ClickInfo; the recorded coordinates are left for
            // subclasses.
            clickListener.onAdClick(v, new ClickInfo());
        }
    }
}
