/*
 * Loads the config's image through the ImageLoader singleton. A bitmap result is shown directly,
 * while a file or byte result is decoded with ImageDecoder so an animated image becomes an
 * Animatable drawable and starts playing. Built through the three-argument BaseAdView constructor,
 * so no rounded outline is set.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.vivo.ad.model.AdStyleConfig;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.imageload.callback.ImageCallback;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * An ad's widget or close image from its style config, played when it is an animated image (GIF); touches and
 * clicks as in {@link BaseAdView}.
 */
public class AdGifView extends BaseAdView {

    public AdGifView(Context context) {
        // Delegates with null attributes and a default style of 0.
        this(context, null, 0);
    }

    public AdGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
                // A decoding error is swallowed and the view keeps its current image; null data
                // with a null file also ends here.
                try {
                    // A file is used ahead of the bytes when both are given; ImageDecoder needs
                    // API level 28.
                    Drawable drawable = ImageDecoder.decodeDrawable(file != null
                            ? ImageDecoder.createSource(file) : ImageDecoder.createSource(ByteBuffer.wrap(data)));
                    setImageDrawable(drawable);
                    // Only animated images decode to Animatable drawables, and still images are
                    // shown without being started.
                    if (drawable instanceof Animatable) {
                        ((Animatable) drawable).start();
                    }
                } catch (Exception ignored) {
                }
            }

            // A failed load leaves whatever image the view already had.
            @Override
            public void onFailed(VivoAdError error) {
            }
        });
    }
}
