/*
 * A plain mutable holder with public fields and no behaviour. Callers set fields directly, and any
 * field left unset stays null or 0.
 */
package com.vivo.mobilead.player;

import android.view.View;

import com.vivo.ad.model.AdInfo;

import java.util.Map;

/** The values of one playback that the video report carries. */
public class PlayerConfig {
    public AdInfo adInfo;
    public View root;
    public String videoUrl;
    public int duration;
    public long localEndTime;
    public long playStartTime;
    public long playEndTime;
    public String adPosInfo;
    public Map<String, String> actionInfoMap;
}
