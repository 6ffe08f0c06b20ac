/*
 * Fills the ending card's title, description, button text and five elements from the ad. It then
 * picks layout params by the context's current orientation and sets them on the card. They are
 * RelativeLayout params, so their rules apply only once the card sits in a RelativeLayout.
 */
package com.vivo.mobilead.unified.base.view.ending;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

import com.vivo.ad.detail.EndingCardView;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.view.config.AdViewConfig;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Lays an ad's ending card out in the layer over the ad and fills it with the ad's texts: in landscape the card stands
 * at the right edge at full height (its rounded side to the left), in portrait it stands centred at the bottom.
 */
public class EndingCardDecorator {

    /**
     * index and scene are handed on by the caller as it knows them; the layout depends on neither.
     */
    public static void decorate(AdViewConfig config, int index, AdInfo adInfo, Context context, RelativeLayout parent,
                                EndingCardView card, int scene) {
        // A null ad or a null card returns without touching anything.
        if (adInfo == null || card == null) {
            return;
        }
        card.setTitle(adInfo.getTitle());
        card.setDesc(adInfo.getDescription());
        card.setBtnText(adInfo);
        card.bindFiveElements(adInfo, null);
        RelativeLayout.LayoutParams params;
        // The orientation is read at call time, so a card laid out before a rotation keeps the old
        // params until decorate runs again.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 320 dp wide, as tall as the parent, and pinned to its right edge.
            params = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 320), RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // A 16 dp margin on both sides and below, none above, so the card sits just above the
            // parent's bottom edge.
            int margin = DensityUtils.dp2px(context, 16);
            params.setMargins(margin, 0, margin, margin);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        card.setLayoutParams(params);
    }
}
