/*
 * Passes rewarded-interstitial callbacks to Unity as named messages through the injected
 * messenger, with JSON or empty string payloads. Ready and not-ready both go out as
 * "OnRewardedInterstitialsReady" and differ only in the "loaded" flag. A failed show is sent as a
 * close message with no reward.
 */
package com.privotec.ttplugins.tt_plugins_rewardedinterstitials.unity

import android.util.Log

import com.privotec.ttplugins.tt_plugins_rewardedinterstitials.TTPRewardedInterstitialsDelegate
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger

import org.json.JSONException
import org.json.JSONObject

class TTPUnityRewardedInterstitialsDelegate(unityMessenger: TTPUnityMessenger): TTPRewardedInterstitialsDelegate {

    private val TAG = "TTPUnityRewardedInterstitialsDelegate"

    private val mUnityMessenger = unityMessenger

    override fun adIsNotReady() {

        Log.d(TAG, "adIsNotReady")

        val json = JSONObject()
        try {
            // Any JSONException is swallowed, so Unity still gets a message even if the flag is
            // missing.
            json.put("loaded", false)
        } catch (ex: JSONException) {

        }
        mUnityMessenger.unitySendMessage("OnRewardedInterstitialsReady", json.toString())

    }

    override fun adIsReady() {

        Log.d(TAG, "adIsReady")
        val json = JSONObject()
        try {
            json.put("loaded", true)
        } catch (ex: JSONException) {

        }
        mUnityMessenger.unitySendMessage("OnRewardedInterstitialsReady", json.toString())

    }

    override fun onClosedWithResult(result: JSONObject?) {

        Log.d(TAG, "onClosedWithResult result: $result")
        // Kotlin's nullable toString sends the text "null" when result is null.
        mUnityMessenger.unitySendMessage("OnRewardedInterstitialsClosed", result.toString())

    }

    override fun onShowFailed() {
        try {
            // Unity sees {"shouldReward":false} on the usual close message.
            onClosedWithResult(JSONObject("{\"shouldReward\":false}"))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onShown() {
        Log.d(TAG, "onShown")
        mUnityMessenger.unitySendMessage("OnRewardedInterstitialsShown", "")
    }

}
