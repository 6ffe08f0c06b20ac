package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.model.AdStyleConfig;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.imageload.callback.ImageCallback;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * An ad's widget or close image from its style config, played when it is an animated image (GIF): keeps where the
 * last touch went down and hands a click on it to the ad's click callback (subclasses build the click's info in
 * onClick).
 */
public class AdGifView extends ImageView implements View.OnClickListener {
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected AdClickCallback clickListener;

    public AdGifView(Context context) {
        this(context, null, 0);
    }

    public AdGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnADWidgetClickListener(AdClickCallback listener) {
        clickListener = listener;
        setOnClickListener(this);
    }

    /** Shows the config's image. */
    public void setDataToView(AdStyleConfig config) {
        ImageLoader.getInstance().load(config.getImageUrl(), new ImageCallback() {
            @Override
            public void onBitmapLoaded(String source, Bitmap bitmap) {
                setImageBitmap(bitmap);
            }

            @Override
            public void onFileLoaded(String source, byte[] data, File file) {
                try {
                    Drawable drawable = ImageDecoder.decodeDrawable(file != null
                            ? ImageDecoder.createSource(file) : ImageDecoder.createSource(ByteBuffer.wrap(data)));
                    setImageDrawable(drawable);
                    if (drawable instanceof Animatable) {
                        ((Animatable) drawable).start();
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailed(VivoAdError error) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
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
            clickListener.onAdClick(v, new ClickInfo());
        }
    }
}
