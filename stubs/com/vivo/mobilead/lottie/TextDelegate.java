// Stand-in for the repackaged animation library's text delegate (com.vivo.mobilead.lottie): it would put texts
// in place of an animation's own; the library's renderer is not rebuilt, so it only keeps its view and setting.
package com.vivo.mobilead.lottie;

import com.vivo.ad.view.AdDownloadView;

public class TextDelegate {
    private final AdDownloadView animationView;
    private boolean cacheText = true;

    public TextDelegate(AdDownloadView animationView) {
        this.animationView = animationView;
    }

    public void setCacheText(boolean cacheText) {
        this.cacheText = cacheText;
    }
}
