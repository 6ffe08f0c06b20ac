/*
 * Wraps a splash ad around an ad object that the base class keeps in ooO0OOoo and that is cast to
 * AdContainer wherever it is used. Calls made before that object exists are recorded in the
 * volatile fields: container, showOnLoad, fetchPending and presentPending. O0O0Oo0 then replays
 * them onto the object it receives. Status events from the ad object reach SplashAdListener
 * through the inner EventListener, which maps numeric event types to callbacks. Error codes are
 * turned into CodeText values by AdErrorFactory.
 */
package ad.splash;

import app.ad.contract.AdContainer;
import app.ad.contract.AdFactory;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.OOO0ooo0_2;

import ad.util.AdErrorFactory;
import ad.util.AdLog;

import app.callback.AdEvent;
import app.callback.StatusListener;

@SuppressWarnings("WeakerAccess")
public final class SplashAd extends OOO0ooo0_2 {
    public volatile SplashAdListener listener;
    /**
     * The constructor timeout, passed to setMargin when the ad object arrives; unlike the other
     * state fields it is not volatile.
     */
    public int fetchDelay;
    public volatile int minDuration;
    public volatile byte[] extraData;
    public volatile ViewGroup container;
    public volatile boolean showOnLoad;
    /**
     * showOnLoad is written by both fetchAdInner and showInContainer, so whichever ran last
     * decides two things: whether a stored container is bound or attached, and whether a replayed
     * fetch refreshes or hides.
     */
    public volatile boolean fetchPending;
    public volatile boolean presentPending = false;

    public SplashAd(Context context, String appId, SplashAdListener listener) {
        // A timeout of 0 is passed to setMargin unchanged.
        this(context, appId, listener, 0);
    }


    /**
     * @param context  上下文
     * @param posId    广告位id
     * @param listener 广告回调监听
     * @param timeout  广告超时时间
     */
    public SplashAd(Context context, String posId, SplashAdListener listener, int timeout) {
        this.listener = listener;
        this.fetchDelay = timeout;
        O0O0ooo(context, posId);
    }

    /**
     * @param context   上下文
     * @param appId     开发者id
     * @param listener  广告回调监听
     * @param timeout   广告超时时间
     * @param posId     广告位id
     */
    public SplashAd(Context context, String appId, SplashAdListener listener, int timeout, String posId) {
        this.listener = listener;
        this.fetchDelay = timeout;
        // Unlike the four-argument form, both the app id and the position id reach the base class.
        O0OOooO0(context, appId, posId);
    }

    @Override
    public void O0O0Oo0(Object ad) {
        // Settings are applied before the container and the pending calls are replayed, so a
        // replayed show or refresh already runs with them.
        final AdContainer container = (AdContainer) ad;
        // 设置广告信息
        if (minDuration != 0) container.setOrientation(minDuration);
        if (extraData != null) container.renderImage(extraData);
        container.setMargin(fetchDelay);
        container.setAdapterListener(new EventListener());
        container.setEventListener(null);
        // 设置广告渲染区域
        if (this.container != null) {
            if (showOnLoad) {
                showInContainer(this.container, true);
            } else {
                showInContainer(this.container, false);
            }
        }
        // 补发此前延迟的展示请求
        if (presentPending) {
            container.show();
            // Each flag is cleared after its replay, so a later call to O0O0Oo0 does not repeat
            // it.
            presentPending = false;
        }
        // 补发此前延迟的拉取请求
        if (fetchPending) {
            if (showOnLoad) {
                container.refresh();
            } else {
                container.hide();
            }
            fetchPending = false;
        }
    }

