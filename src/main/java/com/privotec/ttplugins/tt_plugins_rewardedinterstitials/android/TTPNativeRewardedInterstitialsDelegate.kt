/*
 * Turns rewarded-interstitial callbacks into in-process local broadcasts so Android components can
 * react without holding this delegate. Each broadcast's action string matches the callback's name.
 * Receivers filter on that action. Failure to show is not broadcast on its own and is delivered as
 * a close without reward.
 */
package com.privotec.ttplugins.tt_plugins_rewardedinterstitials.android

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.privotec.ttplugins.tt_plugins_rewardedinterstitials.TTPRewardedInterstitialsDelegate

import org.json.JSONException
import org.json.JSONObject

class TTPNativeRewardedInterstitialsDelegate(context: Context): TTPRewardedInterstitialsDelegate {

    private val TAG = "TTPNativeRewardedInterstitialsDelegate"

    private val mContext = context

    override fun adIsNotReady() {

        Log.d(TAG, "adIsNotReady")
        val intent = Intent("adIsNotReady")
        intent.putExtra("message", "adIsNotReady")

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)

    }

    override fun adIsReady() {

        Log.d(TAG, "adIsReady")
        val intent = Intent("adIsReady")
        intent.putExtra("message", "adIsReady")

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)

    }

    override fun onClosedWithResult(result: JSONObject?) {

        Log.d(TAG, "onClosedWithResult")
        val intent = Intent("onClosedWithResult")
        // A result that lacks "shouldReward" yields false, while a null result leaves the extra
        // null.
        intent.putExtra("result", result?.optBoolean("shouldReward", false))

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)

    }

    override fun onShowFailed() {
        try {
            // The literal JSON always parses, so listeners only see the close broadcast with false
            // instead of a separate failure action.
            onClosedWithResult(JSONObject("{\"shouldReward\":false}"))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onShown() {
        Log.d(TAG, "onShown")
        val intent = Intent("onShown")
        intent.putExtra("message", "onShown")

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
    }

}
