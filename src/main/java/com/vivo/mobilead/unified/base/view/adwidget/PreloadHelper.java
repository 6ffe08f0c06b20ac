/*
 * Holds one int that Java sets and page script reads through the JavaScript interface; it reads 0
 * until setPreloadFlag is first called.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.webkit.JavascriptInterface;

/** Tells the smart landing page whether it is being preloaded (1) or shown (0). */
public class PreloadHelper {
    private int preloadFlag;

    public void setPreloadFlag(int flag) {
        this.preloadFlag = flag;
    }

    @JavascriptInterface
    public int getPreloadFlag() {
        return preloadFlag;
    }
}
