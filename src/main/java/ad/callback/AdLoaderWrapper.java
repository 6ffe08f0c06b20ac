/*
 * Wraps a reward-video ad so callers can load and show it, and relays its status events to an
 * AdListener. A load requested before the ad object exists is remembered in pendingLoad. O0O0Oo0
 * replays it once oOooo has built the object through the AdFactory.
 */
package ad.callback;

import app.ad.contract.AdFactory;
import app.ad.contract.RewardAd;
import app.callback.AdEvent;
import app.callback.StatusListener;

import ad.util.AdErrorFactory;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public class AdLoaderWrapper extends com.qq.e.ads.OOO0ooo0_2 {
    /**
     * Passed unchanged to setMuted when the ad object arrives, so true mutes the ad.
     */
    public final boolean autoPlay;
    public final AdListener listener;
    public final AdListenerAdapter adapter;
    // Set when a load is requested before the ad object is ready.
    public volatile boolean pendingLoad;

    public AdLoaderWrapper(AdListener listener, boolean autoPlay) {
        this.autoPlay = autoPlay;
        this.listener = listener;
        adapter = new AdListenerAdapter(listener);
    }

    public AdLoaderWrapper(Context context, String posID, AdListener adListener, boolean autoPlay) {
        this(adListener, autoPlay);
        O0O0ooo(context, posID);
    }

    public AdLoaderWrapper(Context context, String appId, AdListener adListener, boolean autoPlay, String posID) {
        this(adListener, autoPlay);
        O0OOooO0(context, appId, posID);
    }

    /**
     * Reports isReady of the current ad object. With no object it calls oooo0OO("hasShown") and
     * returns false.
     */
    public boolean isHasShown() {
        RewardAd inter = (RewardAd) ooO0OOoo;
        if (inter != null) return inter.isReady();
        oooo0OO("hasShown");
        return false;
    }

    /**
     * Does nothing when oo0Oo0() is false. When O0O0O0OO() is false it only sets pendingLoad, and
     * O0O0Oo0 calls this method again later.
     */
    public void loadAd() {
        if (!oo0Oo0()) return;
        if (!O0O0O0OO()) {
            pendingLoad = true;
        } else {
            RewardAd inter = (RewardAd) ooO0OOoo;
            if (inter != null) inter.fetch();
            else oooo0OO("loadAD");
        }
    }

    /**
     * With no ad object yet, nothing is shown and oooo0OO("showAD") is called instead.
     */
    public void show(Activity activity) {
        RewardAd inter = (RewardAd) ooO0OOoo;
        if (inter != null) inter.showIn(activity);
        else oooo0OO("showAD");
    }

    @Override
    public Object oOOooo(Context context, AdFactory factory, String sdkId, String posId, String extraInfo) {
        // Registers the adapter as the status listener, so every event from the created ad reaches
        // the AdListener through onStatus.
        return factory.createRewardVideo(context, sdkId, posId, extraInfo, adapter);
    }

    @Override
    public void O0O0Oo0(Object o) {
        RewardAd inter = (RewardAd) o;
        inter.setMuted(autoPlay);
        inter.setCallback(null);
        inter.setEventListener(null);
        if (pendingLoad) loadAd();
    }

    @Override
    public void oOo0OO(int errorCode) {
        // The code goes through AdErrorFactory. With a null listener the error is dropped.
        if (listener != null) listener.onError(AdErrorFactory.create(errorCode));
    }

    /**
     * Maps event type codes to AdListener methods. Types other than the nine listed are ignored.
     */
    public static class AdListenerAdapter implements StatusListener {
        public AdListener listener;

        public AdListenerAdapter(AdListener listener) {
            this.listener = listener;
        }

        @Override
        public void onStatus(AdEvent statusEvent) {
            switch (statusEvent.getType()) {
                case 100:
                    listener.onADLoad();
                    break;
                case 102:
                    listener.onADShow();
                    break;
                case 103:
                    listener.onADExpose();
                    break;
                case 105:
                    listener.onADClick();
                    break;
                case 106:
                    listener.onADClose();
                    break;
                case 201:
                    listener.onVideoCached();
                    break;
                case 206:
                    listener.onVideoComplete();
                    break;
                // A reward is delivered only when the event's first datum is a String. For
                // example, data "abc" and 2 produce {transId=abc, rewardAction=2}.
                case 104: {
                    String transId = statusEvent.getData(String.class);
                    if (transId != null) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("transId", transId);
                        Integer rewardAction = statusEvent.getData(1, Integer.class);
                        if (rewardAction != null) map.put("rewardAction", rewardAction);
                        listener.onReward(map);
                    }
                    break;
                }
                case 107: {
                    // An error event without Integer data is silently dropped.
                    Integer errorCode = statusEvent.getData(Integer.class);
                    if (errorCode != null) listener.onError(AdErrorFactory.create(errorCode));
                    break;
                }
            }
        }
    }
}
