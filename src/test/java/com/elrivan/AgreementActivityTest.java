package com.elrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.bridge4.SdkConfig;

import com.libExtention.AgreementManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The screen's onCreate stops at a colour parsed from a hidden string, before it tags its buttons,
 * so these clicks carry the tags that onCreate gives them (close 1, positive 2, negative 3).
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    @After
    public void resetRetryCount() {
        SdkConfig.getInstance().retryCount = -1;
    }

    private static AgreementActivity screen() {
        return Robolectric.buildActivity(AgreementActivity.class).get();
    }

    private static void click(AgreementActivity activity, int tag) {
        View button = new View(activity);
        button.setTag(tag);
        activity.onClick(button);
    }

    @Test
    public void positiveMarksAgreedAndFinishes() {
        AgreementActivity activity = screen();
        click(activity, 2);
        assertTrue(AgreementManager.getManager(activity).isAgreed());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeShowsCancelDialogOnlyForItsKinds() {
        AgreementActivity activity = screen();
        AgreementManager.getManager(activity).markAgreed();
        SdkConfig.getInstance().retryCount = 5;
        // The cancel dialog's text stops at the hidden colour, so reaching it throws.
        assertEquals("Unknown color", assertThrows(IllegalArgumentException.class, () -> click(activity, 1)).getMessage());
        assertFalse(activity.isFinishing());

        SdkConfig.getInstance().retryCount = 4;
        click(activity, 1);
        assertTrue(activity.isFinishing());
        assertFalse(AgreementManager.getManager(activity).isAgreed());
    }

    @Test
    public void negativeTreatsUnsetKindAsSix() {
        SdkConfig.getInstance().retryCount = -1;
        assertThrows(IllegalArgumentException.class, () -> click(screen(), 3));

        SdkConfig.getInstance().retryCount = 3;
        AgreementActivity activity = screen();
        click(activity, 3);
        assertTrue(activity.isFinishing());
    }
}
