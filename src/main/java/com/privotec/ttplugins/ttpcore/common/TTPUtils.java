/*
 * Static helpers: a connectivity check, version trimming, an asset probe and the adLoadedInfo
 * analytics event.
 */
package com.privotec.ttplugins.ttpcore.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Pair;

import com.privotec.ttplugins.ttpcore.interfaces.Analytics;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** Helpers that the services share. */
public final class TTPUtils {
    private TTPUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // False when there is no connectivity service or no active network.
        return info != null && info.isConnected();
    }

    /** The version without its build number: "4.7.0.650.1" gives "4.7.0". */
    public static String parseServiceVersion(String version) {
        // The dot is escaped because split takes a regular expression.
        String[] parts = version.split("\\.");
        // A version with three parts or fewer comes back unchanged, so "1.2" stays "1.2".
        if (parts.length <= 3) {
            return version;
        }
        return parts[0] + "." + parts[1] + "." + parts[2];
    }

    public static boolean fileExistsInAssets(String path, AssetManager assets) {
        // Opening the asset is the test, and the stream is closed again at once.
        try (InputStream ignored = assets.open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void sendEmptyAdLoadedInfo(String adType, Analytics analytics) {
        // Sends the same event with no adapters, only the ad type.
        sendAdLoadedInfo(adType, java.util.Collections.emptyList(), analytics);
    }

    /** One event with each adapter the mediation asked and its latency in milliseconds. */
    public static void sendAdLoadedInfo(String adType, List<Pair<String, Long>> info, Analytics analytics) {
        if (analytics == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("adType", adType);
            for (Pair<String, Long> adapter : info) {
                // Keyed by adapter name, so a name seen twice keeps its later latency.
                params.put(adapter.first, adapter.second);
            }
        } catch (JSONException e) {
            // A failed put is printed, and the event still goes out with what was put before it.
            e.printStackTrace();
        }
        analytics.logEvent(4L, "adLoadedInfo", params, false, true);
    }
}
