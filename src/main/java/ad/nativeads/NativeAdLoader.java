/*
 * Loads native ads by having an ad factory create the underlying ad object, then turns that
 * object's status events into NativeAdLoadListener calls. Each constructor first stores the
 * listener and builds a NativeAdCallback around it, then passes the context and ids to an
 * inherited setup method. The factory receives that callback in oOOooo. When the created ad
 * reaches O0O0Oo0, the stored size, placement id and image URLs are applied to it, and positions
 * queued earlier are replayed.
 */
package ad.nativeads;

import android.content.Context;

import com.qq.e.ads.ooOO0OO_2;

import java.util.ArrayList;
import java.util.List;

import ad.util.AdErrorFactory;
import app.ad.contract.AdFactory;
import app.ad.contract.SplashAd;
import app.callback.AdEvent;
import app.callback.StatusListener;

/**
 * 原生广告加载器
 */
public class NativeAdLoader extends ooOO0OO_2 {

    public NativeAdLoadListener listener;
    public NativeAdCallback nativeListener;

    public NativeAdLoader(Context context, String s1, NativeAdLoadListener adListener, String s2) {
        this.listener = adListener;
        this.nativeListener = new NativeAdCallback(adListener);
        O0OOooO0(context, s1, s2);
    }

    /**
     * Type 100 with a non-empty list delivers each ad wrapped in NativeAdWrapper, so each ad's own
     * events are relayed. Type 101 reports the Integer code as an error. A null listener, null or
     * empty data, or any other type produces no call.
     */
    public static class NativeAdCallback implements StatusListener {

        public NativeAdLoadListener listener;

        public NativeAdCallback(NativeAdLoadListener adListener) {
            this.listener = adListener;
        }

        @Override
        public void onStatus(AdEvent e) {
            if (listener != null) {
                switch (e.getType()) {
                    case 100: {
                        List<NativeAd> ads = e.getData(List.class);

                        if (ads != null && ads.size() > 0) {
                            ArrayList<NativeAd> adries = new ArrayList<NativeAd>();

                            for (NativeAd d: ads) {
                                adries.add(new NativeAdWrapper(d));
                            }

                            listener.onADLoaded(adries);
                        }
                        break;
                    }
                    case 101: {
                        Integer code = e.getData(Integer.class);

                        if (code != null) {
                            listener.onNoAD(AdErrorFactory.create(code));
                        }

                        break;
                    }
                    default:
                        break;

                }

            }
        }
    }

    public String placementId;
    public List<String> imageUrls;
    public volatile int adWidth;
    public volatile int adHeight;
    /**
     * Positions requested before the ad was ready. They are replayed in O0O0Oo0 and not cleared
     * there.
     */
    public List<Integer> pendingPositions = new ArrayList<>();

    public NativeAdLoader(Context context, String posId, NativeAdLoadListener listener) {
        this.listener = listener;
        this.nativeListener = new NativeAdCallback(listener);
        O0O0ooo(context, posId);
    }

    @Override
    public Object oOOooo(Context context, AdFactory adFactory, String s1, String posId, String strategyId) {
        return adFactory.createSplash(context, s1, posId, strategyId, nativeListener);
    }

    @Override
    public void oOo0OO(int code) {
        if (listener != null) {
            listener.onNoAD(AdErrorFactory.create(code));
        }
    }

    @Override
    public void O0O0Oo0(Object ad) {
        // adWidth goes to setRefreshInterval rather than a width setter, and adHeight goes to
        // setHeight.
        SplashAd act = (SplashAd) ad;
        act.setRefreshInterval(adWidth);
        act.setHeight(adHeight);
        act.setUnitId(placementId);

        if (imageUrls != null) {
            setImageUrls(imageUrls);
        }

        // Replays with queue set to false. If the ad were still not ready, queuing would add to
        // pendingPositions while it is being iterated and throw ConcurrentModificationException.
        for (Integer pos : pendingPositions) {
            exposeOrQueue(pos, false);
        }
    }


    public void requestExposure(int winner) {
        exposeOrQueue(winner, true);
    }


    // 已就绪时直接下发，否则按需排队等待
    public final void exposeOrQueue(int winner, boolean queue) {
        // When oo0Oo0() is false, the position is dropped: it is neither sent nor queued.
        if (!oo0Oo0()) {
            return;
        }

        // When O0O0O0OO() holds, the position goes to the ad through setWidth, or is lost if the
        // ad is still null. Otherwise it is queued only when queue is true, which is the case for
        // calls from requestExposure.
        if (O0O0O0OO()) {
            if (ooO0OOoo != null) {
                SplashAd splashAd = (SplashAd) ooO0OOoo;
                splashAd.setWidth(winner);
            }
        } else if (queue) {
            pendingPositions.add(winner);
        }

    }


    /**
     * 设置图片的url
     */
    public void setImageUrls(List<String> urls) {
        this.imageUrls = urls;
        // The URLs are stored even when no ad exists yet, so O0O0Oo0 can apply them later.
        if (ooO0OOoo != null && urls != null) {
            ((SplashAd) ooO0OOoo).setKeywords(urls);
        }
    }
}
