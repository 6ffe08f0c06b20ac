/*
 * Mutable layout description for a single View: width, height, four margins, four paddings and
 * gravity, all public int fields that default to zero. Static getters read each field from an
 * instance passed to them, and AdLayoutSnapshot's constructor uses them to copy a layout into its
 * final fields. Each native method takes an int view id and is marked to return a non-null
 * AdViewLayout, except ooOO0OO, which returns an AdLayoutSnapshot.
 */
package com.evdeto.ad.api;

import android.support.util.MsPtzjGEa;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public final class AdViewLayout {

    public View view;

    public int width;
    public int height;

    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int marginBottom;

    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    /**
     * This field is final and assigned 0 in the only constructor, so it is 0 for every instance
     * and callers cannot change it.
     */
    public final int paddingBottom;

    public int gravity;

    static {
        MsPtzjGEa.classes2Init0(280);
    }

    /**
     * Only view and paddingBottom are set here; every other int field stays 0 until assigned.
     */
    public AdViewLayout(View view) {
        Collections.emptyMap();
        paddingBottom = 0;
        this.view = view;
    }

    /**
     * Each static getter dereferences layout without a check, so a null argument throws
     * NullPointerException.
     */
    public static int getGravity(AdViewLayout layout) {
        return layout.gravity;
    }

    public static int getHeight(AdViewLayout layout) {
        return layout.height;
    }

    public static int getMarginBottom(AdViewLayout layout) {
        return layout.marginBottom;
    }

    public static int getMarginLeft(AdViewLayout layout) {
        return layout.marginLeft;
    }

    public static int getMarginRight(AdViewLayout layout) {
        return layout.marginRight;
    }

    public static int getMarginTop(AdViewLayout layout) {
        return layout.marginTop;
    }

    public static int getPaddingBottom(AdViewLayout layout) {
        return layout.paddingBottom;
    }

    public static int getPaddingLeft(AdViewLayout layout) {
        return layout.paddingLeft;
    }

    public static int getPaddingRight(AdViewLayout layout) {
        return layout.paddingRight;
    }

    public static int getPaddingTop(AdViewLayout layout) {
        return layout.paddingTop;
    }

    public static int getWidth(AdViewLayout layout) {
        return layout.width;
    }

    public static View getView(AdViewLayout layout) {
        return layout.view;
    }

    @NonNull
    public final native AdViewLayout O0o0OOO(int viewId);
    @NonNull
    public final native AdViewLayout OOOoO(int viewId);
    @NonNull
    public final native AdViewLayout OOo0o0O0(int viewId);
    @NonNull
    public final native AdViewLayout o(int viewId);
    @NonNull
    public final native AdViewLayout o0O0oo0(int viewId);
    @NonNull
    public final native AdViewLayout oOOOOo0(int viewId);
    @NonNull
    public final native AdLayoutSnapshot ooOO0OO();
}