    public final void showInContainer(ViewGroup container, boolean autoAttach) {
        // A null container is reported through OoO0o with code 4001, and nothing is stored.
        if (container == null) {
            AdLog.logErrorMessage("\u4f20\u5165\u53c2\u6570\u6709\u8bef\uff1a\u4f20\u5165container\u53c2\u6570\u4e3a\u7a7a");
            OoO0o(4001);
        } else {
            AdContainer adContainer = (AdContainer) ooO0OOoo;
            if (adContainer != null) {
                if (autoAttach) adContainer.bindTo(container);
                else adContainer.attachTo(container);
            } else {
                // Kept for O0O0Oo0; a second call before then replaces both values.
                this.showOnLoad = autoAttach;
                this.container = container;
            }
        }
    }

    @Override
    public Object oOOooo(Context context, AdFactory factory, String appId, String posId, String bid) {
        // Factory hook: the splash ad object is built with createFeedAd from the given app id,
        // position id and bid.
        return factory.createFeedAd(context, appId, posId, bid);
    }

    @Override
    public void oOo0OO(int errorCode) {
        // With no listener set, the error is dropped.
        if (listener != null) listener.onNoAD(AdErrorFactory.create(errorCode));
    }

    /**
     * 开屏广告状态监听，把事件转发给 SplashAdListener
     */
    public class EventListener implements StatusListener {
        @Override
        public void onStatus(AdEvent info) {
            if (listener == null) {
                AdLog.logDebug("SplashADListener == null");
                return;
            }
            // Unlisted types such as 104 are ignored; for 100, 101 and 112 a null payload also
            // drops the event.
            switch (info.getType()) {
                case 100:
                    Long expire = info.getData(Long.class);
                    if (expire != null) listener.onADLoaded(expire);
                    break;
                case 101:
                    Integer err = info.getData(Integer.class);
                    if (err != null) listener.onNoAD(AdErrorFactory.create(err));
                    break;
                case 102:
                    listener.onADPresent();
                    break;
                case 103:
                    listener.onADExposure();
                    break;
                case 105:
                    listener.onADClicked();
                    break;
                case 106:
                    listener.onADDismissed();
                    break;
                case 112:
                    Long left = info.getData(Long.class);
                    if (left != null) listener.onADTick(left);
                    break;
            }
        }
    }

    /**
     * 拉取广告
     */
    public void fetchAd() {
        // Same as fetchAdInner(false), so a ready ad object gets hide(), not refresh().
        fetchAdInner(false);
    }

    public void attachToContainer(ViewGroup container) {
        // Passes removed = false, so a ready ad object is added to the container with addTo.
        setContainer(container, false);
    }

    /**
     * 拉取广告；尚未就绪时先记下请求，待初始化后补发
     */
    public final void fetchAdInner(boolean immediate) {
        // When oo0Oo0() is false, the request is dropped without being recorded.
        if (!oo0Oo0()) return;
        // The base is not ready yet, so the request is remembered; O0O0Oo0 later refreshes if
        // immediate was true and hides otherwise, and a repeated call keeps only the last flag.
        if (!O0O0O0OO()) {
            this.showOnLoad = immediate;
            this.fetchPending = true;
            return;
        }
        Object adGetter = ooO0OOoo;
        // The base is ready but holds no ad object: oooo0OO gets the method name, and nothing is
        // queued for a replay.
        if (adGetter==null){
            oooo0OO("fetchAdInner");
            return;
        }
        AdContainer container = (AdContainer) adGetter;
        if (immediate) container.refresh();
        else container.hide();
    }


    public final void setContainer(ViewGroup container, boolean removed) {
        if (container == null) {
            AdLog.logErrorMessage("\u4f20\u5165\u53c2\u6570\u9519\u8bef\uff0ccontainer\u53c2\u6570\u4e3a\u7a7a");
            OoO0o(4001);
        } else {
            AdContainer adContainer = (AdContainer) ooO0OOoo;
            // Only the container is stored; O0O0Oo0 later hands it to showInContainer rather than
            // addTo, and the removed flag is not kept.
            if (adContainer == null) this.container = container;
            else if (removed) {
                adContainer.removeFrom(container);
            } else {
                adContainer.addTo(container);
            }
        }
    }
}
