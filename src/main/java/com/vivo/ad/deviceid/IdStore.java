/*
 * Wraps one SharedPreferences instance to persist the identifier, its fetch timestamp and two
 * durations in seconds that decide when the identifier is reused. create falls back to the shared
 * PrefsHolder file when no preferences are supplied. Every writer uses apply, so a write reaches
 * memory at once and disk asynchronously.
 */
package com.vivo.ad.deviceid;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

class IdStore {
    @NonNull
    private SharedPreferences prefs;

    private IdStore(@NonNull SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static com.vivo.ad.deviceid.IdStore create(Context context, @Nullable SharedPreferences prefs) {
        prefs = prefs == null ? PrefsHolder.getPrefs(context) : prefs;
        return new com.vivo.ad.deviceid.IdStore(prefs);
    }

    @Nullable
    public String getId() {
        return this.getPrefs().getString(StringDecryptor.decrypt2(new byte[]{}, 16), (String)null);
    }

    /**
     * Non-positive values are skipped, so the -1 default from a response that lacks either field
     * keeps the stored value or the default. The editor is opened only when at least one value
     * will be written.
     */
    public void saveDurations(long maxAge, long refreshInterval) {
        if (maxAge > 0L || refreshInterval > 0L) {
            SharedPreferences.Editor editor = this.getPrefs().edit();
            if (maxAge > 0L) {
                editor.putLong(StringDecryptor.decrypt2(new byte[]{}, 124), maxAge);
            }

            if (refreshInterval > 0L) {
                editor.putLong(StringDecoderB.decode(new byte[]{}, 149), refreshInterval);
            }

            editor.apply();
        }
    }

    public void saveTimestamp(long timestamp) {
        this.getPrefs().edit().putLong(StringDecoderB.decode(new byte[]{}, 161), timestamp).apply();
    }

    public long getMaxAge() {
        // Defaults to 28800 seconds (eight hours) until saveDurations stores a value.
        return this.getPrefs().getLong(StringDecryptor.decrypt2(new byte[]{}, 54), 28800L);
    }

    public void saveId(String id, long timestamp) {
        this.getPrefs().edit().putString(StringDecoderB.decode(new byte[]{}, 17), id).putLong(StringDecoderB.decode(new byte[]{}, 149), timestamp).apply();
    }

    private SharedPreferences getPrefs() {
        return this.prefs;
    }

    public long getRefreshInterval() {
        // Defaults to 14400 seconds (four hours).
        return this.getPrefs().getLong(StringDecryptor.decrypt2(new byte[]{}, 107), 14400L);
    }

    public long getTimestamp() {
        return this.getPrefs().getLong(StringDecoderB.decode(new byte[]{}, 200), 0L);
    }

}
