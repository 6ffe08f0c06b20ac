/*
 * A WebView ad widget that shows an ad page in one of two modes: interactive or smart H5. The mode
 * is chosen with setInteract and setSmartH5, and these must be set before loadAd, because
 * bindWebView reads them to pick which JavaScript bridges to register. loadAd stores the ad, token
 * and click context in fields, binds the bridges and clients, and then loads the page. Clicks from
 * the page come back through the bridges. The interactive callback hands them to AdClickHandler
 * and webCallback. JsBridge resolves a deep-link, app-launch or landing-page action in
 * resolveDownloadAction and reports it through reportExposure. A main-thread handler drives a
 * one-second tick for interactive ads. A window-focus listener keeps the visible flag that
 * isViewable reads.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdNotice;
import com.vivo.ad.model.AdTag;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.network.UrlParamUtils;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.parser.constants.AdConstants;
import com.vivo.mobilead.unified.base.view.jsbridge.AdJsCallback;
import com.vivo.mobilead.util.ActionResult;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdFlagUtil;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdIntentLauncher;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.AdReportHelper2;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.CacheFileUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.event.AdEventHelper;
import com.vivo.mobilead.util.event.ConnectionListener;
import com.vivo.mobilead.util.event.EventMessage;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.SchemeRegistry;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The IView methods forward each measure and layout call straight to the matching View method, so
 * an IView host can size and place this web view like its other components.
 */
public class AdWebView2 extends CommonWebView implements IView, S5View {
    private AdInfo adModel;
    private BackUrlInfo backUrlInfo;
    private String adToken;
    /**
     * 链接来源
     */
    private int sourceType;
    /**
     * 点击位置
     */
    private int position;

    // 互动模式
    private boolean interactMode = false;
    // 智能H5
    private boolean smartH5Mode = true;
    // 点击来源
    private int from = 1;

    private Context context;
    private WebCallback webCallback;
    // 窗口是否有焦点
    private boolean visible = (getVisibility() == View.VISIBLE);

    /**
     * Posts to the main looper. destroy sets it to null, so every use checks for null, and once
     * destroyed the tick and pause/resume no longer touch it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance: setPreloadFlag writes its flag, and in smart H5 mode the same object is
     * exposed to the page as a bridge.
     */
    private PreloadHelper preloadHelper = new PreloadHelper();

    /**
     * 点击处理结果
     */
    private int downloadState;
    private String bridgeNameA = StringDecoderB.decode(new byte[]{}, 47);
    private String bridgeNameB = StringDecoderB.decode(new byte[]{}, 98);
    private String bridgeNameC = StringDecoderB.decode(new byte[]{}, 190);
    // 互动广告每秒回调一次刷新
    private SafeRunnable reloadRunnable = new SafeRunnable() {
        // Calls onTick and then reposts itself after 1000 ms, so once started it fires about once
        // a second until the handler's queue is cleared.
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onTick();
            }

