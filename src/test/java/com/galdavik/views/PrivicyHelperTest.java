/*
 * Starting MainActivity brings up a PrivacyDialog, which stays showing even though activity setup
 * then fails on a missing text resource.
 */
package com.galdavik.views;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.res.Resources;

import com.libExtention.AgreementManager;
import com.welrovan.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivicyHelperTest {

    @Test
    public void startShowsPrivacyDialogForUnseenVersionThenStopsAtHiddenText() {
        // The dialog is still expected after markAgreed, so the agreed flag alone does not
        // suppress it.
        AgreementManager.getManager(RuntimeEnvironment.getApplication()).markAgreed();
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(MainActivity.class).setup());
        // The latest dialog is read after the exception, which shows it was created and displayed
        // before setup stopped.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof PrivacyDialog);
        assertTrue(shown.isShowing());
    }
}
