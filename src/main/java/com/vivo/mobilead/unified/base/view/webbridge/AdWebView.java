/*
 * Hosts an HTML ad page in a web view and runs a two-way bridge between that page and the native
 * video player. loadAd installs a page client and registers a VideoJsBridge, then loads the ad
 * URL. The bridge's listener turns page calls into player commands, tracking reports, conversion
 * callbacks and stored callback ids. Player events from the MediaCallback methods and visibility
 * changes from the view lifecycle go back to the page only after it has registered a callback id,
 * each as a MessageBuilder that dispatchMessage evaluates as script. The pageLoaded, bridgeReady
 * and ready flags record load progress for isLoaded and isReady.
 */
package com.vivo.mobilead.unified.base.view.webbridge;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.AdReportHelper2;
import com.vivo.mobilead.util.thread.ThreadHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.SchemeRegistry;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWebView extends CommonWebView implements S2View, MediaCallback {

    /**
     * Exposed to the page by loadAd; releaseResources clears its listener, so later page calls are
     * dropped.
     */
    private VideoJsBridge jsBridge;
    /**
     * Set when the page client reports the page finished; reset at the start of each loadAd.
     */
    private boolean pageLoaded;
    /**
     * Set after a page load error or when getAdsData2 cannot build its reply; loadAd does not
     * reset it.
     */
    private boolean ready;
    /**
     * Set once getAdsData2 has queued a successful reply; isLoaded needs both this and pageLoaded.
     */
    private boolean bridgeReady;

    /**
     * Native player controls driven by the page's setVideoState and closeWebview calls; null until
     * setJSVideoBridge, and each use checks for null.
     */
    private JsVideoBridge jsVideoBridge;
    private AdsConvertListener adsConvertListener;
    /**
     * Last visibility state sent to the page, so dispatchVisibility only fires on a real change;
     * starts false.
     */
    private boolean visible;
    /**
     * Callback id from registerVideoStateChange; every player event is sent to it, and nothing is
     * sent while it is null.
     */
    private String progressCallbackId;
    /**
     * Last position from onVideoProgress; -1 means no progress yet, and that is the value error,
     * pause, resume and completion report before the first update.
     */
    private long currentPosition = -1;
    /**
     * Callback id from registerVisibilityStateChange; loadAd clears it, so a new page must
     * register again.
     */
    private String stateCallbackId;
    /**
     * completeSent, completeCallbackId and completeTime arm a one-shot callback:
     * requestVideoCallback2 stores them, and onVideoProgress fires once when the position reaches
     * completeTime.
     */
    private boolean completeSent;
    private String completeCallbackId;
    private long completeTime;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * this view; dispatchMessage uses it to run evaluateJavascript there.
     */
    private Handler handler = new Handler();

    private String tag = StringDecoderB.decode(new byte[]{}, 66);
    private String name = StringDecryptor.decrypt2(new byte[]{}, 222);
    private String label = StringDecoderB.decode(new byte[]{}, 109);

    public AdWebView(Context context, boolean preRender) {
        super(context, preRender);
    }

    /**
     * Detaches the view from its parent and drops every native listener; bridge methods called
     * afterwards find a null listener and do nothing.
     */
    public void releaseResources() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (jsBridge != null) {
            jsBridge.setListener(null);
        }
        this.jsVideoBridge = null;
        this.adsConvertListener = null;
    }

    /**
     * 当View被附着到屏幕时调用
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Visible means the view is VISIBLE, its window has focus and is VISIBLE, and it is
        // attached; the other lifecycle hooks repeat this test, so any of them can flip the state.
        boolean nowVisible = getVisibility() == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        // Comparing with the cached value keeps repeated callbacks, such as a focus change and a
        // visibility change arriving together, from sending duplicate events.
        if (nowVisible != visible) {
            visible = nowVisible;
            dispatchVisibility(visible);
        }
    }

    /**
     * 当View被移除屏幕时调用
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        boolean nowVisible = getVisibility() == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (nowVisible != visible) {
            visible = nowVisible;
            dispatchVisibility(visible);
        }
    }

    /**
     * 当窗口焦点改变发生变化时调用
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        boolean nowVisible = getVisibility() == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (nowVisible != visible) {
            visible = nowVisible;
            dispatchVisibility(visible);
        }
    }

    /**
     * 当窗口的可视性发生改变时调用
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean nowVisible = getVisibility() == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (nowVisible != visible) {
            visible = nowVisible;
            dispatchVisibility(visible);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Uses the visibility passed in for changedView rather than getVisibility(); the two can
        // differ when the change came from an ancestor.
        boolean nowVisible = visibility == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (nowVisible != visible) {
            visible = nowVisible;
            dispatchVisibility(visible);
        }

    }

    /**
     * Sends VISIBLE or HIDDEN to the page's registered callback; if the page never called
     * registerVisibilityStateChange, the change is still cached in visible but not reported.
     */
    private void dispatchVisibility(boolean visibility) {
        if (stateCallbackId != null) {
            MessageBuilder message = new MessageBuilder();
            message.setCallbackId(stateCallbackId);
            message.setPayload(new MessageBuilder.EventPayload(MessageBuilder.EventKind.SUCCESS, new MessageBuilder.VisibilityEvent(
                    visibility ? MessageBuilder.VisibilityState.VISIBLE : MessageBuilder.VisibilityState.HIDDEN
            ).build()));
            message.setMode(MessageBuilder.EventMode.CALLBACK);
            dispatchMessage(message);
        }
    }

    /**
     * 加载广告
     * 并给HTML5提供桥接
     */
    public void loadAd(final AdInfo adInfo, final String codeId) {
        // Does nothing unless both the ad and its recommend info exist, since both the URL and the
        // getAdsData2 reply come from that recommend info.
        if (adInfo != null && adInfo.getRecommendInfo() != null) {
            // isCookieAccess is inherited from CommonWebView and is taken from the play config's
            // preload flag.
            isCookieAccess = adInfo.getPlayConfig().isPreloadFlag();
            // Only pageLoaded and stateCallbackId are reset here; ready, bridgeReady and the video
            // callback ids keep their values from any earlier load.
            pageLoaded = false;
            stateCallbackId = null;
            setBackgroundColor(Color.TRANSPARENT);
            // A new page client is made for each load and captures adInfo and codeId for its error
            // report; each override runs the base behaviour first and then only adds flag updates
            // or reporting.
            setWebViewClient(new SchemeRegistry(getContext(), AdWebView.this, this,
                    adInfo.isType56(), false, adInfo) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    pageLoaded = true;

                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description,
                        String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // A load error sets ready, so isReady turns true while isLoaded stays false,
                    // and it reports an ad event with codes 4 and 2.
                    ready = true;
                    AdReportHelper.reportAdEvent(adInfo, codeId, 4, 2);
                }

            });
            jsBridge = new VideoJsBridge();
            jsBridge.setListener(new VideoJsBridge.JsBridgeListener() {
                // The work is posted through ThreadHelper instead of running on the bridge's
                // calling thread. A state of 0 pauses and 1 plays; a missing key yields -1, and
                // any value other than 0 or 1 is ignored.
                @Override
                public void setVideoState2(final JsMessage m) {
                    ThreadHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject params = m.getParams();
                            int state = JsonParserUtil.getInt(
                                    StringDecryptor.decrypt2(new byte[]{}, 110),
                                    params, -1); // 参数不存在则返回-1
                            if (state == 0) {
                                if (jsVideoBridge != null) {
                                    jsVideoBridge.pause();
                                }
                            } else if (state == 1) {
                                if (jsVideoBridge != null) {
                                    jsVideoBridge.play();
                                }
                            }
                        }
                    });
                }

                @Override
                public void sendTrack2(JsMessage m) {
                    // Runs directly on the calling thread. The action type and a locations object
                    // come from params; the JS_TRACK report carries the JSON text of locations, or
                    // an empty string when it is absent.
                    JSONObject params = m.getParams();
                    String actionType = JsonParserUtil
                            .getString(StringDecoderB.decode(new byte[]{}, 86), params);
                    params = m.getParams();
                    JSONObject locations = JsonParserUtil
                            .getObject(StringDecoderB.decode(new byte[]{}, 198), params);
                    String locationsStr = "";
                    if (locations != null) {
                        locationsStr = locations.toString();
                    }
                    AdReportHelper.report(adInfo, AdUrls.AdScene.JS_TRACK, codeId, actionType, locationsStr, null, null);
                }

                @Override
                public void closeWebview2(JsMessage m) {
                    // Only releases the native player through the video bridge; the web view
                    // itself is left alone.
                    ThreadHelper.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (jsVideoBridge != null) {
                                jsVideoBridge.release();
                            }
                        }
                    });
                }

                @Override
                public void requestVideoCallback2(JsMessage m) {
                    // Re-arms the one-shot callback: clearing completeSent lets a new threshold
                    // fire even if an earlier one already did.
                    completeSent = false;
                    completeTime = JsonParserUtil.getLong(
                            StringDecoderB.decode(new byte[]{}, 34),
                            m.getParams());
                    completeCallbackId = m.getCallbackId();

                }

                @Override
                public void registerVisibilityStateChange2(JsMessage m) {
                    // A later registration replaces the earlier id, so only the latest page
                    // callback receives visibility events.
                    stateCallbackId = m.getCallbackId();

                }

                @Override
                public void getAdsData2(final JsMessage m) {
                    try {
                        // An empty label, like any text that is not a JSON object, makes the
                        // JSONObject constructor throw, which leads to the failure branch.
                        String recommendInfo = "";
                        if (adInfo.getRecommendInfo() != null) {
                            recommendInfo = adInfo.getRecommendInfo().getLabel();
                        }

                        // The success reply wraps the parsed recommend info under one key and goes
                        // to the page's callback id.
                        JSONObject data = new JSONObject();
                        JSONObject recommendInfoData = new JSONObject(recommendInfo);
                        data.put(StringDecryptor.decrypt2(new byte[]{}, 157),
                                recommendInfoData);

                        MessageBuilder message = new MessageBuilder().setPayload(
                                new MessageBuilder.EventPayload(
                                        MessageBuilder.EventKind.SUCCESS, data))
                                .setMode(MessageBuilder.EventMode.CALLBACK).setCallbackId(
                                        m.getCallbackId());
                        dispatchMessage(message);
                        // Set as soon as the reply is queued; the script itself runs later on
                        // handler's thread.
                        bridgeReady = true;
                    } catch (JSONException e) {
                        // On a parse failure the page gets a FAILURE reply with no data, and ready
                        // is set instead of bridgeReady.
                        MessageBuilder message = new MessageBuilder().setPayload(
                                new MessageBuilder.EventPayload(
                                        MessageBuilder.EventKind.FAILURE, null))
                                .setMode(MessageBuilder.EventMode.CALLBACK)
                                .setCallbackId(m.getCallbackId());
                        dispatchMessage(message);
                        ready = true;
                    }
                }

                @Override
                public void adsConvert2(final JsMessage m) {
                    ThreadHelper.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            JSONObject params = m.getParams();
                            // A type of 0 is reported as a successful conversion and any other
                            // value as unsuccessful, with a ClickInfo pointing at this view;
                            // nothing happens without a listener.
                            int type = JsonParserUtil.getInt(
                                    StringDecryptor.decrypt2(new byte[]{}, 74), params);
                            if (adsConvertListener != null) {
                                adsConvertListener.onAdsConvert(type == 0, new ClickInfo().withView(AdWebView.this));
                            }
                        }
                    });
                }

                @Override
                public void registerVideoStateChange2(JsMessage m) {
                    // Every MediaCallback event below is sent to this id; until the page
                    // registers, player events are dropped.
                    progressCallbackId = m.getCallbackId();
                }

            });
            // Added before loadUrl because an injected object only becomes visible to page script
            // from the next page load onward.
            addJavascriptInterface(jsBridge, StringDecryptor.decrypt2(new byte[]{}, 31));
            // The ad page URL is the recommend info's title.
            loadUrl(adInfo.getRecommendInfo().getTitle());
        }
    }

    /**
     * Builds the message text, wraps it between a fixed prefix and suffix, and evaluates it in the
     * page on handler's thread, discarding the result; null messages are ignored. build() runs
     * inside the posted task, so the message is read as it stands at run time.
     */
    public void dispatchMessage(final MessageBuilder message) {
        if (message != null) {
            handler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    evaluateJavascript(StringDecoderB.decode(new byte[]{}, 178) +
                            message.build() + StringDecoderB.decode(new byte[]{}, 224), null);

                }
            });
        }
    }

    @Override
    public void onVideoError(int i, int i1, String s) {
        // Error, pause, resume and completion report the last stored position, or -1 before any
        // progress; start and interruption report 0.
        if (progressCallbackId != null) {
            dispatchMessage(new MessageBuilder().setMode(MessageBuilder.EventMode.CALLBACK).setPayload(
                    new MessageBuilder.EventPayload(MessageBuilder.EventKind.SUCCESS,
                            new MessageBuilder.ProgressEvent(
                                    MessageBuilder.EventType.ERROR, currentPosition
                            ).build())
            ).setCallbackId(progressCallbackId));
        }
    }

    @Override
    public void onVideoStart() {
        if (progressCallbackId != null) {
            dispatchMessage(new MessageBuilder().setMode(MessageBuilder.EventMode.CALLBACK).setPayload(
                    new MessageBuilder.EventPayload(MessageBuilder.EventKind.SUCCESS,
                            new MessageBuilder.ProgressEvent(
                                    MessageBuilder.EventType.PLAYING, 0
                            ).build())
            ).setCallbackId(progressCallbackId));
        }

    }

    @Override
    public void onVideoPause() {
        if (progressCallbackId != null) {
            dispatchMessage(new MessageBuilder().setMode(MessageBuilder.EventMode.CALLBACK).setPayload(
                    new MessageBuilder.EventPayload(MessageBuilder.EventKind.SUCCESS,
                            new MessageBuilder.ProgressEvent(
                                    MessageBuilder.EventType.PAUSED, currentPosition
                            ).build())
            ).setCallbackId(progressCallbackId));
        }

    }

    @Override
    public void onVideoResume() {
        if (progressCallbackId != null) {
            dispatchMessage(new MessageBuilder().setMode(MessageBuilder.EventMode.CALLBACK).setPayload(
                    new MessageBuilder.EventPayload(MessageBuilder.EventKind.SUCCESS,
                            new MessageBuilder.ProgressEvent(
                                    MessageBuilder.EventType.PLAYING, currentPosition
                            ).build())
            ).setCallbackId(progressCallbackId));
        }

    }

    @Override
    public void onVideoCompletion() {
        if (progressCallbackId != null) {
            dispatchMessage(new MessageBuilder().setMode(MessageBuilder.EventMode.CALLBACK).setPayload(
                    new MessageBuilder.EventPayload(MessageBuilder.EventKind.SUCCESS,
                            new MessageBuilder.ProgressEvent(
                                    MessageBuilder.EventType.COMPLETED, currentPosition
                            ).build())
            ).setCallbackId(progressCallbackId));
        }

    }

    @Override
    public void onInterrupted() {
        if (progressCallbackId != null) {
            dispatchMessage(new MessageBuilder().setMode(MessageBuilder.EventMode.CALLBACK).setPayload(
                    new MessageBuilder.EventPayload(MessageBuilder.EventKind.SUCCESS,
                            new MessageBuilder.ProgressEvent(
                                    MessageBuilder.EventType.STOPPED, 0
                            ).build())
            ).setCallbackId(progressCallbackId));
        }


    }

    @Override
    public void onVideoProgress(int currentPosition, int max) {
        // Stored first so later pause, error or completion events carry this position.
        this.currentPosition = currentPosition;
        if (progressCallbackId != null) {
            dispatchMessage(new MessageBuilder().setMode(MessageBuilder.EventMode.CALLBACK).setPayload(
                    new MessageBuilder.EventPayload(MessageBuilder.EventKind.SUCCESS,
                            new MessageBuilder.ProgressEvent(
                                    MessageBuilder.EventType.PLAYING, currentPosition
                            ).build())
            ).setCallbackId(progressCallbackId));
        }
        // 播放进度到达指定时间后只回调一次
        if (!completeSent && completeCallbackId != null && completeTime > 0
                && currentPosition >= completeTime) {
            // Fires once per arming. With completeTime 5000, progress 4800 sends nothing; 5100
            // sends an empty SUCCESS to completeCallbackId and sets this flag; 5300 is then
            // skipped until requestVideoCallback2 re-arms it. A completeTime of 0 or less never
            // fires.
            completeSent = true;
            dispatchMessage(new MessageBuilder().setPayload(
                    new MessageBuilder.EventPayload(MessageBuilder.EventKind.SUCCESS, null)
            ).setCallbackId(completeCallbackId).setMode(MessageBuilder.EventMode.CALLBACK));
        }
    }

    @Override
    public void onStateChanged(int i) {
    }

    @Override
    public void onVideoPrepared() {
    }

    /**
     * Receives the page's conversion result from adsConvert2; releaseResources clears it.
     */
    public interface AdsConvertListener {
        void onAdsConvert(boolean success, ClickInfo clickInfo);
    }

    /**
     * Player controls the page drives: setVideoState2 calls play or pause, and closeWebview2 calls
     * release.
     */
    public interface JsVideoBridge {
        /**
         * 关闭视频
         */
        void release();

        /**
         * 播放视频
         */
        void play();

        /**
         * 暂停视频
         */
        void pause();
    }

    /**
     * True after a page load error or a failed getAdsData2 reply.
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * True only when the page has finished loading and getAdsData2 has queued a successful reply.
     */
    public boolean isLoaded() {
        return pageLoaded && bridgeReady;
    }

    public void setJSVideoBridge(JsVideoBridge jsBridge) {
        this.jsVideoBridge = jsBridge;
    }

    public void setOnAdsConvertListener(AdsConvertListener adsConvertListener) {
        this.adsConvertListener = adsConvertListener;
    }
}
