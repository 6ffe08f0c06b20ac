/*
 * Drives AgreementActivity through Robolectric. Each test sets SdkConfig's retry count, whose
 * value decides which buttons and dialogs the screen offers, then starts the activity and clicks
 * the views its onCreate wires up. Results are read from AgreementManager's agreed flag, from
 * whether the activity is finishing, from the latest dialog and from the intents it starts.
 */
package com.elrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.bridge3.SdkCore;
import app.bridge4.SdkConfig;
import app.decode.StringDecryptor;

import com.branefen.api.GameSdk;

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
        SdkConfig.getInstance().privacyUrls = new String[0];
    }

    /**
     * The count is set before building, because setup() runs onCreate, which must see it; changing
     * it afterwards would not change the screen.
     */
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
        // With count 5, close opens a cancel dialog and hides the root layout instead of
        // finishing.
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
        // The dialog acts on the same agreement state as the screen's own positive button.
        assertTrue(AgreementManager.getManager(activity).isAgreed());
        assertTrue(activity.isFinishing());

        // Count 4 is not a dialog kind: close finishes at once and clears an agreement that was
        // already marked.
        AgreementActivity other = screen(4);
        AgreementManager.getManager(other).markAgreed();
        click(other, ViewIds.closeButton);
        assertTrue(other.isFinishing());
        assertFalse(AgreementManager.getManager(other).isAgreed());
    }

    @Test
    public void negativeShownOnlyForItsKindsAndTreatsUnsetAsSix() {
        // An unset count of -1 behaves like 6: the negative button shows, and clicking it opens a
        // dialog.
        AgreementActivity unset = screen(-1);
        assertEquals(View.VISIBLE, unset.findViewById(ViewIds.negativeButton).getVisibility());
        click(unset, ViewIds.negativeButton);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(unset.isFinishing());

        // With count 3 the negative button is GONE, yet a click made from code still runs its
        // handler, which finishes the screen.
        AgreementActivity plain = screen(3);
        assertEquals(View.GONE, plain.findViewById(ViewIds.negativeButton).getVisibility());
        click(plain, ViewIds.negativeButton);
        assertTrue(plain.isFinishing());
    }

    /**
     * Clicks every clickable span whose covered text equals label; a label with no span clicks
     * nothing and does not fail.
     */
    private static void clickLink(AgreementActivity activity, String label) {
        TextView view = activity.findViewById(ViewIds.policyText);
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().equals(label)) {
                link.onClick(view);
            }
        }
    }

    @Test
    public void policyLinkOpensItsTargetAsTheMenuDoesAndNoneOutsideTheCompanyList() {
        // The URL arrays are set before the screen starts, so its links see them; index 0 of each
        // array is the default company's target.
        SdkConfig.getInstance().agreementUrls = new String[] {"https://terms.invalid/agreement"};
        SdkConfig.getInstance().privacyUrls = new String[] {"https://terms.invalid/privacy"};
        AgreementActivity activity = screen(-1);
        clickLink(activity, "[Term]");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The term link opens a VIEW intent for the first agreement URL.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://terms.invalid/agreement", opened.getDataString());

        // the menu's links (GameSdk) open the same targets over the top activity, for the screen's default company
        SdkCore.getInstance().resumedActivity = activity;
        GameSdk.getInstance().openPrivacyPolicy();
        assertEquals("https://terms.invalid/privacy", shadowOf(activity).getNextStartedActivity().getDataString());

        // a screen opened for a negative company index opens no link
        Intent negative = new Intent(activity, AgreementActivity.class)
                .putExtra(StringDecryptor.decrypt(new byte[]{}, 111), -1);
        // Started with a company index of -1, the screen's term link starts no activity at all.
        AgreementActivity other = Robolectric.buildActivity(AgreementActivity.class, negative).setup().get();
        clickLink(other, "[Term]");
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
