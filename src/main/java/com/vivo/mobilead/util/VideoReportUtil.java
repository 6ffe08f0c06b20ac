/*
 * Reports one finished playback as a VIDEO_COMPLETE event through AdReportHelper. A null ad
 * reports nothing.
 */
package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdUrls.AdScene;

import java.util.Map;

/** Reports a finished video playback through the ad's video-complete tracking. */
public class VideoReportUtil {
    public static void reportVideoStats(AdInfo adInfo, View root, String videoUrl, int duration, long localEndTime,
            long playStartTime, long playEndTime, String adPosInfo, String traceId, Map<String, String> actionInfoMap) {
        if (adInfo == null) {
            return;
        }
        // The play time sent is the end minus the start, as text: a start of 1000 and an end of
        // 16000 give "15000".
        AdReportHelper.report(adInfo, AdScene.VIDEO_COMPLETE, traceId, videoUrl, String.valueOf(playEndTime - playStartTime),
                null, adPosInfo);
    }
}
