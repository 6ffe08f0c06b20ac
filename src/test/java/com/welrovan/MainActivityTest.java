/*
 * Walks the launcher through its first and later starts. Without agreement, MainActivity starts
 * AgreementActivity and gives the SDK core its activity and the application. Once AgreementManager
 * records agreement, the next start throws during setup and starts nothing. ActivityStackManager
 * lives for the whole process, so the test clears its names first. It then checks that the
 * launcher stays on top after another activity is destroyed, and that repeated launches register
 * the stack's lifecycle callbacks only once.
 */
package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.TextView;

import app.bridge3.SdkCore;

import com.elrivan.AgreementActivity;
import com.libExtention.AgreementManager;
import com.libExtention.ViewIds;
import com.vivo.mobilead.activity.ActivityStackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensAgreementUntilAccepted() {
        ActivityStackManager stack = ActivityStackManager.getInstance();
        stack.getActivityNames().clear(); // the stack lives for the process; other tests start activities too
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity removes and returns the intent the launcher queued during setup,
        // and that intent is then used to build the agreement screen.
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        assertSame(first, SdkCore.getInstance().getTopActivity());
        assertSame(RuntimeEnvironment.getApplication(), SdkCore.getInstance().getContext());
        // Building from that intent gives AgreementActivity the same component and extras the
        // launcher sent.
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
        assertEquals("Agree: [Term] [Priv] to play.",
                ((TextView) agreement.findViewById(ViewIds.policyText)).getText().toString());

        // Agreement is recorded through the manager for the first activity, and the next
        // MainActivity start sees it.
        AgreementManager.getManager(first).markAgreed();
        // Once agreed, the start runs the privacy re-prompt, which stops at a hidden resource name.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class);
        // The controller creates the activity before setup throws, so get() still returns an
        // instance to inspect.
        assertThrows(Resources.NotFoundException.class, second::setup);
        assertNull(shadowOf(second.get()).getNextStartedActivity());
        // the SDK started with the launcher on its stack: a screen closed over it leaves the launcher there
        assertEquals("MainActivity", stack.getTopActivityName());
        Robolectric.buildActivity(Activity.class).setup().destroy();
        assertEquals("MainActivity", stack.getTopActivityName());

        // a third launch starts no second SDK: one set of the stack's callbacks is registered
        assertThrows(Resources.NotFoundException.class, Robolectric.buildActivity(MainActivity.class)::setup);
        Application app = RuntimeEnvironment.getApplication();
        // mActivityLifecycleCallbacks is the Application's internal list, read by reflection.
        // frequency counts how often the stack's own callback object appears in it, so a second
        // registration would give 2.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        assertEquals(1, Collections.frequency(callbacks, ReflectionHelpers.getField(stack, "lifecycleCallbacks")));
    }
}
