// Stand-in for the ad SDK library's web view (com.vivo.ic.webview, no registry serves it): a plain WebView
// that remembers whether the user has tapped it.
package com.vivo.ic.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CommonWebView extends WebView {
    /** Whether the page may use cookies (the ad pages set it from their config). */
    protected boolean isCookieAccess;
    private boolean clicked;

    public CommonWebView(Context context, boolean loadHost) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the user has tapped the page. */
    public boolean isClick() {
        return clicked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clicked = true;
        }
        return super.onTouchEvent(event);
    }
}
