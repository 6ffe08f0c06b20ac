/*
 * Pairs a template-engine context with the view built from it; the context stays fixed, while
 * release can drop the view reference.
 */
package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/** An ad's rendered template: the view the template engine built for it and the engine's context. */
public class AdContainer {
    private final VafContext vafContext;
    private View view;

    public AdContainer(VafContext vafContext, View view) {
        this.vafContext = vafContext;
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    /** Lets go of the view once the ad is closed. */
    public void release() {
        // After release, getView returns null, so callers must check before using it.
        view = null;
    }
}
