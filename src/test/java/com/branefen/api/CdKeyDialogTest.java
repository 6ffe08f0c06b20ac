/*
 * Checks that a class registry lists several bridge classes, read by reflection from its private
 * array field, and that showing CdKeyDialog gets as far as its onCreate, which ends in an
 * UnsatisfiedLinkError naming that method.
 */
package com.branefen.api;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torletor.share.SocialManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CdKeyDialogTest {

    @Test
    public void registeredBridgesLoadAndStopAtTheirNatives() throws Exception {
        // The field is private, so it is opened with setAccessible and read from a freshly built
        // registry.
        java.lang.reflect.Field entries = com.belvelor.ClassRegistry.class.getDeclaredField("clzz");
        entries.setAccessible(true);
        Object[] registered = (Object[]) entries.get(new com.belvelor.ClassRegistry());
        // containsAll allows other entries as well, so only membership is checked, not order or
        // count.
        assertTrue(Arrays.asList(registered).containsAll(Arrays.asList(CdKeyDialog.class, SocialManager.class,
                com.evdeto.mhPmou.core.SdkPrefs.class, com.galmenia.SdkActivity.class)));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CdKeyDialog dialog = new CdKeyDialog(activity, 0);
        // show() must reach onCreate before failing, which the message check pins down.
        UnsatisfiedLinkError stop = assertThrows(UnsatisfiedLinkError.class, dialog::show);
        assertTrue(stop.getMessage().contains("CdKeyDialog.onCreate"));
    }
}
