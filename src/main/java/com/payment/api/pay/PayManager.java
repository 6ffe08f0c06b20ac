/*
 * An abstract base for a pay channel. Subclasses supply its type, its attribute, its setup, its
 * payment flow and its fee-info file name, while the lifecycle and reporting hooks do nothing by
 * default.
 */
package com.payment.api.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.branefen.plugin.core.PayParams;

/**
 * One pay item that the channel SDK core keeps.
 * Pay channels (e.g. com.pay.channel.vivo.VivoPayChannel) extend it; the host calls these hooks.
 */
public abstract class PayManager {

    public abstract int getPayType();

    public abstract int getPayAttribute();

    /**
     * Returns a boolean, so a channel can report that setup failed.
     */
    public abstract boolean init(Context context);

    public abstract void pay(Activity activity, PayParams orderInfo);

    public abstract void onPayFinish(PayParams payParams);

    public abstract String getFeeInfoFileName();

    /**
     * These hooks are empty here, so a channel overrides only the ones it needs.
     */
    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void reportUserGameInfo(String level, String levelCode, int amt, String roleLevel, String roleAmount,
                                   String serverName, int serverLevel, int roleId, String currency) {
    }
}
