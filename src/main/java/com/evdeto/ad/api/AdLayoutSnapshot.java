/*
 * Fixed copy of an AdViewLayout's size, margins, padding and gravity, read field by field through
 * AdViewLayout's static getters at construction. The int fields are final primitives, so later
 * edits to the source layout do not reach the snapshot. Only view remains a shared, reassignable
 * reference.
 */
package com.evdeto.ad.api;

import android.support.util.MsPtzjGEa;
import android.view.View;

import androidx.annotation.NonNull;

public class AdLayoutSnapshot {
    public final int paddingBottom;
    public final int marginLeft;
    public final int paddingRight;
    public final int paddingTop;
    public final int width;
    public final int paddingLeft;
    public final int marginTop;
    public final int marginRight;
    /**
     * This field is not final and is copied by reference, so the snapshot and the source layout
     * point at the same View object.
     */
    public View view;
    public final int marginBottom;
    public final int height;
    public final int gravity;

    static {
        MsPtzjGEa.classes2Init0(84);
    }

    /**
     * A null layout throws NullPointerException at the first getter call. AdViewLayout fixes its
     * paddingBottom at 0, so paddingBottom here is always 0 too.
     */
    public AdLayoutSnapshot(@NonNull AdViewLayout layout) {
        this.paddingBottom = AdViewLayout.getPaddingBottom(layout);
        this.paddingRight = AdViewLayout.getPaddingRight(layout);
        this.marginLeft = AdViewLayout.getMarginLeft(layout);
        this.width = AdViewLayout.getWidth(layout);
        this.paddingTop = AdViewLayout.getPaddingTop(layout);
        this.paddingLeft = AdViewLayout.getPaddingLeft(layout);
        this.marginTop = AdViewLayout.getMarginTop(layout);
        this.marginRight = AdViewLayout.getMarginRight(layout);
        this.view = AdViewLayout.getView(layout);
        this.marginBottom = AdViewLayout.getMarginBottom(layout);
        this.height = AdViewLayout.getHeight(layout);
        this.gravity = AdViewLayout.getGravity(layout);

    }

    public native View ooO0OOoo();
}