            // After destroy the handler is null, so the loop ends instead of rescheduling.
            if (mainHandler != null) {
                mainHandler.postDelayed(reloadRunnable, 1000);
            }
        }
    };

    /**
     * AdEventHelper registers this listener on each JsBridge download call. It can only show the
     * pending ad when the view's context is an Activity.
     */
    private ConnectionListener clickListener = new ConnectionListener() {
        @Override
        public void onEvent(EventMessage message) {
            Context context = getContext();
            if (context instanceof Activity) {
                AdEventHelper.showPendingAd(message, adModel, (Activity) context);
            }
        }
    };

    public AdWebView2(Context context) {
        this(context, null);
    }

    public AdWebView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here; the context is kept for orientation, button text and
     * action-type lookups.
     */
    public AdWebView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * Removes three bridges by decoded name, detaches from the parent, and drops child views and
     * the focus listener. It then clears all pending handler work and nulls the handler before
     * calling super.destroy.
     */
    @Override
    public void destroy() {
        removeJavascriptInterface(StringDecryptor.decrypt2(new byte[]{}, 237));
        removeJavascriptInterface(StringDecoderB.decode(new byte[]{}, 12));
        removeJavascriptInterface(StringDecoderB.decode(new byte[]{}, 137));
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        removeFocusListener();
        if (mainHandler != null) {
            // A null token removes every pending message, including reloadRunnable, so no tick
            // runs after teardown.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        super.destroy();
    }

    /**
     * The focus listener is added on each attach and removed on detach and destroy, so it does not
     * stay registered on an old window's observer.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnWindowFocusChangeListener(focusListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeFocusListener();
    }

    /**
     * Only acts in interactive mode. It builds a two-entry JSON object whose second value is the
     * mute flag, for example true for setMute(true). It wraps that JSON between two decoded
     * strings and loads the result as a URL, which is how the page receives the message.
     */
    public void setMute(boolean isMute) {
        if (interactMode) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecryptor.decrypt2(new byte[]{}, 29), StringDecryptor.decrypt2(new byte[]{}, 207));
                jsonObject.put(StringDecoderB.decode(new byte[]{}, 146), isMute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = jsonObject.toString();
            loadUrl(StringDecoderB.decode(new byte[]{}, 9)
                    + url + StringDecoderB.decode(new byte[]{}, 4));
        }
    }

    /**
     * Has no effect unless smart H5 mode is on.
     */
    public void setPreloadFlag(int flag) {
        if (smartH5Mode) {
            preloadHelper.setPreloadFlag(flag);
        }
    }

    public void loadPreload() {
        if (smartH5Mode) {
            loadUrl(StringDecoderB.decode(new byte[]{}, 196));
        }
    }

    /**
     * Clears the whole handler queue, which stops the tick loop, then tells the page that focus is
     * lost.
     */
    public void pauseInteract() {
        if (interactMode) {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            notifyWindowFocus(false);
        }
    }

    /**
     * Removes pending work before posting, so repeated resume calls never run two tick loops; the
     * first tick comes 1000 ms later.
     */
    public void resumeInteract() {
        if (interactMode) {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(reloadRunnable, 1000);
            }
            notifyWindowFocus(true);
        }
    }

    /**
     * The fields are stored before bindWebView because the bridges and the download listener read
     * them later.
     */
    public void loadAd(AdInfo adInfo, String token, BackUrlInfo backInfo, int position, int sourceType) {
        this.adModel = adInfo;
        this.backUrlInfo = backInfo;
        this.adToken = token;
        this.sourceType = sourceType;
        this.position = position;
        bindWebView(getContext(), adModel);
        if (interactMode) {
            // With no countdown text nothing is loaded. Otherwise the page loads, the tick stays
            // stopped until resumeInteract, and the page is told it is unmuted.
            if (adModel.getCountdownInfo() != null &&
                    !TextUtils.isEmpty(adModel.getCountdownInfo().getText())) {
                loadUrl(adModel.getCountdownInfo().getText());
                pauseInteract();
                setMute(false);
            }
        } else if (smartH5Mode) {
            String advertiser = adInfo.getAdvertiser();
            if (!TextUtils.isEmpty(advertiser)) {
                HashMap<String, String> params = new HashMap<>();
                // Portrait picks one key/value pair for the URL template; any other orientation
                // picks the other.
                if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
                    params.put(StringDecryptor.decrypt2(new byte[]{}, 191), StringDecoderB.decode(new byte[]{}, 195));
                } else {
                    params.put(StringDecryptor.decrypt2(new byte[]{}, 115), StringDecoderB.decode(new byte[]{}, 100));
                }
                advertiser = UrlParamUtils.fillTemplate(advertiser, params);
            }
            // Checked again after template filling. The preload flag is set to 1 and the preload
            // script is loaded before the advertiser page itself.
            if (!TextUtils.isEmpty(advertiser)) {
                setPreloadFlag(1);
                loadPreload();
                loadUrl(advertiser);
            }
        }
    }

    /**
     * templateType defaults to 1 when the ad has no smart H5 info; JsBridge passes it to JsGuard
     * on every call.
     */
    private void bindWebView(Context context, final AdInfo adModel) {
        int templateType = 1;
        if (adModel != null && adModel.getSmartH5Info() != null) {
            templateType = adModel.getSmartH5Info().getTemplateType();
        }
        // Interactive mode takes precedence: if both flags are true, only the interactive bridge
        // is added.
        if (interactMode) {
            // 互动
            addJavascriptInterface(jsCallback,
                    StringDecoderB.decode(new byte[]{}, 163));
        } else if (smartH5Mode) {
            // 智能H5
            addJavascriptInterface(new JsBridge(this, templateType),
                    StringDecryptor.decrypt2(new byte[]{}, 31));
            addJavascriptInterface(preloadHelper,
                    StringDecoderB.decode(new byte[]{}, 81));
        }
        setWebChromeClient(new HtmlWebChromeClient(context));
        // Reports ad status 1 when isClick() is false and 0 when it is true.
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                if (!isClick()) {
                    AdReportHelper2.reportAdStatus(adModel, adToken, 1);
                } else {
                    AdReportHelper2.reportAdStatus(adModel, adToken, 0);
                }
            }
        });
        // onPageCommitVisible runs only in smart H5 mode with smart H5 info. When the page first
        // becomes visible, it evaluates cached script content looked up by the script URL and file
        // name.
        setWebViewClient(new SchemeRegistry(context, this, this, false, false, adModel) {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                if (smartH5Mode) {
                    if (adModel != null
                            && adModel.getSmartH5Info() != null) {
                        String htmlStr = CacheFileUtils.readCachedContent(context,
                                adModel.getSmartH5Info().getJsUrl(), adModel.getSmartH5Info().getJsFileName());
                        view.evaluateJavascript(htmlStr, null);
                    }
                }
            }

            // Super handling runs first, then the page finish goes to webCallback.
            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onPageFinished(url);
                }
            }

            // HTTP-level and SSL errors both reach webCallback as the same onError call, after
            // super handling.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                if (webCallback != null) {
                    webCallback.onError();
                }
            }
        });
    }

    /**
     * Returns early with no ad. The page gives no touch coordinates, so all eight coordinate slots
     * in the first report are -999. The ClickInfo is then filled with -999 coordinates, the
     * current downloadState and position 1, and sent with the action type and proxy URL.
     */
    private void reportExposure(ClickInfo clickInfo, String proxyUrl) {
        if (adModel == null) {
            return;
        }
        // This local shadows the position field; the event report uses the constant, not the click
        // position from loadAd.
        String position = String.valueOf(AdConstants.CLICK_POSITION);

        AdReportHelper.report(adModel, AdUrls.AdScene.H5,
                -999, -999, -999, -999,
                -999, -999, -999, -999,
                adToken, clickInfo.getClickType(), null);
        clickInfo.setDownX(-999)
                .setDownY(-999).setUpX(-999)
                .setUpY(-999)
                .setResult(downloadState)
                .setToken(adToken)
                .setPlatformName(adModel.getPlatformName())
                .setPosition(1);
        AdReportHelper2.reportAdEvent(adModel, AdInfoUtils.getActionType(context, adModel), clickInfo,
                position, false, proxyUrl);
    }

    /**
     * Passed to AdClickHandler.mapActionType when an external browser is required; defaults to 1.
     */
    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Read by bindWebView, loadAd, setMute, notifyWindowFocus and pause/resume, so it must be set
     * before loadAd.
     */
    public void setInteract(boolean mode) {
        this.interactMode = mode;
    }

    public void setSmartH5(boolean smartH5) {
        this.smartH5Mode = smartH5;
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    /**
     * Sends the focus state to the page in the same JSON-in-URL form as setMute; only in
     * interactive mode.
     */
    public void notifyWindowFocus(boolean hasFocus) {
        if (interactMode) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecryptor.decrypt2(new byte[]{}, 252), StringDecryptor.decrypt2(new byte[]{}, 61));
                jsonObject.put(StringDecoderB.decode(new byte[]{}, 91), hasFocus);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = jsonObject.toString();
            loadUrl(StringDecryptor.decrypt2(new byte[]{}, 135) + url + StringDecoderB.decode(new byte[]{}, 116));
        }
    }

    /**
     * Exposed to the page in smart H5 mode. It keeps the web view and template type only so that
     * JsGuard can allow or block download calls.
     */
    public final class JsBridge {
        private CommonWebView webView;
        private int templateType;

        public JsBridge(CommonWebView webView, int templateType) {
            this.webView = webView;
            this.templateType = templateType;
        }

        @JavascriptInterface
        public String getDownloadBtnStr() {
            // Stays empty if the button-text lookup throws; the error message is logged as a
            // warning instead.
            String result = "";
            try {
                result = AdInfoUtils.getButtonText(context, adModel);
            } catch (Exception e) {
                String errorMsg = StringDecryptor.decrypt2(
                        new byte[]{},
                        57);
                errorMsg += e.getMessage();
                VOpenLog.w(StringDecoderB.decode(new byte[]{}, 78), errorMsg);
            }
            return result;
        }

        /**
         * JsGuard may block the call. Otherwise downloadState is reset to -1 before resolving, so
         * a case that resolves nothing reports -1. The silent-download flag comes from the ad's
         * flags, and the click source is fixed at 2.
         */
        @JavascriptInterface
        public void streamDownloadApp() {
            if (!JsGuard.isAllowed(templateType, webView)) {
                return;
            }

            AdEventHelper.registerListener(adModel, clickListener);
            downloadState = -1;
            boolean autoSilentDownload = AdFlagUtil.isAutoDownloadEnabled(adModel);
            ClickInfo clickInfo = new ClickInfo().setToken(adToken).setSourceType(sourceType).setPosition(position).withView(AdWebView2.this);
            if (AdClickHandler.isExternalBrowserRequired(adModel)) {
                downloadState = AdClickHandler.mapActionType(context, adModel, from, clickInfo);
            } else {
                clickInfo.setSilentDownload(autoSilentDownload);
                downloadState = resolveDownloadAction(clickInfo);
            }
            clickInfo.setResult(downloadState)
                    .setArea(-1)
                    .setClickSource(2)
                    .setClickType(AdUrls.ClickType.WEB);
            reportExposure(clickInfo, StringDecoderB.decode(new byte[]{}, 131));
        }

        @JavascriptInterface
        public void streamDownloadApp(int sourceType, boolean isAutoDownload) {
            if (!JsGuard.isAllowed(templateType, webView)) {
                return;
            }

            AdEventHelper.registerListener(adModel, clickListener);
            downloadState = -1;
            ClickInfo clickInfo = new ClickInfo().setToken(adToken).setSourceType(AdWebView2.this.sourceType).setPosition(position).withView(AdWebView2.this);
            if (AdClickHandler.isExternalBrowserRequired(adModel)) {
                downloadState = AdClickHandler.mapActionType(context, adModel, from, clickInfo);
            } else {
                clickInfo.setSilentDownload(isAutoDownload);
                downloadState = resolveDownloadAction(clickInfo);
            }
            clickInfo.setResult(downloadState)
                    .setClickType(AdUrls.ClickType.WEB)
                    .setArea(-1)
                    .setClickSource(sourceType);
            reportExposure(clickInfo, StringDecoderB.decode(new byte[]{}, 55));
        }
    }

    /**
     * Requires a loaded ad. An image tag of type 1 means a back URL. Opening it gives 1; on
     * failure the landing page opens, the failure code and message are reported, and the result is
     * 2.
     */
    private int resolveDownloadAction(ClickInfo clickInfo) {
        AdNotice download = adModel.getDownloadInfo();
        AdTag adTag = adModel.getImageInfo();
        String adPlatformName = adModel.getPlatformName();
        clickInfo.setToken(adToken).setPosition(position);
        /**
         * 是后链url 直接跳转
         */
        if (adTag != null && 1 == adTag.getType()) {
            /**
             * 跳转后链失败 兜底跳落地页
             */
            ActionResult actionResult = AdIntentLauncher.openBackUrlLanding(context, adModel, backUrlInfo, position);
            // On success the deep-link result is reported with status 0 and empty error fields.
            if (actionResult.success) {
                AdReportHelper2.reportDeepLinkResult(adModel,
                        0, 0, "", adToken, -1, -1, adPlatformName);
                return 1;
            }
            AdIntentLauncher.openAdLanding(getContext(), adModel, clickInfo);
            AdReportHelper2.reportDeepLinkResult(adModel,
                    1, actionResult.code, actionResult.message, adToken, -1, -1, adPlatformName);
            return 2;
        }

        // With download info, an installed package is launched (state 1); otherwise the landing
        // page opens (state 2).
        if (download != null) {
            // The download URL is used as the package identifier for the installed check.
            boolean hasInstalledApp = AdIntentLauncher.isPackageInstalled(getContext(), download.getUrl());
            if (hasInstalledApp) {
                AdReportUtils.reportAdShow(adModel, StringDecryptor.decrypt2(new byte[]{}, 207), String.valueOf(position));
                AdIntentLauncher.launchAppWithCallback(getContext(), download.getUrl(), adModel, adToken, String.valueOf(sourceType), String.valueOf(position));
                downloadState = 1;
            } else {
                AdIntentLauncher.openAdLanding(getContext(), adModel, clickInfo);
                downloadState = 2;
            }
        }

        // With neither a type-1 tag nor download info, this returns the value the caller set
        // before, -1 from both JsBridge paths.
        return downloadState;
    }

    private void removeFocusListener() {
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.removeOnWindowFocusChangeListener(focusListener);
        }
    }

    /**
     * After construction, this is the only writer of visible, which mirrors window focus rather
     * than view visibility.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener =
            new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            visible = hasFocus;
        }
    };

    /**
     * 互动广告js回调接口
     */
    private AdJsCallback jsCallback = new AdJsCallback() {
        // Marks the ad clicked and delegates to AdClickHandler.handleAdClick, then passes the
        // result and the auto-download flag to webCallback. Unlike JsBridge, it runs no JsGuard
        // check and no reportExposure.
        @JavascriptInterface
        public void downloadApp() {
            boolean isSslient = AdFlagUtil.isAutoDownloadEnabled(adModel);
            ClickInfo clickInfo = new ClickInfo().setAutoClick(false).setToken(adToken).setPlatformName(adModel.getPlatformName())
                    .setBackUrlInfo(backUrlInfo).setPosition(position).setSourceType(sourceType).withView(AdWebView2.this);
            adModel.setClicked(true);
            int result = AdClickHandler.handleAdClick(getContext(), adModel, clickInfo);
            if (webCallback != null) {
                webCallback.onClick(result, isSslient, AdUrls.ClickType.WEB);
            }
        }

        // Both conditions must hold; for example, a VISIBLE view in an unfocused window returns
        // false.
        @JavascriptInterface
        public Boolean isViewable() {
            return getVisibility() == View.VISIBLE && visible;
        }

        // Forwards the page's event type and data unchanged to the reporter.
        @JavascriptInterface
        public void reportAdEvent(String eventType, String data) {
            AdReportHelper2.reportJsEvent(adModel, eventType, data);
        }
    };
}
