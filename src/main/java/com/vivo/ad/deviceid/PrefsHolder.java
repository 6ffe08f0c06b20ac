/*
 * Lazily opens one private preferences file, shared by every IdStore created without its own
 * preferences.
 */
package com.vivo.ad.deviceid;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import app.decode.StringDecoderB;

class PrefsHolder {
    private static volatile SharedPreferences prefs;

    @NonNull
    public static SharedPreferences getPrefs(Context context) {
        // Double-checked locking: the volatile field lets the unlocked read see a fully set value,
        // and the lock ensures the file is opened once.
        if (prefs == null) {
            synchronized (PrefsHolder.class) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences(StringDecoderB.decode(new byte[]{}, 21), 0);
                }
            }
        }

        return prefs;
    }

    public PrefsHolder() {}
}
