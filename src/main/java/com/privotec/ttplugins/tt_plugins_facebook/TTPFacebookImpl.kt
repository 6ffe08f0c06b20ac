/*
 * Logs one app event to the Facebook SDK when the plugin is constructed, using the activity from
 * the app info service. The JSON config argument is not read.
 */
package com.privotec.ttplugins.tt_plugins_facebook

import android.util.Log
import com.facebook.appevents.AppEventsLogger
import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo
import com.privotec.ttplugins.ttpcore.interfaces.Facebook
import org.json.JSONObject

class TTPFacebookImpl(serviceMap: TTPServiceManager.ServiceMap, jsonObject: JSONObject?) : Facebook {

    companion object {
        val TAG = "TTPFacebookImpl"
    }

    init {
        Log.d(TAG, "TTPFacebookImpl init")
        val activity = serviceMap.getService(TTPAppInfo::class.java).activity
        AppEventsLogger.newLogger(activity).logEvent("ttpFacebookInstalled")
    }
}
