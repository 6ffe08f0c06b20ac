/*
 * Exercises openMusicSw as a toggle. Each call flips the shared BackgroundMusicPlayer between
 * paused and playing, writes the new state to MmkvStore and reports it to the callback. The
 * activity is built first because the player singleton is obtained through it.
 */
package com.galdavik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.decode.StringDecryptor;
import app.nativebridge.MmkvStore;

import com.welrovan.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicUtilsTest {

    @Test
    public void switchPausesThenResumesAndStoresItsState() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Boolean> told = new ArrayList<>();

        // The first call starts from playing, so it pauses and reports false. The read below
        // defaults to true, so it passes only if false was actually written.
        BackgroundMusicUtils.openMusicSw(told::add);
        assertTrue(BackgroundMusicPlayer.getInstance(activity).ismIsPaused());
        assertFalse(MmkvStore.getBoolean(StringDecryptor.decrypt(new byte[]{}, 216), true));

        // The second call resumes play. The read below defaults to false, so it passes only if
        // true was stored, and the callback has then seen false and then true.
        BackgroundMusicUtils.openMusicSw(told::add);
        assertFalse(BackgroundMusicPlayer.getInstance(activity).ismIsPaused());
        assertTrue(MmkvStore.getBoolean(StringDecryptor.decrypt(new byte[]{}, 41), false));
        assertEquals(List.of(false, true), told);
    }
}
