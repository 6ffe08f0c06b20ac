/*
 * Forwards open-ad lifecycle callbacks to Unity as named messages through the Unity messenger. The
 * shown, closed and both loading-screen events send a message, while show-failed and loaded only
 * log.
 */
package com.privotec.ttplugins.tt_plugins_openads.unity

import android.util.Log
import com.privotec.ttplugins.tt_plugins_openads.TTPOpenAdsDelegate
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger
import org.json.JSONException
import org.json.JSONObject

class TTPUnityOpenAdsDelegate(unityMessenger: TTPUnityMessenger): TTPOpenAdsDelegate {

    private val TAG: String = "TTPUnityOpenAdsDelegate"
    private val mUnityMessenger: TTPUnityMessenger = unityMessenger;

    override fun onShown() {
        Log.d(TAG, "onShown")
        // Events that carry no data send an empty string as the payload.
        mUnityMessenger.unitySendMessage("OnOpenAdShown", "")
    }

    override fun onShowFailed() {
        Log.d(TAG, "onShowFailed")
    }

    override fun onClosed(customParams: JSONObject?) {
        Log.d(TAG, "onClosed")
        // The custom parameters are sent as their JSON text, and an empty string is sent when they
        // are null.
        val unityMessage = customParams?.toString() ?: ""
        mUnityMessenger.unitySendMessage("OnOpenAdClosed", unityMessage)
    }

    override fun onLoaded() {
        Log.d(TAG, "onLoaded")
    }

    override fun showLoadingScreen() {
        Log.d(TAG, "showLoadingScreen")
        mUnityMessenger.unitySendMessage("ShowLoadingScreen", "")
    }

    override fun closeLoadingScreen(result: Boolean) {
        Log.d(TAG, "closeLoadingScreen result: ${if (result) "YES" else "NO"}")
        // The result is wrapped in JSON, so true is sent as {"result":true}.
        val obj = JSONObject()

        try {
            obj.put("result", result)
        } catch (e: JSONException ) {

        }

        mUnityMessenger.unitySendMessage("CloseLoadingScreen", obj.toString())
    }

}
