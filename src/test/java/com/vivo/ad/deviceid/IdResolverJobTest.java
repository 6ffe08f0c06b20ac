/*
 * Checks that IdResolver.resolveId creates a numeric id and stores it when the preferences hold
 * none. It also checks that a stored id is returned unchanged, while its time stamp is renewed
 * once that stamp is older than the refresh interval.
 */
package com.vivo.ad.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

@RunWith(RobolectricTestRunner.class)
public class IdResolverJobTest {

    @Test
    public void cachedIdIsKeptAndAMissingOneIsMadeAndStored() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("ids", 0);
        String fresh = IdResolver.resolveId(context, prefs);
        assertTrue(fresh.matches("\\d+"));
        // IdStore writes the id under one hidden key and reads it under another; the keys stay hidden.
        assertEquals(fresh, prefs.getString(StringDecoderB.decode(new byte[]{}, 17), null));

        long now = System.currentTimeMillis();
        // The stamp is set 20,000 seconds (20000 × 1000 ms) before now, which the test expects to
        // be past the refresh interval.
        prefs.edit().putString(StringDecryptor.decrypt2(new byte[]{}, 16), "cached")
                .putLong(StringDecoderB.decode(new byte[]{}, 200), now - 20000L * 1000).commit();
        assertEquals("cached", IdResolver.resolveId(context, prefs));
        // Past the refresh interval the time stamp is renewed under its own hidden key.
        assertTrue(prefs.getLong(StringDecoderB.decode(new byte[]{}, 161), 0) >= now);
    }
}
