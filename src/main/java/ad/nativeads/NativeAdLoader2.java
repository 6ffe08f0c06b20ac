/*
 * Loads native ads through the ooOO0OO_2 base and turns the created ad's status events into
 * NativeAdListener2 and VideoAdListener calls. oOOooo builds the ad through the AdFactory with
 * adSize and the shared eventDispatcher, so that ad's AdEvents reach AdEventDispatcher.onStatus.
 * Load requests made while O0O0O0OO() is false, and a template set before ooO0OOoo exists, are
 * kept and replayed in O0O0Oo0. Each static dispatch method handles one group of type codes and
 * returns true when it consumes an event, which ends the chain.
 */
package ad.nativeads;

import ad.config.EmptyAdConfig;

import android.content.Context;

import com.qq.e.ads.ooOO0OO_2;

import app.ad.contract.AdFactory;
import app.callback.AdEvent;
import app.callback.StatusListener;
import app.reward.listener.RewardListener;
import app.reward.listener.SimpleCallback;

import ad.util.AdErrorFactory;
import ad.util.AdLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ad.template.AdTemplate;

/**
 * 原生广告加载器
 */
public class NativeAdLoader2 extends ooOO0OO_2 {

    /**
     * Final and assigned before adSize is checked, so it exists even when a constructor returns
     * early.
     */
    public final AdEventDispatcher eventDispatcher;
    public AdSize2 adSize;
    public NativeAdListener2 listener;
    /**
     * Volatile so values written on one thread are seen by O0O0Oo0, which passes renderWidth to
     * onClose and renderHeight to onError.
     */
    public volatile int renderWidth;
    public volatile int renderHeight;

    public AdTemplate adTemplate;
    /**
     * Both the add in loadAd and the loop in O0O0Oo0 lock the list explicitly, because iterating a
     * synchronized list needs its lock held for the whole loop.
     */
    public List<Integer> pendingLoads = Collections.synchronizedList(new ArrayList<Integer>());

    /**
     * With a null adSize the constructor stops before O0O0ooo, leaving adSize unset.
     */
    public NativeAdLoader2(Context context, AdSize2 adSize, String adId, NativeAdListener2 listener) {
        this.listener = listener;
        eventDispatcher = new AdEventDispatcher(listener);
        if (validateAdSize(adSize)) return;
        O0O0ooo(context, adId);
    }

    public NativeAdLoader2(Context context, AdSize2 adSize, String adId, NativeAdListener2 listener, String extraParam) {
        this.listener = listener;
        eventDispatcher = new AdEventDispatcher(listener);
        if (validateAdSize(adSize)) return;
        O0OOooO0(context, adId, extraParam);
    }

    /**
     * Returns true on failure: a null adSize is logged and reported through OoO0o with code 2001;
     * otherwise it is stored and false is returned.
     */
    public final boolean validateAdSize(AdSize2 adSize) {
        if (adSize == null) {
            AdLog.logErrorMessage("初始化错误：参数adSize不能为空");
            OoO0o(2001);
            return true;
        }
        this.adSize = adSize;
        return false;
    }

    /**
     * Does nothing without a listener; otherwise the code becomes an error object via
     * AdErrorFactory and goes to onNoAD.
     */
    @Override
    public void oOo0OO(int errorCode) {
        if (listener == null) return;
        listener.onNoAD(AdErrorFactory.create(errorCode));
    }

    /**
     * Replays earlier state in a fixed order: the stored template first through setAdTemplate,
     * then each queued ad type through onProgress, in the order loadAd added them.
     */
    @Override
    public void O0O0Oo0(Object adEventListener) {
        app.ad.contract.AdEventListener listener = (app.ad.contract.AdEventListener) adEventListener;
        listener.onClose(renderWidth);
        listener.onError(renderHeight);
        ((app.ad.contract.AdEventListener) ooO0OOoo).onAdEvent(null);
        if (adTemplate != null) {
            setAdTemplate(adTemplate);
        }
        //执行暂存的加载请求
        synchronized (pendingLoads) {
            for (int adType : pendingLoads) {
                if (ooO0OOoo != null)
                    ((app.ad.contract.AdEventListener) ooO0OOoo).onProgress(adType);
            }
        }
    }

