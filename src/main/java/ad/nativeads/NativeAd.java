/*
 * Declares what callers can do with a native ad on top of the base ad contract. It covers the
 * content getters, registering an event listener, rendering or attaching the ad into views, and
 * video playback control such as play, stop, prepare, duration and state.
 */
package ad.nativeads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import app.ad.contract.AdBase;
import ad.data.AdData;
import ad.template.AdTemplate;

/**
 * 原生广告
 */
public interface NativeAd extends AdBase {
    /**
     * 图片的url列表
     */
    List<String> getImageUrls();

    int getType2();

    /**
     * 设置静默播放
     */
    void setMuted(boolean muted);


    /**
     * 广告标题
     */
    String getTitle();

    /**
     * 广告描述
     */
    String getDesc();

    /**
     * 图标url
     */
    String getIconUrl();

    /**
     * 图片url
     */
    String getImgUrl();

    /**
     * 设置广告事件监听器
     */
    void setEventListener(AdEventListener adEventListener);

    void render(Context context, AdData data, FrameLayout.LayoutParams layoutParams, List<View> viewGroups);

    /**
     * Binds the ad to a container using a template, and the third argument receives the video
     * state callbacks.
     */
    void attachView(AdContainerView container, AdTemplate adTemplate, ImageNumber videoStateListener);

    void destroy();

    /**
     * 是否是视频广告
     */
    boolean isVideo();

    int getDuration();

    void play();

    int getState();

    void stop();

    void prepare();

    /**
     * Deprecated, and the wrapper implementation leaves it empty.
     */
    @Deprecated
    void trackLegacy();

}
