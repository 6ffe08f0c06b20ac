/*
 * Starts the launcher activity with the SDK config naming it as the game activity.
 * FloatMenuManager then tries to build its floating-ball popup, which stops with a
 * missing-resource error inside initPopWindow. Static state is reset before each test and the
 * config entry is removed after it, so one test's process-wide state cannot change another's
 * outcome.
 */
package com.galdavik.utils;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import app.prefs.DialogHelper;

import com.welrovan.MainActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuManagerTest {

    /**
     * Resets each static field through reflection, choosing the value by field type: 0 for the int
     * and false for the boolean. If a field is renamed, getDeclaredField throws and every test
     * here fails.
     */
    @Before
    public void freshProcess() throws Exception {
        // The retry count and the shown flag live for the process; other tests start the app too.
        for (String name : new String[] {"mInitTimes", "showed"}) {
            Field field = FloatMenuManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, field.getType() == int.class ? (Object) 0 : (Object) false);
        }
    }

    /**
     * Removes the value stored under the current activityKey before nulling the key. In the
     * reverse order the lookup key would be gone and the value would stay in the shared
     * DialogHelper singleton.
     */
    @After
    public void clearConfig() {
        DialogHelper.getInstance().values.remove(DialogHelper.getInstance().activityKey);
        DialogHelper.getInstance().activityKey = null;
    }

    @Test
    public void startShowsBallOverGameActivityUntilHiddenPopupLayout() {
        // The SDK's config names the game's main activity; here the launcher is that activity.
        DialogHelper.getInstance().activityKey = "gameActivity";
        DialogHelper.getInstance().values.put("gameActivity", MainActivity.class.getName());
        // setup runs create, start and resume. The ball is shown from posted work, which only runs
        // when the main looper is idled below.
        Robolectric.buildActivity(MainActivity.class).setup();

        // Idling up to five seconds of looper time runs the posted work. The resource the popup
        // needs is not found, and that exception surfaces from the idle call.
        Resources.NotFoundException stop = assertThrows(Resources.NotFoundException.class,
                () -> ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS));
        // Requiring initPopWindow in the stack ties the failure to building the popup rather than
        // to some other missing resource.
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(e -> e.getMethodName().equals("initPopWindow")));
    }
}
