/*
 * Holds per-position queues of video creatives taken from bound ad data and, when polled, builds a
 * SpeedupAnimator whose float layer is returned for display once the head creative's start value
 * is reached. bindAdData must run first to supply the queues, config, click callback and listener;
 * startSpeedupTask then resets counters and schedules a single-thread ticker once per second.
 * obtainFloatView uses the flags ready, isLoading, hasFloatLayer and pendingShow to decide whether
 * to show, expire or skip the head creative, and may hide the anchor view while a layer plays.
 * When the animation ends, the head creative is removed, an event is reported and internalListener
 * restores the anchor and control view. release and clearQueue tear down the animator and the
 * scheduler.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.detail.AdDisplayable;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.VideoAdInfo;
import com.vivo.ad.view.AdDownloadView;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.base.view.config.AdViewConfig;
import com.vivo.mobilead.util.AdIntentLauncher;
import com.vivo.mobilead.util.DensityUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class FloatLayerView extends FrameLayout {

    /**
     * Delegates to the live animator and returns 0 when none exists, as after releaseFloatLayer
     * nulls it; getDistance and getSpeed below follow the same rule.
     */
    public double getAngel() {
        if (speedupAnimator != null){
            return speedupAnimator.getAngle();
        }
        return 0;
    }

    public double getDistance() {
        if (speedupAnimator != null){
            return speedupAnimator.getDistance();
        }
        return 0;
    }

    public double getSpeed() {
        if (speedupAnimator != null){
            return speedupAnimator.getSpeed();
        }
        return 0;
    }

    /**
     * 浮层扩散监听器
     */
    private final SpeedupListener internalListener = new SpeedupListener() {
        // Setting isLoading makes obtainFloatView return null right away, so no new layer is built
        // while one is being pressed or loaded.
        @Override
        public void onSpeedupStart(View view) {
            //点击
            isLoading = true;
            if(speedupListener != null){
                speedupListener.onSpeedupStart(view);
            }
        }

        @Override
        public void onSpeedupCancel(View view) {
            isLoading = false;
            if(speedupListener != null){
                speedupListener.onSpeedupCancel(view);
            }
        }

        @Override
        public void onSpeedupEnd() {
            isLoading = false;
            if(speedupListener != null){
                speedupListener.onSpeedupEnd();
            }
            // The anchor comes back only if pendingShow was set, which happens when the last
            // queued creative was shown; with more queued it stays GONE for the next layer. The
            // control view is toggled only at the main position.
            if(anchorView != null) {
                int visible = View.GONE;
                if (pendingShow){
                    visible = View.VISIBLE;
                }
                anchorView.setVisibility(visible);
                if (currentPosition == mainPosition && floatLayerControl != null) {
                    if (pendingShow) {
                        floatLayerControl.showControl();
                    }else{
                        floatLayerControl.hideControl();
                    }
                }
            }
        }
    };

    /**
     * Losing window focus at the main position drops the current queue and releases the layer and
     * scheduler through clearQueue.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (currentPosition == mainPosition){
            if (!hasWindowFocus){
                clearQueue();
            }
        }
    }

    /**
     * 扩散是否正在加载或点击
     */
    private boolean isLoading;
    /**
     * 主位置
     * 默认是2
     * 构造时指定备用位置则为4
     */
    private int mainPosition = 2;

    /**
     * 当前位置
     */
    private int currentPosition;


    /**
     * 浮层单元的队列
     */
    private LinkedHashMap<Integer, LinkedList<VideoAdInfo>> floatLayerQueues;

    /**
     * 浮层扩散监听
     */
    private SpeedupListener speedupListener;

    public void setOnFloatLayerSpeedupListener(SpeedupListener listener) {
        this.speedupListener = listener;
    }

    /**
     * Receives every report and position callback; set by bindAdData and may be null before that.
     */
    private FloatLayerListener listener;

    /**
     * 控制广告浮层生命周期的控件
     * 比如视频信息流中的视频播放控制View
     */
    private AdDisplayable floatLayerControl;

    /**
     * Non-null only from its creation in obtainFloatView until releaseFloatLayer.
     */
    private SpeedupAnimator speedupAnimator;
    private RelativeLayout floatLayer;

    private ScheduledExecutorService scheduler;
    private Handler mainHandler;


    /**
     * 记录循环次数
     */
    private int tickCount;
    /**
     * 当前最新的创意
     */
    private VideoAdInfo currentItem;
    private AdInfo adInfo;
    private AdViewConfig adViewConfig;
    private AdClickCallback callback;
    /**
     * 浮层扩散累计次数
     */
    private int showCount;
    /**
     * 是否存在浮层
     */
    private boolean hasFloatLayer;
    /**
     * While true, obtainFloatView shows nothing and stops the scheduler; hideFloatLayer sets it,
     * while clearQueue, startSpeedupTask and animation end clear it.
     */
    private boolean ready;

    /**
     * 当前全局浮层创意是否可播放
     */
    private boolean speedupEnabled;

    /**
     * 是否正在交互
     */
    private boolean isInteracting;

    private View anchorView;
    /**
     * 将要展示浮层，等页面区域都稳定以后，再把view藏起来
     */
    private boolean pendingShow;

    /**
     * A backup position moves the main queue key from 2 to 4, which changes which queue
     * startSpeedupTask checks.
     */
    public FloatLayerView(Context context, boolean backupPosition) {
        super(context);
        if(backupPosition) {
            mainPosition = 4;
        }
    }

    /**
     * 函数：释放浮层资源
     */
    private void releaseFloatLayer() {
        // Clearing hasFloatLayer and currentItem lets the next obtainFloatView call pick the queue
        // head again and build a new animator.
        if (speedupAnimator != null) {
            speedupAnimator.release();
            speedupAnimator = null;
        }

        if (listener != null) {
            listener.onPositionRelease(currentPosition);
        }
        hasFloatLayer = false;
        currentItem = null;
    }

    /**
     * 函数：清除当前浮层
     */
    public void clearQueue() {
        // Only the queue at currentPosition is emptied; the report and release happen only if that
        // queue still had items, so an empty queue leaves the scheduler running.
        ready = false;
        if (floatLayerQueues != null){
            LinkedList<VideoAdInfo> adInfos = floatLayerQueues.get(currentPosition);
            if(adInfos != null && adInfos.size() > 0) {
                adInfos.clear();
                if(hasFloatLayer){
                    String event = StringDecoderB.decode(new byte[]{-49}, 253);
                    notifyListener(event, currentItem != null ? currentItem.getTitle():"");
                }
                release();
            }
        }

    }

    /**
     * 函数：向监听器上报事件
     */
    public void reportEvent(){
        if(listener != null) {
            String event = StringDecryptor.decrypt2(new byte[]{}, 89);
            notifyListener(event, currentItem != null ? currentItem.getTitle() : "");
        }
    }

    /**
     * 函数：释放资源^
     */
    public void release() {
        // The layer is released before the scheduler stops, so the listener hears
        // onPositionRelease even when no ticker exists.
        releaseFloatLayer();
        shutdownScheduler();
    }

    public void setInteracting(boolean interacting) {
        this.isInteracting = interacting;
    }

    /**
     * 函数：隐藏当前展示的浮层
     */
    public void hideFloatLayer() {
        // Setting ready blocks further layers until clearQueue or startSpeedupTask resets it;
        // showCount restarts at 0.
        showCount = 0;
        ready = true;
        if (hasFloatLayer) {
            // A pending last layer would have restored the anchor at its end, so that is done here
            // instead, since the animation is being dropped.
            if(pendingShow && anchorView != null) {
                anchorView.setVisibility(View.VISIBLE);
                pendingShow = false;
            }
        }
        // The title is read before release, because releaseFloatLayer sets currentItem to null.
        String event = StringDecoderB.decode(new byte[]{-41}, 230);
        notifyListener(event, currentItem != null ? currentItem.getTitle() : "");
        release();
    }

    /**
     * 函数：分发浮层事件
     * @param type 事件类型
     * @param slotId   slot Id
     */
    private void notifyListener(String type, String slotId){
        if (listener != null) {
            listener.onReport(type, slotId);
        }
    }

    /**
     * 函数：取当前扩散可见
     * @param currentTime   当前时间
     * @param position      当前位置
     * @return  如果可以显示，返回View，否则返回null
     */
    public View obtainFloatView(long currentTime, int position, View anchor, boolean forbidHided) {
        // The anchor is stored on every call so that stopFloatView and the end callback act on the
        // latest one.
        anchorView = anchor;
        if(isLoading){
            return null;
        }
        if (!ready) {
            currentPosition = position;
            // Requires bindAdData to have set floatLayerQueues; position selects which queue is
            // examined.
            LinkedList<VideoAdInfo> adInfos = floatLayerQueues.get(position);

            if (adInfos != null) {
                int size =  adInfos.size();

                // While a layer is live, only expiry is checked: with getDuration2 at 5000 and
                // currentTime 5001, the creative is reported, released and dropped from the head.
                if (hasFloatLayer) {
                    if (currentItem != null && currentItem.getDuration2() < currentTime) { //该创意已经过期
                        String slotId = currentItem.getTitle();
                        String event =  StringDecryptor.decrypt2(new byte[]{}, 89);
                        notifyListener(event, slotId);
                        releaseFloatLayer();
                        adInfos.remove(0);
                        ready = false;
                    }
                    // An empty queue ends the run: the listener gets the total shows and whether
                    // the anchor was to be restored, then the ticker stops.
                    if (adInfos.size() == 0){ //播放完毕
                        listener.onShowCount(showCount, pendingShow);
                        shutdownScheduler();
                        showCount = 0;
                    }
                } else {
                    if (size > 0) {
                        // currentItem stays pinned to the head across calls until it is removed or
                        // released.
                        if (currentItem == null){
                            currentItem = adInfos.get(0);
                        }
                        VideoAdInfo info = currentItem;
                        if (info != null) {
                            // A creative is used only if it fits and the disk cache holds a
                            // secondary entry for its title; otherwise it is dropped below and the
                            // next tick tries the following one.
                            if (info.isSizeFit() && DiskCache.getInstance().hasSecondary(info.getTitle())) {
                                long destTime = info.getAdType(); //到达播放时间
                                // With destTime 3000, a call at 2999 returns null and waits, while
                                // a call at 3000 builds the layer.
                                if (destTime <= currentTime) { //时间是否匹配
                                    // With more creatives queued, the anchor's animation is
                                    // stopped and pendingShow stays false so the anchor stays
                                    // hidden between layers; only the last creative sets
                                    // pendingShow.
                                    if (size > 1) {
                                        stopFloatView();
                                    } else {
                                        pendingShow = true;
                                    }
                                    // forbidHided keeps the anchor and control view visible under
                                    // the layer.
                                    if (anchor != null && !forbidHided) {
                                        anchor.setVisibility(View.GONE);
                                        if (currentPosition == mainPosition && floatLayerControl != null){
                                            floatLayerControl.hideControl();
                                        }
                                    }

                                    speedupAnimator = new SpeedupAnimator(getContext(),
                                            adInfo, DensityUtils.getOrientation(getContext()), callback, currentItem, adViewConfig);

                                    // The wrapper reports and cleans up before forwarding to
                                    // internalListener; the title is read first because
                                    // releaseFloatLayer clears currentItem.
                                    speedupAnimator.setSpeedupListener(new SpeedupListener() {
                                        @Override
                                        public void onSpeedupStart(View view) {
                                            if (internalListener != null){
                                                internalListener.onSpeedupStart(view);
                                            }
                                        }

                                        @Override
                                        public void onSpeedupCancel(View view) {
                                            if(internalListener != null){
                                                internalListener.onSpeedupCancel(view);
                                            }
                                        }

                                        @Override
                                        public void onSpeedupEnd() {
                                            String slotId = currentItem.getTitle();
                                            String event = StringDecryptor.decrypt2(new byte[]{}, 12);
                                            notifyListener(event, slotId);
                                            releaseFloatLayer();
                                            // The guard covers a queue already emptied, for
                                            // example by clearQueue, during the animation.
                                            if (!adInfos.isEmpty()) {
                                                adInfos.remove(0);
                                            }
                                            // Clearing ready lets the next tick show the following
                                            // creative.
                                            ready = false;

                                            if(internalListener != null){
                                                internalListener.onSpeedupEnd();
                                            }
                                        }
                                    });

                                    // Only position 1 with speedupEnabled switches the animator to
                                    // play type 0.
                                    if (currentPosition == 1) {
                                        if (speedupEnabled) {
                                            speedupAnimator.setPlayType(0);
                                        }
                                    }
                                    // Counted before the layer is checked, so a null layer still
                                    // adds to showCount.
                                    showCount++;
                                    RelativeLayout float1Layer = speedupAnimator.getFloatLayer();
                                    if (float1Layer != null) {
                                        hasFloatLayer = true;
                                        floatLayer = float1Layer;
                                        // The pre-draw listener removes itself, so the position
                                        // event is sent once, on the first frame the layer draws.
                                        float1Layer.getViewTreeObserver().addOnPreDrawListener(
                                                new ViewTreeObserver.OnPreDrawListener() {
                                                    @Override
                                                    public boolean onPreDraw() {
                                                        floatLayer.getViewTreeObserver().removeOnPreDrawListener(this);
                                                        if (listener != null && currentItem != null) {
                                                            listener.onPositionEvent(showCount, currentItem.getType(), currentItem.getTitle());
                                                        }
                                                        return true;
                                                    }
                                                });

                                        return floatLayer;
                                    }
                                }
                            } else {//去除没有缓存的视频
                                adInfos.remove(0);
                                currentItem = null;
                            }
                        }
                    }else if(currentPosition == mainPosition){
                        shutdownScheduler();
                    }
                }
            }
        } else {
            // With ready set, any further tick stops the scheduler.
            shutdownScheduler();
        }
        return null;
    }

    private void stopFloatView(){
        // Only an AdDownloadView anchor has an animation to stop; other anchors are left alone.
        if (anchorView instanceof AdDownloadView){
            AdDownloadView adView = (AdDownloadView)anchorView;
            adView.stopAnimation();
        }
    }

    private void shutdownScheduler() {
        if(scheduler != null) {
            // shutdownNow stops the ticker, and nulling it lets startSpeedupTask create a new one.
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    /**
     * 开始计时
     */
    public void startSpeedupTask(AdDisplayable view, boolean forbidHided, View anchor) {
        if (floatLayerQueues == null){
            return;
        }
        // Starting depends only on the main position's queue having items, whatever position was
        // polled last.
        LinkedList<VideoAdInfo> adInfos = floatLayerQueues.get(mainPosition);

        if(adInfos == null || adInfos.size() <= 0){
            return;
        }

        floatLayerControl = view; //一级控制控件

        // At the main position only the earlier layer is released, so queued creatives survive a
        // restart; elsewhere the current queue is cleared first.
        if (currentPosition == mainPosition) {
            // the main queue was just checked: only the earlier run's layer goes
            ready = false;
            release();
        } else {
            clearQueue(); //先去除一次，以后依次判断是否过期
        }

        tickCount = 0; ////等待累计次数，表示多久时间后才检测缓存内的可播视频
        showCount = 0; //累计浮层扩散次数

        // Created once on the main looper and reused across restarts.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        // Any earlier scheduler is stopped first so at most one ticker runs at a time.
        shutdownScheduler();
        scheduler = Executors.newScheduledThreadPool(1);

        // The ticker first runs at once, then every second on one thread, with this view, anchor,
        // forbidHided and the control view.
        scheduler.scheduleAtFixedRate(new SpeedupTicker(this, anchor, forbidHided, view), 0, 1, java.util.concurrent.TimeUnit.SECONDS);
    }

    public int getMainPosition() {
        return mainPosition;
    }

    public RelativeLayout getCurrentFloatLayer(){
        return floatLayer;
    }

    /**
     * Has no effect when no animator exists.
     */
    public void setAnimating(boolean isAnimating){
        if (speedupAnimator != null){
            speedupAnimator.setAnimating(isAnimating);
        }
    }

    /**
     * 函数：获取浮层广告级配置
     */
    public VideoAdInfo getFloatLayerConfigInfo() {
        return currentItem;
    }

    public void bindAdData(AdInfo adInfo, AdViewConfig adViewConfig, AdClickCallback adClickCallback, FloatLayerListener listener) {
        this.adInfo = adInfo;
        speedupEnabled = false;

        // speedupEnabled is true only when extractBit(renderType, 2) returns 1, and it stays false
        // when the play config is absent.
        AdConfig config = adInfo.getPlayConfig();
        if (config != null){
            speedupEnabled = AdIntentLauncher.extractBit(config.getRenderType(), 2) == 1;
        }

        LinkedHashMap<Integer, LinkedList<VideoAdInfo>> groups = adInfo.getGroups();
        // Queues are replaced only by a non-empty map; otherwise the previously bound queues stay
        // in use.
        if (groups != null && groups.size() > 0 ){
            floatLayerQueues = groups;
        }
        this.adViewConfig = adViewConfig;
        this.callback = adClickCallback;
        this.listener = listener;
    }



    /**
     * Callbacks this view sends to the ad host: position release, first draw of a layer, final
     * show count and string events with a creative title.
     */
    public interface FloatLayerListener {

        void onPositionRelease(int position);

        void onPositionEvent(int showCount, int style, String slotId);

        void onShowCount(int count, boolean hasFloat);

        void onReport(String eventType, String slotId);
    }
}