    /**
     * Always stores the template so O0O0Oo0 can deliver it later; it goes to onLoaded at once only
     * if ooO0OOoo is already non-null.
     */
    public void setAdTemplate(AdTemplate template) {
        this.adTemplate = template;
        if (ooO0OOoo != null && adTemplate != null) {
            ((app.ad.contract.AdEventListener) ooO0OOoo).onLoaded(adTemplate);
        }
    }

    /**
     * 加载广告
     */
    public void loadAd(int adType, EmptyAdConfig emptyConfig) {
        // Nothing happens when oo0Oo0() is false; when O0O0O0OO() is false the type is queued
        // rather than sent.
        if (!oo0Oo0()) return;
        if (!O0O0O0OO()) {
            //将待加载广告类型添加到集合，在O0O0Oo0中执行广告加载
            synchronized (pendingLoads) {
                pendingLoads.add(adType);
            }
        } else {
            // Without ooO0OOoo, oooo0OO is called and adType is neither sent nor queued.
            if (ooO0OOoo == null) {
                oooo0OO("loadAD");
            } else {
                ((app.ad.contract.AdEventListener) ooO0OOoo).onProgress(adType);
            }
        }
    }

    public void loadAdDefault(int adType) {
        loadAd(adType, null);
    }

    /**
     * Passing eventDispatcher here is what routes the new ad's status events into onStatus.
     */
    @Override
    public Object oOOooo(Context context, AdFactory adFactory, String adId,
                         String adSlotId, String tagId) {
        return adFactory.createNativeAd(context, adSize, adId, adSlotId, tagId, eventDispatcher);
    }

    /**
     * 广告事件分发器：负责按监听器接口分发广告事件
     */
    public static class AdEventDispatcher implements StatusListener {

        /**
         * Nothing here assigns videoListener, so video events are dispatched only after it is set
         * on this field.
         */
        public NativeAdListener2 adListener;
        public VideoAdListener videoListener;

        public AdEventDispatcher(NativeAdListener2 adListener) {
            this.adListener = adListener;
        }

        @Override
        public void onStatus(AdEvent adEvent) {
            // Stops at the first group that returns true; an event no group handles is dropped.
            if (dispatchNativeEvent(adListener, adEvent)) return;
            if (dispatchVideoEvent(videoListener, adEvent)) return;
            if (dispatchRenderEvent(null, adEvent)) return;
            if (dispatchRewardEvent(null, adEvent)) return;
        }
    }

