/*
 * Shows a web page over the activity and turns the page's messages into calls. start must come
 * first, because it keeps the activity and adds the view on the UI thread. Messages arrive through
 * postMessage, where mapped actions run as they come in. The close message removes the view on the
 * UI thread and hands its params to the delegate.
 */
package com.privotec.ttplugins.ttpcore.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A form shown as a web page over the activity. The page posts messages
 * {"action": name, "params": {...}} to the "TTPForm" interface: each mapped action runs, and the
 * "close" action closes the form with its params as the result.
 */
public class TTPFormWebView {
    public interface Delegate {
        void onClosed(JSONObject result);
    }

    public interface Action {
        void run(JSONObject params);
    }

    /** An action mapped under its name. */
    public static class TTPFormAction {
        public final String actionName;
        public final Action action;

        public TTPFormAction(String actionName, Action action) {
            this.actionName = actionName;
            this.action = action;
        }
    }

    /**
     * Holds one action per name; mapping a name again replaces the old action.
     */
    private final Map<String, Action> mActions = new HashMap<>();
    private Delegate mDelegate;
    private WebView mWebView;
    private Activity mActivity;

    /** The store is already part of the page's URL. */
    public TTPFormWebView(String store) {
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void mapAction(String actionName, Action action) {
        mActions.put(actionName, action);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void start(String url, Activity activity) {
        // Kept before the view is posted, because postMessage needs it to reach the UI thread.
        mActivity = activity;
        activity.runOnUiThread(() -> {
            // A WebView must be created and added on the UI thread.
            mWebView = new WebView(activity);
            mWebView.getSettings().setJavaScriptEnabled(true);
            // Only methods marked @JavascriptInterface, here postMessage, can be called from the
            // page.
            mWebView.addJavascriptInterface(this, "TTPForm");
            activity.addContentView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mWebView.loadUrl(url);
        });
    }

    @JavascriptInterface
    public void postMessage(String message) throws JSONException {
        // A message that is not valid JSON throws JSONException here.
        JSONObject json = new JSONObject(message);
        String name = json.optString("action");
        JSONObject params = json.optJSONObject("params");
        if (params == null) {
            params = new JSONObject();
        }
        if ("close".equals(name)) {
            final JSONObject result = params;
            // The bridge calls this method off the UI thread, so closing is posted to the UI
            // thread, while mapped actions run on the calling thread.
            mActivity.runOnUiThread(() -> closeWebView(result));
        } else if (mActions.containsKey(name)) {
            mActions.get(name).run(params);
        }
    }

    public void closeWebView(JSONObject result) {
        // The view is detached only if it is still attached, and the delegate gets the result
        // either way.
        if (mWebView != null && mWebView.getParent() != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mWebView = null;
        if (mDelegate != null) {
            mDelegate.onClosed(result);
        }
    }
}
