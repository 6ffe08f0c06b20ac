/*
 * Abstract view for a native-express ad: as a FrameLayout it goes straight into a layout, and
 * subclasses render it, take a price, apply network settings and end with release or destroy.
 */
package ad.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A native-express ad as the ad network hands it over: a view that renders itself and
 * reports video events to its VideoAdListener.
 */
public abstract class NativeAdData extends FrameLayout {
    public NativeAdData(Context context) {
        super(context);
    }

    public abstract void render();

    public abstract void setPrice(int price);

    public abstract void setVideoListener(VideoAdListener listener);

    public abstract void applyNetworkSetting();

    public abstract void release();

    public abstract void destroy();
}
