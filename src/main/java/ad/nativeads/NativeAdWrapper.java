/*
 * Decorates a NativeAd. Almost every call is forwarded to the wrapped delegate, but the event
 * listener and the video listener are kept here. If the delegate is a Registrar, the constructor
 * registers a StatusRelay on it. Each status event then tries the ad-event dispatch, then the
 * video dispatch, then the default handler, and stops at the first one that reports the event
 * handled. Events that arrive while the matching listener is unset are dropped.
 */
package ad.nativeads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

import app.callback.AdEvent;
import app.callback.Registrar;
import app.callback.StatusListener;

import ad.data.AdData;
import ad.template.AdTemplate;
import ad.util.AdErrorFactory;

public class NativeAdWrapper implements NativeAd {

    public NativeAd delegate;
    /**
     * Set only by setEventListener and null until then, so ad events are ignored before that call.
     */
    public AdEventListener adListener;
    public ImageNumber videoListener;

    public NativeAdWrapper(NativeAd nativeAd) {
        delegate = nativeAd;

        // If the delegate is not a Registrar, no relay is registered and this class never calls
        // either stored listener.
        if (delegate instanceof Registrar) {
            ((Registrar) delegate).register(new StatusRelay());
        }
    }

    @Override
    public List<String> getImageUrls() {
        return delegate.getImageUrls();
    }

    @Override
    public int getType2() {
        return delegate.getType2();
    }

    @Override
    public void setMuted(boolean mute) {
        delegate.setMuted(mute);
    }

    @Override
    public String getTitle() {
        return delegate.getTitle();
    }

    @Override
    public String getDesc() {
        return delegate.getDesc();
    }

    @Override
    public String getIconUrl() {
        return delegate.getIconUrl();
    }

    @Override
    public String getImgUrl() {
        return delegate.getImgUrl();
    }

    @Override
    public void setEventListener(AdEventListener adEventListener) {
        // This listener is not forwarded to the delegate; it receives events only through
        // StatusRelay.
        this.adListener = adEventListener;
    }

    @Override
    public void render(Context context, AdData adData, FrameLayout.LayoutParams layoutParams, List<View> viewGroups) {
        delegate.render(context, adData, layoutParams, viewGroups);
    }

    @Override
    public void attachView(AdContainerView adContainerView, AdTemplate adTemplate, ImageNumber videoStateListener) {
        // Stored before the delegate's attachView runs, so video events raised during that call
        // can already reach this listener.
        this.videoListener = videoStateListener;
        delegate.attachView(adContainerView, adTemplate, videoStateListener);
    }

    @Override
    public void destroy() {
        delegate.destroy();
    }

    @Override
    public boolean isVideo() {
        return delegate.isVideo();
    }

    @Override
    public void play() {
        delegate.play();
    }

    @Override
    public void stop() {
        delegate.stop();
    }

    @Override
    public int getDuration() {
        return delegate.getDuration();
    }

    @Override
    public int getState() {
        return delegate.getState();
    }

    /**
     * Returns true when an ad listener is set and the type is 105, 103, 107 or 111. This holds
     * even when a 107 event lacks its Integer code and so calls nothing. A null listener or any
     * other type returns false, which lets the video dispatcher try the event.
     */
    public static boolean dispatchAdEvent(NativeAdWrapper w, AdEvent adEvent) {
        if (w.adListener != null) {
            switch (adEvent.getType()) {
                case 105: {
                    // For type 105, a BaseAdEventListener gets the event's View through bindView,
                    // and onADClicked is called only for other listener types.
                    if (w.adListener instanceof BaseAdEventListener) {
                        ((BaseAdEventListener) w.adListener).bindView(adEvent.getData(View.class));
                    } else {
                        w.adListener.onADClicked();
                    }
                }
                break;
                case 103: {
                    w.adListener.onADExposed();
                }
                break;
                case 107: {
                    Integer code = adEvent.getData(Integer.class);
                    if (code != null) {
                        w.adListener.onADError(AdErrorFactory.create(code));
                    }
                }
                break;
                case 111: {
                    w.adListener.onADStatusChanged();
                }
                break;
                default:
                    return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Maps each video event type to its callback on the listener captured by attachView, and
     * returns false for unknown types or a null listener. Type 201 passes its Integer to
     * onVideoLoaded, and type 207 turns its Integer into an error. A missing Integer still counts
     * as handled.
     */
    public static boolean dispatchVideoEvent(NativeAdWrapper w, AdEvent adEvent) {
        if (w.videoListener != null) {
            switch (adEvent.getType()) {
                case 209:
                    w.videoListener.onVideoInit();
                    break;
                case 211:
                    w.videoListener.onVideoLoading();
                    break;
                case 201: {
                    Integer time = adEvent.getData(Integer.class);
                    if (time != null) {
                        w.videoListener.onVideoLoaded(time);
                    }
                }
                break;
                case 210:
                    w.videoListener.onVideoReady();
                    break;
                case 202:
                    w.videoListener.onVideoStart();
                    break;
                case 204:
                    w.videoListener.onVideoPause();
                    break;
                case 205:
                    w.videoListener.onVideoStop();
                    break;
                case 208:
                    w.videoListener.onVideoClicked();
                    break;
                case 206:
                    w.videoListener.onVideoCompleted();
                    break;
                case 203:
                    w.videoListener.onVideoResume();
                    break;
                case 207: {
                    Integer time = adEvent.getData(Integer.class);
                    if (time != null) {
                        w.videoListener.onVideoError(AdErrorFactory.create(time));
                    }
                }
                break;
                default:
                    return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Last step of the relay chain: it claims nothing, and onStatus ignores its result.
     */
    public static boolean handleDefault(NativeAdWrapper w, AdEvent adEvent) {
        return false;
    }

    @Override
    public void onEvent(int event) {
        delegate.onEvent(event);
    }

    @Override
    public void prepare() {
        delegate.prepare();
    }

    @Override
    public int getType() {
        return delegate.getType();
    }

    @Override
    public Map<String, Object> getExtras() {
        return delegate.getExtras();
    }

    @Override
    public boolean isValid() {
        return delegate.isValid();
    }

    public class StatusRelay implements StatusListener {

        @Override
        public void onStatus(AdEvent adEvent) {
            // The ad types (103, 105, 107, 111) and the video types (201 to 211) do not overlap,
            // so each event reaches at most one listener method.
            if (dispatchAdEvent(NativeAdWrapper.this, adEvent)) {
                return;
            }

            if (dispatchVideoEvent(NativeAdWrapper.this, adEvent)) {
                return;
            }

            if (handleDefault(NativeAdWrapper.this, adEvent)) {
                return;
            }
        }
    }

    @Deprecated
    @Override
    public void trackLegacy() {
    }

}
