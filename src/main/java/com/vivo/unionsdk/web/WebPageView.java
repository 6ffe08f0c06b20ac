/*
 * Shows a login or pay web page in a WebView inside a dialog-style activity and exposes a
 * JavaScript bridge that reaches the account, payment and cookie managers only after a URL check.
 * onCreate builds the views, configures the WebView and its clients, reads the mode and start URL
 * from params, and then calls loadUrl, which attaches the bridge and loads the page. Each in-app
 * navigation passes through shouldOverrideUrlLoading, which records currentUrl, and most bridge
 * methods test that URL with isHostAllowed before acting. Bridge calls set loginResponsedFromWeb
 * and loggedIn, which the WebViewClient and handleMode read later. On destroy, handleMode reports
 * an unfinished login or payment according to mode before the WebView is torn down.
 */
package com.vivo.unionsdk.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AccountSessionManager;
import com.vivo.sdkplugin.account.AccountCache;
import com.vivo.sdkplugin.account.Account;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.login.AccountCookieSync;
import com.vivo.unionsdk.login.UnionSdkManager;
import com.vivo.unionsdk.login.VivoAccountManager;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BaseDialog;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class WebPageView extends BaseDialog {

    /**
     * Called from page JavaScript on the WebView's bridge thread, not the UI thread. Every method
     * except close re-checks the host of currentUrl and catches Throwable, reporting it to
     * ExceptionReporter so a failure never propagates back into the WebView.
     */
    public class JsBridge {

        @JavascriptInterface
        public void onPayResult(int success, String message, String orderSignature) {
            try {
                if (!isHostAllowed(getCurrentUrl())) {
                    return;
                }
                PayManager.getInstance().setResult(success, message, orderSignature);
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void close() {
            WebPageView.this.dismiss();
        }

        @JavascriptInterface
        public void restartPay(String orderSignature, String bgcolor) {
            try {
                if (!isHostAllowed(getCurrentUrl())) {
                    return;
                }
                LOG.d(StringDecryptor.decrypt2(new byte[] {}, 121),
                        StringDecoderB.decode(new byte[] {}, 12) + orderSignature
                        + StringDecoderB.decode(new byte[] {}, 228) + bgcolor);
                PayManager.getInstance().finishPay(getContextActivity());
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public String getFingerCode() {
            try {
                if (!isHostAllowed(getCurrentUrl())) {
                    return "";
                }
                return UnionSdkManager.getInstance().getUserToken();
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
                return "";
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogin(final String account) {
            try {
                if (!isHostAllowed(getCurrentUrl())) {
                    return;
                }
                // Set before any parsing, so even if a later step throws, handleMode on destroy
                // will not send the failure notification for login mode.
                loginResponsedFromWeb = true;
                final String cookieValue = WebCookieHelper.getCookie2(account);
                final Account tmpAccount = WebCookieHelper.parseOrderInfo(account);
                VivoAccountManager.getInstance().setLoginInfo(tmpAccount);
                AccountCache.getInstance().register(activity.getPackageName(), tmpAccount,
                        null);

                // The success notification (code 0), config parsing and dismiss are posted to the
                // UI thread because this method runs on the bridge thread.
                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        VivoAccountManager.getInstance()
                                .notifyLoginResult(0, tmpAccount, -1);
                        PayManager.getInstance().parseConfig(account);
                        WebPageView.this.dismiss();
                    }
                });

                // The cookie is saved on a worker thread, and nothing orders this task against the
                // UI task above.
                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountCookieSync.getInstance(activity)
                                .saveAccountCookie(tmpAccount, cookieValue);
                    }
                });
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int result) {
            try {
                if (!isHostAllowed(getCurrentUrl())) {
                    return;
                }
                if (result != 1) {
                    return;
                }
                clearAllCookie();
                if (getWebView() != null) {
                    WebCookieHelper.reportPageLoad(getDialogActivity(), getPageUrl());
                }
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void clearHistory(int cache) {
            try {
                if (!isHostAllowed(getCurrentUrl())) {
                    return;
                }
                // 0: clear history
                if (cache == 0) {
                    if (getWebView() != null) {
                        // WebView methods must run on the WebView's own thread, so the clear is
                        // posted rather than called from the bridge thread.
                        getWebView().post(new Runnable() {
                            @Override
                            public void run() {
                                getWebView().clearHistory();
                            }
                        });
                    }
                } else {
                    loggedIn = true;
                }
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (!isHostAllowed(getCurrentUrl())) {
                    return;
                }
                Helpers.killCurrentProcess();
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void clearAllCookie() {
            try {
                LOG.e(StringDecryptor.decrypt2(new byte[] {}, 123),
                        StringDecryptor.decrypt2(new byte[] {}, 53));
                if (!isHostAllowed(getCurrentUrl())) {
                    return;
                }
                WebCookieHelper.clearAllCookies();
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void doAntiAddiction(String userid, boolean status) {
            LOG.i(StringDecryptor.decrypt2(new byte[] {}, 122),
                    StringDecryptor.decrypt2(new byte[] {}, 149));
            try {
                if (!isHostAllowed(getCurrentUrl())) {
                    return;
                }
                AccountSessionManager.getInstance().init(getLoginActivity().getApplicationContext(),
                        userid, status);
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void addAccountSecretParam(String data) {
            try {
                if (!isHostAllowed(getCurrentUrl())) {
                    return;
                }
                WebCookieHelper.addAccountSecretParam(getHostActivity(), data);
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }
    }

    private WebView webView;
    /**
     * The start URL with the extra parameter appended by loadUrl. Logout reports this value, not
     * the latest navigated URL.
     */
    private String url;
    /**
     * Written on the UI thread by loadUrl and shouldOverrideUrlLoading and read by bridge methods
     * on another thread, hence volatile.
     */
    private volatile String currentUrl;
    private ProgressBar progressBar;
    private int mode = -1; // 0 for login, 1 for pay, -1 for unknown
    /**
     * Read in onBackPressed; it is only set when onCreate finds the check parameter in params.
     */
    private boolean killProcessOnExit = false;
    /**
     * Lets handleMode tell a login that the page completed from a dialog closed without logging
     * in.
     */
    private boolean loginResponsedFromWeb;
    private TextView loadingText;
    private boolean loggedIn; // clears history on the next visited-history update

    public WebPageView(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    /**
     * Stacks three children in a RelativeLayout: a full-size WebView, a full-size white text
     * overlay that starts hidden, and a progress bar 2 dp high added last so it draws on top. The
     * container becomes the activity's content view.
     */
    private void initViews() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // container
        RelativeLayout container = new RelativeLayout(activity);

        // web view
        webView = new WebView(activity);
        container.addView(webView, new RelativeLayout.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));

        // tip text view
        loadingText = new TextView(activity);
        RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        tvLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(loadingText, tvLp);
        loadingText.setText(StringDecryptor.decrypt2(new byte[] {}, 64));
        loadingText.setBackgroundColor(Color.WHITE);
        loadingText.setGravity(Gravity.CENTER);
        loadingText.setVisibility(View.GONE);
        // While the overlay is visible, this listener consumes every touch and, on finger-up,
        // hides the overlay and reloads. Otherwise it returns false so the WebView handles touches
        // normally.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (getLoadingText().getVisibility() != View.VISIBLE) {
                    return false;
                }
                if ((motionEvent.getAction() == MotionEvent.ACTION_UP)) {
                    getLoadingText().setVisibility(View.GONE);
                    if (getWebView() != null) {
                        getWebView().reload();
                    }
                }
                return true;
            }
        });

        // progress bar
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        container.addView(progressBar, new RelativeLayout.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 2.0f)));

        activity.setContentView(container);
    }

    /**
     * Enables JavaScript and DOM storage, and turns off saved passwords and scrollbars. Cache mode
     * is set twice, and the later LOAD_NO_CACHE call is the one in effect.
     */
    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(StringDecryptor.decrypt2(new byte[] {}, 186));

        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);

        settings.setSavePassword(false);

        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // Removes three named JavaScript interfaces before any page loads, so pages cannot reach
        // them.
        webView.removeJavascriptInterface(StringDecoderB.decode(new byte[] {}, 73));
        webView.removeJavascriptInterface(StringDecoderB.decode(new byte[] {}, 115));
        webView.removeJavascriptInterface(StringDecryptor.decrypt2(new byte[] {}, 40));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (loggedIn && getWebView() != null) {
                    loggedIn = false;
                    getWebView().clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LOG.d(StringDecoderB.decode(new byte[] {}, 139),
                        StringDecoderB.decode(new byte[] {}, 40) + url);
                getProgressBar().setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                getProgressBar().setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                    WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures switch the page; failed sub-resources are ignored. The
                // fixed URL is loaded and the overlay shown, and a tap on the overlay triggers a
                // reload through the touch listener.
                if (request.isForMainFrame()) {
                    view.loadUrl(StringDecoderB.decode(new byte[] {}, 61));
                    getLoadingText().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
                if (urlString == null) {
                    return false;
                }
                LOG.d(StringDecoderB.decode(new byte[] {}, 18),
                        StringDecryptor.decrypt2(new byte[] {}, 167) + urlString);
                if (URLUtil.isNetworkUrl(urlString)) {
                    if (!UrlFilter.isTrustedUrl(urlString)) {
                        LOG.e(StringDecryptor.decrypt2(new byte[] {}, 114),
                                StringDecoderB.decode(new byte[] {}, 242));
                        return true;
                    }
                    // Recorded before loading, so bridge calls from the new page are checked
                    // against its URL rather than the previous one.
                    setCurrentUrl(urlString);

                    final String url = view.getUrl();
                    LOG.d(StringDecryptor.decrypt2(new byte[] {}, 48),
                            StringDecoderB.decode(new byte[] {}, 241) + url);
                    // With no page shown yet there is no previous URL for the header, so the URL
                    // loads plainly. Any failure while building the header also falls back to a
                    // plain load.
                    if (TextUtils.isEmpty(url)) {
                        view.loadUrl(urlString);
                    } else {
                        HashMap<String, String> header = new HashMap<String, String>();
                        try {
                            String refererUrl = UrlHelpers.getPureUrl(view.getUrl());
                            header.put(StringDecoderB.decode(new byte[] {}, 84),
                                    refererUrl);
                            view.loadUrl(urlString, header);
                        } catch (Exception e) {
                            LOG.d(StringDecryptor.decrypt2(new byte[] {}, 168),
                                    StringDecryptor.decrypt2(new byte[] {}, 207),
                                    e);
                            view.loadUrl(urlString);
                        }
                    }
                    return true;
                }

                // non-network urls are handed to other apps
                String action = StringDecryptor.decrypt2(new byte[] {}, 4);
                try {
                    Uri orderUri = Uri.parse(urlString);
                    Intent openIntent = new Intent(action, orderUri);
                    getPayActivity().startActivity(openIntent);
                } catch (Exception e) {
                    String message = e.getMessage();
                    LOG.d(StringDecryptor.decrypt2(new byte[] {}, 253), message);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                getProgressBar().setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        // Downloads are handed to an external browser. If the download URL is the page now shown,
        // the WebView steps back so the dialog does not stay on an empty download page.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {
                Helpers.openByBrowser(getOwnerActivity(), url);

                if (TextUtils.equals(url, getWebView().getUrl())) {
                    getWebView().goBack();
                }
            }
        });
    }

    private Activity getPayActivity() {
        return activity;
    }

    /**
     * Called from onDestroy. In mode 0 it reports login failure (code 1, null account) unless the
     * page already reported a login. In mode 1 it finishes a payment that is still running. For
     * any other mode it does nothing.
     */
    private void handleMode() {
        if (mode == 0) {
            if (!loginResponsedFromWeb) {
                VivoAccountManager.getInstance()
                        .notifyLoginResult(1, null, -1);
            }
        } else if (mode == 1) {
            if (PayManager.getInstance().isPaying()) {
                PayManager.getInstance().finishPay(activity);
            }
        }
    }

    private void setCurrentUrl(String urlString) {
        currentUrl = urlString;
    }

    /**
     * Ignores an empty URL. For a rejected host it removes one named interface and loads nothing.
     * Otherwise it adds a new JsBridge, appends one fixed parameter, reports the load, and stores
     * url and currentUrl before loading.
     */
    public void loadUrl(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return;
        }
        if (!isHostAllowed(urlString)) {
            if (webView != null) {
                webView.removeJavascriptInterface(
                        StringDecoderB.decode(new byte[] {}, 42));
            }
            return;
        }
        if (webView != null) {
            webView.addJavascriptInterface(new JsBridge(), StringDecoderB.decode(new byte[] {}, 208));
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put(StringDecoderB.decode(new byte[] {}, 185),
                    StringDecoderB.decode(new byte[] {}, 234));
            url = UrlHelpers.appendParams(urlString, headers);
            WebCookieHelper.reportPageLoad(activity, url);
            // currentUrl must be set before the load so the bridge's host check sees the page that
            // is about to open.
            WebPageView.this.currentUrl = url;
            webView.loadUrl(url);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        configureWebView();
        setMode(params.get(StringDecryptor.decrypt2(new byte[] {}, 59)));
        loadUrl(params.get(StringDecoderB.decode(new byte[] {}, 72)));
        String checkKey = StringDecryptor.decrypt2(new byte[] {}, 104);
        String checkValue = params.get(checkKey);
        // killProcessOnExit is read only when the check parameter is non-empty.
        // Boolean.parseBoolean yields true only for "true" in any case, so a missing or other
        // value gives false.
        if (!TextUtils.isEmpty(checkValue)) {
            killProcessOnExit = Boolean.parseBoolean(
                    params.get(StringDecoderB.decode(new byte[] {}, 183)));
        }
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        if (killProcessOnExit) {
            Helpers.killCurrentProcess();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        handleMode();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void setPortrait() {
        try {
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            LOG.e(StringDecoderB.decode(new byte[] {}, 136),
                    StringDecoderB.decode(new byte[] {}, 253) + message);
        }
    }

    /**
     * Leaves mode at -1 for an empty or non-numeric value: "1" sets pay mode, while "pay" only
     * logs a NumberFormatException.
     */
    private void setMode(String m) {
        try {
            if (!TextUtils.isEmpty(m)) {
                this.mode = Integer.valueOf(m);
            }
        } catch (NumberFormatException e) {
            LOG.i(StringDecoderB.decode(new byte[] {}, 18), e.toString());
        }
    }

    /**
     * Rejects empty URLs, non-http(s) URLs, URLs that carry user info and hosts that contain a
     * fixed marker string. It accepts a host only when it ends with an entry of legetnHost, so an
     * entry ".example.com" would accept "pay.example.com".
     */
    private boolean isHostAllowed(String urlString) {
        String[] legetnHost = {};

        if (TextUtils.isEmpty(urlString)) {
            return false;
        }

        if (!URLUtil.isNetworkUrl(urlString)) {
            return false;
        }

        Uri uri = Uri.parse(urlString);
        if (uri.getUserInfo() != null) {
            return false; // popular host attack
        }
        String host = uri.getHost();
        LOG.d(StringDecryptor.decrypt2(new byte[] {}, 178),
                StringDecoderB.decode(new byte[] {}, 250) + host);
        boolean needCheck = !host.contains(StringDecryptor.decrypt2(new byte[] {}, 30));
        if (!needCheck) {
            return false;
        }
        boolean legetnHostAllowed = false;
        for (int i = 0; i < legetnHost.length; ++i) {
            if (host.endsWith(legetnHost[i])) {
                legetnHostAllowed = true;
                break;
            }
        }

        if (!legetnHostAllowed) {
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9527 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    private ProgressBar getProgressBar() {
        return progressBar;
    }

    private TextView getLoadingText() {
        return loadingText;
    }

    private WebView getWebView() {
        return webView;
    }

    private String getPageUrl() {
        return url;
    }

    private String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * These accessors all return the same activity field.
     */
    private Activity getDialogActivity() {
        return activity;
    }

    private Activity getOwnerActivity() {
        return activity;
    }

    private Activity getContextActivity() {
        return activity;
    }

    private Activity getLoginActivity() {
        return activity;
    }

    private Activity getHostActivity() {
        return activity;
    }

}