    /**
     * 派发原生广告的相关事件
     */
    public static boolean dispatchNativeEvent(NativeAdListener2 adListener, AdEvent adEvent) {
        // A null listener leaves every event unhandled. Known types return true even when getData
        // returns null, so later groups never see them; e.g. type 101 with Integer 3 becomes
        // onNoAD(AdErrorFactory.create(3)), while 101 without an Integer is consumed silently.
        if (adListener != null) {
            switch (adEvent.getType()) {
                case 100:
                    List<NativeAdData> adDataList = adEvent.getData(List.class);
                    if (adDataList != null) {
                        adListener.onADLoaded(adDataList);
                    }
                    break;
                case 101:
                    Integer errorCode = adEvent.getData(Integer.class);
                    if (errorCode != null) {
                        adListener.onNoAD(AdErrorFactory.create(errorCode));
                    }
                    break;
                case 103:
                    NativeAdData data103 = adEvent.getData(NativeAdData.class);
                    if (data103 != null) {
                        adListener.onADExposure(data103);
                    }
                    break;
                case 105:
                    NativeAdData data105 = adEvent.getData(NativeAdData.class);
                    if (data105 != null) {
                        adListener.onADClicked(data105);
                    }
                    break;
                case 303:
                    NativeAdData data303 = adEvent.getData(NativeAdData.class);
                    if (data303 != null) {
                        adListener.onADLeftApplication(data303);
                    }
                    break;
                case 106:
                    NativeAdData data106 = adEvent.getData(NativeAdData.class);
                    if (data106 != null) {
                        // onADClosed sees the data before release is called on it.
                        adListener.onADClosed(data106);
                        data106.release();
                    }
                    break;
                case 109:
                    NativeAdData data109 = adEvent.getData(NativeAdData.class);
                    if (data109 != null) {
                        adListener.onRenderSuccess(data109);
                    }
                    break;
                case 110:
                    NativeAdData data110 = adEvent.getData(NativeAdData.class);
                    if (data110 != null) {
                        adListener.onRenderFail(data110);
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
     * 派发视频相关事件
     */
    public static boolean dispatchVideoEvent(VideoAdListener videoListener, AdEvent adEvent) {
        // Needs a listener and a NativeAdData payload, or even a video type returns false. Types
        // 210 and 207 also read an Integer at index 1, for onVideoReady or an AdErrorFactory
        // error, and still count as handled when it is missing.
        if (videoListener != null) {
            NativeAdData videoData = adEvent.getData(NativeAdData.class);
            if (videoData != null) {
                switch (adEvent.getType()) {
                    case 210:
                        Integer duration = adEvent.getData(1, Integer.class);
                        if (duration != null) {
                            videoListener.onVideoReady(videoData, duration);
                        }
                        break;
                    case 209:
                        videoListener.onVideoInit(videoData);
                        break;
                    case 211:
                        videoListener.onVideoLoading(videoData);
                        break;
                    case 201:
                        videoListener.onVideoCached(videoData);
                        break;
                    case 202:
                        videoListener.onVideoStart(videoData);
                        break;
                    case 204:
                        videoListener.onVideoPause(videoData);
                        break;
                    case 206:
                        videoListener.onVideoComplete(videoData);
                        break;
                    case 207:
                        Integer errorCode = adEvent.getData(1, Integer.class);
                        if (errorCode != null) {
                            videoListener.onVideoError(videoData, AdErrorFactory.create(errorCode));
                        }
                        break;
                    case 301:
                        videoListener.onVideoPageOpen(videoData);
                        break;
                    case 302:
                        videoListener.onVideoPageClose(videoData);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 处理304事件
     */
    public static boolean dispatchRenderEvent(SimpleCallback simpleCallback, AdEvent adEvent) {
        // Only type 304 with a non-null callback is consumed, by calling onComplete.
        if (simpleCallback != null && adEvent.getType() == 304) {
            simpleCallback.onComplete();
            return true;
        }
        return false;
    }


    /**
     * 派发激励相关事件
     */
    public static boolean dispatchRewardEvent(RewardListener rewardListener, AdEvent adEvent) {
        // Type 104 with a listener counts as handled even without a String payload; a present
        // string is put under the key transId in a new map passed to onReward.
        if (rewardListener != null && adEvent.getType() == 104) {
            String transId = adEvent.getData(String.class);
            if (transId != null) {
                HashMap<String, Object> transParams = new HashMap<>();
                transParams.put("transId", transId);
                rewardListener.onReward(transParams);
            }
            return true;
        }
        return false;
    }

    /**
     * 原生广告加载监听器
     */
    public interface NativeAdListener2 extends ooOO0OO_2.ooO0OOoo_2 {
        /**
         * dispatchNativeEvent calls these by type: 100 onADLoaded, 109 onRenderSuccess, 110
         * onRenderFail, 103 onADExposure, 105 onADClicked, 303 onADLeftApplication, 106
         * onADClosed; onNoAD comes from the parent interface.
         */
        void onADLoaded(List<NativeAdData> adList);

        void onRenderSuccess(NativeAdData adData);

        void onRenderFail(NativeAdData adData);

        void onADExposure(NativeAdData adData);

        void onADClicked(NativeAdData adData);

        void onADLeftApplication(NativeAdData adData);

        void onADClosed(NativeAdData adData);
    }
}
