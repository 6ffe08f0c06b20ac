/*
 * The one callback through which a panel reports what the user did on it.
 */
package com.vivo.mobilead.unified.base.view.panel.listener;

import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.unified.base.view.panel.action.PanelAction;

/**
 * Hears a panel's actions: 501 leave, 502 go on watching, 503 the ad's button, 504 skip, 505 the ad's area.
 */
public interface PanelListener {
    /**
     * action is one of the codes 501 to 505.
     */
    void onPanelAction(int action, PanelAction panelAction, AdUrls.ClickType clickType);
}
