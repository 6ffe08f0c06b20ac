/*
 * Builds a fixed set of overlay views once, in the constructor: a white full-size background, an
 * AdWebView2 that fills its parent, a rounded tag at the top left and a skip TextView at the top
 * right. It can then attach them to any RelativeLayout the caller supplies and detach them again.
 * attach adds only the views that are missing, in stacking order, and starts the web view's
 * preload only when that view is newly added. Load, callback and lifecycle calls are forwarded to
 * the web view.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.RoundedLayout;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class OverlayView {

    private AdWebView2 webView;
    private TextView skipButton;
    private RoundedLayout tagView;

    private View adBackground;
    /**
     * Read once, when initViews sets the skip button's text; changing this field afterwards does
     * not update the button.
     */
    private String label = StringDecryptor.decrypt(new byte[]{}, 159);

    public OverlayView(Context context) {
        initViews(context);
    }

    private void initViews(Context context) {
        // -1 is MATCH_PARENT for both width and height, so the background covers the whole parent.
        RelativeLayout.LayoutParams wrapParam = new RelativeLayout.LayoutParams(-1, -1);
        adBackground = new View(context);
        // As a colour int, -1 is 0xFFFFFFFF, which is opaque white.
        adBackground.setBackgroundColor(-1);
        adBackground.setLayoutParams(wrapParam);
        // WebView
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        webView = new AdWebView2(context);
        webView.setLayoutParams(params);
        // 创建关闭按键
        skipButton = new TextView(context);
        GradientDrawable btnStroke = new GradientDrawable();
        btnStroke.setShape(GradientDrawable.RECTANGLE);
        btnStroke.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 224)));
        btnStroke.setStroke(1, Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 7)));
        btnStroke.setCornerRadius(DensityUtils.dp2px(context, 12.67f));
        skipButton.setText(label);
        skipButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // 1 is Gravity.CENTER_HORIZONTAL; combined with CENTER_VERTICAL, the label is centred both
        // ways.
        skipButton.setGravity(1 | Gravity.CENTER_VERTICAL);
        skipButton.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 106)));
        skipButton.setBackground(btnStroke);
        // The button has a fixed size of 54.67 by 25.33 dp, converted to pixels for the current
        // density, and is pinned to the parent's top-right corner.
        int skipW = DensityUtils.dp2px(context, 54.67f);
        int skipH = DensityUtils.dp2px(context, 25.33f);
        params = new RelativeLayout.LayoutParams(skipW, skipH);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        if (DensityUtils.getOrientation(context) == 1) {//竖屏
            params.rightMargin = DensityUtils.dp2px(context, 20.0f);
        } else {//横屏
            // Any orientation value other than 1 gets this wider right margin.
            params.rightMargin = DensityUtils.dp2px(context, 24.66f);
        }
        params.topMargin = DensityUtils.dip2px(context, 19.33f);
        skipButton.setLayoutParams(params);
        // 创建角标
        tagView = new RoundedLayout(context);
        GradientDrawable tagStroke = new GradientDrawable();
        tagStroke.setShape(GradientDrawable.RECTANGLE);
        tagStroke.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 2)));
        tagStroke.setStroke(1, Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 103)));
        tagStroke.setCornerRadius(DensityUtils.dp2px(context, 3));
        // Only the tag's frame and text style are set here; its image comes later from setTagData.
        tagView.setTagBackground(tagStroke);
        tagView.setTextStyle(10, Color.WHITE);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = DensityUtils.dip2px(context, 20f);
        params.topMargin = DensityUtils.dip2px(context, 25f);
        tagView.setLayoutParams(params);
    }

    /**
     * indexOfChild returns -1 when the view is absent, so this is true only for a direct child of
     * the given parent.
     */
    public boolean isWebViewAttached(RelativeLayout parent) {
        if (parent == null) {
            return false;
        }
        return this.webView != null && parent.indexOfChild(this.webView) >= 0;
    }

    public void pause() {
        if (webView != null) {
            this.webView.onPause();
        }
    }

    public void resume() {
        if (webView != null) {
            this.webView.onResume();
        }
    }

    /**
     * webView is not null-checked here because the constructor always creates it. The smart H5
     * flag is set again before every load.
     */
    public void loadAd(AdInfo adInfo, String path, BackUrlInfo backUrlInfo, int bestCutTime, int reportCutTime) {
        webView.setSmartH5(true);
        webView.loadAd(adInfo, path, backUrlInfo, bestCutTime, reportCutTime);
    }

    public void setFrom(int from) {
        if (webView != null) {
            webView.setFrom(from);
        }
    }

    /**
     * Children added later draw on top, so the background stays under the web view, with the tag
     * and skip button above it. Each index check avoids adding a view twice, which would throw
     * because it already has a parent.
     */
    public void attach(RelativeLayout parent, boolean isClickable) {
        if (parent == null) {
            return;
        }
        //添加白色背景
        if (parent.indexOfChild(adBackground) < 0) {
            parent.addView(adBackground);
        }
        //添加广告页
        if (parent.indexOfChild(webView) < 0) {
            parent.addView(webView);
            // The preload flag is reset and the preload started only on this first add, so calling
            // attach again does not reload the page.
            webView.setPreloadFlag(0);
            webView.loadPreload();
        }
        //添加角标
        if (parent.indexOfChild(tagView) < 0) {
            parent.addView(tagView);
        }

        //添加关闭按键
        if (isClickable) {
            // 如果不能跳过，则不显示跳过按钮
            if (parent.indexOfChild(skipButton) < 0) {
                parent.addView(skipButton);
            }
        } else {
            // Passing false removes a skip button shown by an earlier attach, so repeated calls
            // can toggle it.
            if (parent.indexOfChild(skipButton) >= 0) {
                parent.removeView(skipButton);
            }
        }
    }

    /**
     * removeView does nothing for a view that is not a child. The views stay alive and can be
     * attached again; the web view is not destroyed here.
     */
    public void detach(RelativeLayout parent) {
        if (parent == null) {
            return;
        }
        parent.removeView(adBackground);
        parent.removeView(webView);
        parent.removeView(tagView);
        parent.removeView(skipButton);
    }

    public void setWebCallback(WebCallback webCallback) {
        webView.setWebCallback(webCallback);
    }

    public void setTagData(String path, String width, String height) {
        if (tagView != null) {
            // The bitmap is looked up in the DiskCache singleton by path; width and height are
            // passed through as strings.
            tagView.setTagContent(DiskCache.getInstance().getBitmap(path), width, height, false);
        }
    }

    public void setCloseListener(View.OnClickListener listener) {
        if (skipButton != null) {
            skipButton.setOnClickListener(listener);
        }
    }

    /**
     * Only the web view is released; no view is removed from its parent.
     */
    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }

}
