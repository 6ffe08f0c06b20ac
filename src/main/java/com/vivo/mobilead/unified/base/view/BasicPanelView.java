/*
 * A ViewPanel with two buttons in one row; they report actions 501 and 502 with click area 0 and
 * the default click type, and both close the panel through actionView.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.unified.base.view.panel.ViewPanel;

/**
 * The plain leave panel, without the ad: leave (501) or go on watching (502).
 */
public class BasicPanelView extends ViewPanel<AdInfo> {

    public BasicPanelView(Context context) {
        super(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The order of addView sets the order in the row: 501 comes before 502.
        buttons.addView(actionView(new Button(context), 501, 0, AdUrls.ClickType.DEFAULT));
        buttons.addView(actionView(new Button(context), 502, 0, AdUrls.ClickType.DEFAULT));
        rootLayout.addView(buttons);
    }
}
