/*
 * Returns the cached identifier from IdStore while it is younger than the stored maximum age;
 * otherwise it stores a fresh random one through RemoteIdFetcher and returns that. The method is
 * static and synchronized, so two callers never start requests at the same time.
 */
package com.vivo.ad.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class IdResolver {
    public static synchronized String resolveId(Context context, SharedPreferences customPrefs) {
        IdStore store = IdStore.create(context, customPrefs);
        long currentTime = System.currentTimeMillis();
        String currentId = store.getId();
        long lastFetchTime = store.getTimestamp();
        // Age in whole seconds, with abs keeping a clock set backwards from making it negative.
        // With the defaults (28800 s maximum, 14400 s refresh), an age of 18000 s reuses the ID
        // and resets the timestamp, while 32400 s requests a new one.
        long timeDiff = Math.abs(currentTime - lastFetchTime) / 1000L;
        if (!TextUtils.isEmpty(currentId) && timeDiff <= store.getMaxAge()) {
            if (timeDiff > store.getRefreshInterval()) {
                // Resetting the timestamp restarts the age, so an ID that is used at least once
                // within each maximum age is kept.
                store.saveTimestamp(currentTime);
                if (DebugLog.enabled) {
                    DebugLog.logInfo(StringDecryptor.decrypt2(new byte[]{}, 134), StringDecryptor.decrypt2(new byte[]{}, 111) + currentId + StringDecoderB.decode(new byte[]{}, 75) + lastFetchTime + StringDecryptor.decrypt2(new byte[]{}, 182) + store.getRefreshInterval());
                }

                return currentId;
            } else {
                if (DebugLog.enabled) {
                    DebugLog.logInfo(StringDecoderB.decode(new byte[]{}, 83), StringDecoderB.decode(new byte[]{}, 220) + currentId + StringDecryptor.decrypt2(new byte[]{}, 114) + lastFetchTime + StringDecoderB.decode(new byte[]{}, 247) + store.getRefreshInterval());
                }

                return currentId;
            }
        } else {
            String newId = RemoteIdFetcher.startIdRequest(context, store, currentTime);
            if (DebugLog.enabled) {
                DebugLog.logInfo(StringDecoderB.decode(new byte[]{}, 139), StringDecoderB.decode(new byte[]{}, 159) + newId + StringDecryptor.decrypt2(new byte[]{}, 71) + lastFetchTime + StringDecoderB.decode(new byte[]{}, 248) + store.getMaxAge());
            }

            return newId;
        }
    }
}
