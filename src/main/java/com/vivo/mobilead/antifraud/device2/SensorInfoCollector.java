/*
 * Lists every sensor that SensorManager reports under TYPE_ALL as its type number and vendor
 * joined by a separator. Without a context, or on any exception, the caller gets an empty list.
 */
package com.vivo.mobilead.antifraud.device2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import core.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import app.decode.StringDecryptor;

public final class SensorInfoCollector {

    public static List<String> getSensorInfo() {
        List<String> ret = new ArrayList<>();
        try {
            Context context = AppContextHolder.context;
            if (context != null) {
                SensorManager manager = (SensorManager) context.getSystemService(StringDecryptor.decode(new byte[]{}, 232));
                List<Sensor> list = manager.getSensorList(Sensor.TYPE_ALL);
                for (Sensor s : list)
                    ret.add(s.getType() + StringDecryptor.decode(new byte[]{}, 53) + s.getVendor());
            }
        } catch (Exception e) {
        }
        // An exception partway through keeps the entries added so far.
        return ret;
    }
}
