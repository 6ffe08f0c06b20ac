package com.elrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.bridge4.SdkConfig;

import com.libExtention.AgreementManager;
import com.libExtention.ViewIds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Clicks the buttons and links that the screen's own onCreate sets up. */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    @After
    public void resetConfig() {
        SdkConfig.getInstance().retryCount = -1;
        SdkConfig.getInstance().agreementUrls = new String[0];
    }

    private static AgreementActivity screen(int retryCount) {
        SdkConfig.getInstance().retryCount = retryCount;
        return Robolectric.buildActivity(AgreementActivity.class).setup().get();
    }

    private static void click(AgreementActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void positiveMarksAgreedAndFinishes() {
        AgreementActivity activity = screen(-1);
        click(activity, ViewIds.positiveButton);
        assertTrue(AgreementManager.getManager(activity).isAgreed());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeShowsCancelDialogOnlyForItsKinds() {
        AgreementActivity activity = screen(5);
        click(activity, ViewIds.closeButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("A [Tm] [Pv] to play.", ((TextView) dialog.findViewById(ViewIds.dialogMessage)).getText().toString());
        assertEquals("context", ((TextView) dialog.findViewById(ViewIds.leftButton)).getText().toString());
        assertEquals("yAttr", ((TextView) dialog.findViewById(ViewIds.rightButton)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(ViewIds.rootLayout).getVisibility());
        assertFalse(activity.isFinishing());

        // Its confirm button accepts the agreement after all.
        dialog.findViewById(ViewIds.leftButton).performClick();
        assertTrue(AgreementManager.getManager(activity).isAgreed());
        assertTrue(activity.isFinishing());

        AgreementActivity other = screen(4);
        AgreementManager.getManager(other).markAgreed();
        click(other, ViewIds.closeButton);
        assertTrue(other.isFinishing());
        assertFalse(AgreementManager.getManager(other).isAgreed());
    }

    @Test
    public void negativeShownOnlyForItsKindsAndTreatsUnsetAsSix() {
        AgreementActivity unset = screen(-1);
        assertEquals(View.VISIBLE, unset.findViewById(ViewIds.negativeButton).getVisibility());
        click(unset, ViewIds.negativeButton);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(unset.isFinishing());

        AgreementActivity plain = screen(3);
        assertEquals(View.GONE, plain.findViewById(ViewIds.negativeButton).getVisibility());
        click(plain, ViewIds.negativeButton);
        assertTrue(plain.isFinishing());
    }

    @Test
    public void policyLinkOpensItsTarget() {
        SdkConfig.getInstance().agreementUrls = new String[] {"https://terms.invalid/agreement"};
        AgreementActivity activity = screen(-1);
        Spanned text = (Spanned) ((TextView) activity.findViewById(ViewIds.policyText)).getText();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.getSpanStart(link) == 7) {
                assertEquals("[Term]", text.subSequence(7, text.getSpanEnd(link)).toString());
                link.onClick(activity.findViewById(ViewIds.policyText));
            }
        }
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://terms.invalid/agreement", opened.getDataString());
    }
}
