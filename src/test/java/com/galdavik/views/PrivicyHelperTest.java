/*
 * Checks the privacy prompt shown on start. With the agreement marked, MainActivity's setup shows
 * a PrivacyDialog for a version not yet accepted and then throws Resources.NotFoundException. A
 * stored acceptance for the current version makes check call the confirm listener at once.
 */
package com.galdavik.views;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.res.Resources;

import com.galdavik.utils.DeviceInfoUtils;
import com.galdavik.utils.SharedPrefsUtils;
import com.libExtention.AgreementManager;
import com.welrovan.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PrivicyHelperTest {

    @Test
    public void startShowsPrivacyDialogForUnseenVersionThenStopsAtHiddenText() {
        // Marks the agreement first so that the start reaches the privacy check.
        AgreementManager.getManager(RuntimeEnvironment.getApplication()).markAgreed();
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(MainActivity.class).setup());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof PrivacyDialog);
        assertTrue(shown.isShowing());
    }

    @Test
    public void anAcceptedVersionIsNotAskedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // what the dialog's confirm button stores
        SharedPrefsUtils.put(app, ReflectionHelpers.getStaticField(PrivicyHelper.class, "SP_VERSION_CODE"), DeviceInfoUtils.getAppVersionCode(app));
        SharedPrefsUtils.put(app, ReflectionHelpers.getStaticField(PrivicyHelper.class, "SP_PRIVACY"), true);
        boolean[] confirmed = {false};
        // A one-element array lets the lambda record that it was called.
        new PrivicyHelper(app).setConfirmClickListener(() -> confirmed[0] = true).check();
        assertTrue(confirmed[0]);
    }
}
