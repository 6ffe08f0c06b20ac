/*
 * Follows the chain of screens from the launcher. Each activity is built from the intent the
 * previous one started and set up, and its visible view tree is printed, until a screen starts
 * nothing. A failure in setup is printed and the loop carries on with the partly built activity,
 * so a screen that throws still shows the views it had made.
 */
package com.welrovan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app from the manifest's launcher and prints each screen it opens. Not part of the
 * test suite: run it with the command in README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The loop ends when the package has no launch intent or the last screen started no
        // activity.
        while (intent != null) {
            // asSubclass throws ClassCastException, which is not caught, if the named class is not
            // an Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent);
            System.out.println("== screen " + screen.getName());
            try {
                // setup runs create, start, resume and visible in that order, so an exception
                // leaves every later stage unrun.
                controller.setup();
            } catch (RuntimeException e) {
                System.out.println("   stopped: " + e);
            }
            Activity activity = controller.get();
            print(activity.getWindow().getDecorView(), "   ");
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // visited once.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view without an id prints no id part at all.
        String id = view.getId() == View.NO_ID ? "" : " id=" + idName(view);
        String text = view instanceof TextView ? " text=\"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            // getResourceEntryName throws for an id that has no resource entry, such as an id set
            // at runtime, and the catch then prints the raw number.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
