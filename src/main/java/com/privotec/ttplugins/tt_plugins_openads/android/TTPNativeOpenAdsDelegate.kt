/*
 * Turns open-ad lifecycle callbacks into local broadcasts for native Android code. Only onClosed,
 * showLoadingScreen and closeLoadingScreen broadcast, and the other callbacks just log. Each
 * intent's action is the callback name, so receivers must register with LocalBroadcastManager for
 * those exact strings.
 */
package com.privotec.ttplugins.tt_plugins_openads.android

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.privotec.ttplugins.tt_plugins_openads.TTPOpenAdsDelegate
import org.json.JSONObject

class TTPNativeOpenAdsDelegate(context: Context): TTPOpenAdsDelegate {
    private val TAG:String = "TTPNativeOpenAdsDelegate"
    private val mContext: Context = context

    override fun onShown() {
        Log.d(TAG, "onShown")
    }

    override fun onShowFailed() {
        Log.d(TAG, "onShowFailed")
    }

    /**
     * customParams is not forwarded. The intent carries only a message extra that equals its
     * action.
     */
    override fun onClosed(customParams: JSONObject?) {
        Log.d(TAG, "onClosed")
        val intent = Intent("onClosed")
        intent.putExtra("message", "onClosed")
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
    }

    override fun onLoaded() {
        Log.d(TAG, "onLoaded")
    }

    override fun showLoadingScreen() {
        Log.d(TAG, "showLoadingScreen")
        val intent = Intent("showLoadingScreen")
        intent.putExtra("message", "showLoadingScreen")
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
    }

    override fun closeLoadingScreen(result: Boolean) {
        Log.d(TAG, "closeLoadingScreen")
        val intent = Intent("closeLoadingScreen")
        // Receivers read the outcome as a boolean extra named result.
        intent.putExtra("result", result)
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
    }
}
