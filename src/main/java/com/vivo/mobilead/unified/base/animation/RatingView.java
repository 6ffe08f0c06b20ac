/*
 * Builds the SDK's detail RatingView once in the constructor, sets it as this node's __mNative,
 * and passes setRating straight through to it. The field spells out the full class name because
 * the two classes share a simple name.
 */
package com.vivo.mobilead.unified.base.animation;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** The template's star rating: a virtual view shown by the SDK's star row. */
public class RatingView extends NativeViewBase {
    private final com.vivo.ad.detail.RatingView ratingView;

    public RatingView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        ratingView = new com.vivo.ad.detail.RatingView(context.forViewConstruction());
        __mNative = ratingView;
    }

    public void setRating(float rating) {
        ratingView.setRating(rating);
    }
}
