package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.widget.TextView;

import app.bridge3.SdkCore;

import com.elrivan.AgreementActivity;
import com.libExtention.AgreementManager;
import com.libExtention.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensAgreementUntilAccepted() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        assertSame(first, SdkCore.getInstance().getTopActivity());
        assertSame(RuntimeEnvironment.getApplication(), SdkCore.getInstance().getContext());
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
        assertEquals("Agree: [Term] [Priv] to play.",
                ((TextView) agreement.findViewById(ViewIds.policyText)).getText().toString());

        AgreementManager.getManager(first).markAgreed();
        // Once agreed, the start runs the privacy re-prompt, which stops at a hidden resource name.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class);
        assertThrows(Resources.NotFoundException.class, second::setup);
        assertNull(shadowOf(second.get()).getNextStartedActivity());
    }
}
