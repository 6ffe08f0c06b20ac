/*
 * Reads five integer extras from the current sticky broadcast for an action decoded at run time,
 * and returns them in a map under decoded keys. It returns an empty map when the shared
 * application context is missing, when no broadcast is held, or when any read throws.
 */
package com.vivo.mobilead.antifraud.device2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;
import core.AppContextHolder;

public final class BatteryStatusReader {

    // Reads integer extras from a sticky broadcast into a map.
    public static Map<String, Integer> getBatteryStatus() {
        Map<String, Integer> batteryInfo = new HashMap<>();
        // Without an application context there is nothing to call the receiver on, so callers get
        // an empty map rather than null.
        Context context = AppContextHolder.context;
        if (context == null) {
            return batteryInfo;
        }

        int status;
        int plugged;
        int level;
        int temperature;
        int acc;
        try {
            // Passing a null receiver only returns the last sticky intent that matches the filter,
            // without registering anything, so there is nothing to unregister later.
            Intent batteryStatus = context.registerReceiver(null, new IntentFilter(StringDecryptor.decrypt2(new byte[]{

            }, 103)));
            if (batteryStatus == null) {
                return batteryInfo;
            }
            status = batteryStatus.getIntExtra(StringDecryptor.decrypt2(new byte[]{

            }, 138), 0);
            plugged = batteryStatus.getIntExtra(StringDecoderB.decode(new byte[]{

            }, 51), 0);
            // This extra falls back to 100 when absent, while the other four fall back to 0.
            level = batteryStatus.getIntExtra(StringDecoderB.decode(new byte[]{

            }, 84), 100);
            temperature = batteryStatus.getIntExtra(StringDecoderB.decode(new byte[]{

            }, 102), 0);
            acc = batteryStatus.getIntExtra(StringDecryptor.decrypt2(new byte[]{

            }, 239), 0);
        } catch (Exception e) {
            return batteryInfo;
        }

        // The map is filled only after the try block, so a failure during reading leaves it empty
        // rather than partly filled.
        String charge = StringDecoderB.decode(new byte[]{

        }, 170);
        batteryInfo.put(charge, status);
        String usbCharge2 = StringDecoderB.decode(new byte[]{

        }, 113);
        batteryInfo.put(usbCharge2, plugged);
        String acCharge2 = StringDecoderB.decode(new byte[]{

        }, 113);
        batteryInfo.put(acCharge2, level);
        String level2 = StringDecoderB.decode(new byte[]{

        }, 178);
        batteryInfo.put(level2, temperature);
        String temperature1 = StringDecoderB.decode(new byte[]{

        }, 41);
        batteryInfo.put(temperature1, acc);
        return batteryInfo;
    }
}
