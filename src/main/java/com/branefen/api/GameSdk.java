package com.branefen.api;

import android.app.Activity;
import android.content.Intent;

import com.elrivan.AgreementActivity;

import app.bridge3.SdkCore;
import app.prefs.DialogHelper;

/**
 * The game SDK's entry that the floating menu and the privacy re-prompt call: the SDK's config
 * values and the agreement, privacy and more-games pages.
 */
public class GameSdk {
    private static GameSdk instance;

    public static synchronized GameSdk getInstance() {
        if (instance == null) {
            instance = new GameSdk();
        }
        return instance;
    }

    public String getConfigVigameValue(String key) {
        return DialogHelper.getInstance().getStringValue(key);
    }

    public void openUserAgreement() {
        openAgreementScreen();
    }

    public void openPrivacyPolicy() {
        openAgreementScreen();
    }

    /**
     * The more-games page belongs to the channel's store, which nothing here names.
     */
    public void openMoreGame() {
    }

    private void openAgreementScreen() {
        Activity activity = SdkCore.getInstance().getTopActivity();
        activity.startActivity(new Intent(activity, AgreementActivity.class));
    }
}
