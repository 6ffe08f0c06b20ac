/*
 * Builds a vertical leave panel: an optional title, the ad's app name and action button, then a
 * row of three buttons. Every view but the title is wired through actionView, which closes the
 * panel and reports that view's action code, click area and click type. bind fills the name and
 * button text from the ad. setTitle writes the title text, which shows only when the panel was
 * built with reward type 1.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.unified.base.view.panel.ViewPanel;
import com.vivo.mobilead.util.AdInfoUtils;

/**
 * The leave panel that also shows the ad: a title (the reward's countdown text when the reward type is 1), the
 * ad's name (a tap: 505) and its button (503), then leave (501), go on watching (502) and skip (504).
 */
public class PanelView extends ViewPanel<AdInfo> {
    private final TextView titleView;
    private final TextView nameView;
    private final Button actionButton;
    private long showTime;

    public PanelView(Context context, int rewardType) {
        super(context);
        titleView = new TextView(context);
        // Visibility is decided once, here; setTitle changes only the text, so for any other
        // reward type the title stays hidden.
        titleView.setVisibility(rewardType == 1 ? View.VISIBLE : View.GONE);
        nameView = new TextView(context);
        actionButton = new Button(context);
        rootLayout.addView(titleView);
        // The name and the button report click areas 1 and 2 with the click and widget-click
        // types, while the row buttons report area 0 with the default type.
        rootLayout.addView(actionView(nameView, 505, 1, AdUrls.ClickType.CLICK));
        rootLayout.addView(actionView(actionButton, 503, 2, AdUrls.ClickType.WIDGET_CLICK));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(actionView(new Button(context), 501, 0, AdUrls.ClickType.DEFAULT));
        buttons.addView(actionView(new Button(context), 502, 0, AdUrls.ClickType.DEFAULT));
        buttons.addView(actionView(new Button(context), 504, 0, AdUrls.ClickType.DEFAULT));
        rootLayout.addView(buttons);
    }

    @Override
    public void bind(AdInfo data) {
        // super.bind stores the ad as the panel's data before the texts are filled from it.
        super.bind(data);
        nameView.setText(AdInfoUtils.getAppName(data));
        actionButton.setText(AdInfoUtils.getButtonText(getContext(), data));
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** When the ad started showing (ms); kept with the panel. */
    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

}
