/*
 * Declares callbacks for an app-open ad flow: loading-screen control, plus loaded, shown,
 * show-failed and closed outcomes.
 */
package com.privotec.ttplugins.tt_plugins_openads;

import org.json.JSONObject;

public interface TTPOpenAdsDelegate {
    void closeLoadingScreen(boolean success);
    void onShown();
    void onShowFailed();
    void onLoaded();
    void onClosed(JSONObject result);
    void showLoadingScreen();
}
