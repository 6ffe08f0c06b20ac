/*
 * A lazily created singleton. It answers config lookups through DialogHelper and opens the
 * agreement pages through SdkConfig on SdkCore's top activity. Both page methods pass company
 * index 0, and openMoreGame does nothing.
 */
package com.branefen.api;

import app.bridge3.SdkCore;
import app.bridge4.SdkConfig;
import app.prefs.DialogHelper;

/**
 * The game SDK's entry that the floating menu and the privacy re-prompt call: the SDK's config
 * values and the agreement, privacy and more-games pages.
 */
public class GameSdk {
    private static GameSdk instance;

    /**
     * Synchronized, so two threads calling it first at the same moment cannot create two
     * instances.
     */
    public static synchronized GameSdk getInstance() {
        if (instance == null) {
            instance = new GameSdk();
        }
        return instance;
    }

    public String getConfigVigameValue(String key) {
        return DialogHelper.getInstance().getStringValue(key);
    }

    /** The agreement screen's user-agreement link, for the company index it takes when none is given (0). */
    public void openUserAgreement() {
        // The activity is fetched from SdkCore at call time, so the page opens over whichever
        // activity is on top at that moment.
        SdkConfig.getInstance().loadAd(SdkCore.getInstance().getTopActivity(), 0);
    }

    /** The agreement screen's privacy-policy link, for the same company index. */
    public void openPrivacyPolicy() {
        SdkConfig.getInstance().showAd(SdkCore.getInstance().getTopActivity(), 0);
    }

    /**
     * The more-games page belongs to the channel's store, which nothing here names.
     */
    public void openMoreGame() {
    }
}
