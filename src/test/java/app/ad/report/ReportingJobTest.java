/*
 * Covers the ad reporting pieces under Robolectric: lifecycle tracking through two activity
 * trackers, device flags on a large screen, ConfigParser reading an entry from JSON, the JSON form
 * of an EventReport, and the request event that TrackerManager logs for a banner request. Several
 * tests start MainActivity only for the application it hands to the SDK.
 */
package app.ad.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.welrovan.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import app.config.ConfigEntry;
import app.decode.StringDecoderB;
import app.decode.StringDecryptor;
import app.params.AdRequestContext;
import app.params.DrawableIds;
import host.AdHost;

@RunWith(RobolectricTestRunner.class)
public class ReportingJobTest {

    @Test
    public void lifecycleStatesFollowTheActivity() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker tracker = ActivityTracker.getInstance();
        // Both trackers must be registered before the activity is built, or they would miss its
        // create, start and resume.
        app.registerActivityLifecycleCallbacks(tracker.lifecycleCallbacks);
        app.registerActivityLifecycleCallbacks(ActivityTracker2.getInstance());

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create().start().resume();
        // Idles the main looper so that callbacks posted during the lifecycle run before the
        // checks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tracker.isForeground());
        Activity activity = screen.get();
        // The last recorded state moves from 3 after resume to 5 after pause and stop.
        assertEquals(Integer.valueOf(3), ActivityTracker2.getInstance().getLastEntry(activity).getValue());

        screen.pause().stop();
        assertFalse(tracker.isForeground());
        assertEquals(Integer.valueOf(5), ActivityTracker2.getInstance().getLastEntry(activity).getValue());
        // The state map is keyed by the activity's hashCode; adding 0 unboxes the key so both
        // sides compare as numbers.
        assertEquals(activity.hashCode(), 0 + ActivityTracker2.getInstance().getStateMap(activity).keySet().iterator().next());
    }

    @Test
    @Config(qualifiers = "sw600dp-large")
    public void tabletFlagsFromTheScreen() {
        // The start hands the application to SdkCore, where DeviceInfo reads it.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The sw600dp-large qualifier on this test is what makes isTablet true here.
        assertTrue(DeviceInfo.isTablet());
        assertEquals(1122, DeviceInfo.deviceFlags);
        DeviceInfo.initDeviceFlags(); // read again, it ends once the flags are set
        assertEquals(1122, DeviceInfo.deviceFlags);
    }

    @Test
    public void configEntryFromJson() throws Exception {
        // The keys come from StringDecoderB.decode and StringDecryptor.decrypt2 by index;
        // parseConfig has to find the key, a second field and the value list under them.
        JSONObject json = new JSONObject()
                .put(StringDecoderB.decode(new byte[]{}, 43), "k")
                .put(StringDecryptor.decrypt2(new byte[]{}, 211), "v")
                .put(StringDecryptor.decrypt2(new byte[]{}, 153), new JSONArray().put("a").put("b"));
        ConfigEntry entry = ConfigParser.parseConfig(json);
        assertEquals("k", entry.key);
        // items is an array, so it is compared through Arrays.toString.
        assertEquals("[a, b]", java.util.Arrays.toString(entry.items));
        // With no type given, an entry that lists values gets the first of the two hidden types.
        assertEquals(StringDecoderB.decode(new byte[]{}, 255), entry.type);
        // With the key alone and no values, parseConfig returns null.
        assertNull(ConfigParser.parseConfig(new JSONObject().put(StringDecoderB.decode(new byte[]{}, 43), "k")));
    }

    @Test
    public void eventReportJson() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The report is turned into text and parsed back, so the check covers the keys it writes:
        // level from 2, ecnt from "3", oaid under device, the package under mainapp, and retry at
        // 0.
        JSONObject json = new JSONObject(new app.report.EventReport(app, 2, "shown", "3", "id-1").toString());
        assertEquals(2, json.getInt("level"));
        assertEquals(app.getPackageName(), json.getJSONObject("mainapp").getString("pkg"));
        assertEquals("id-1", json.getJSONObject("device").getString("oaid"));
        assertEquals("3", json.getString("ecnt"));
        assertEquals(0, json.getInt("retry"));
    }

    @Test
    public void trackerSendsTheEventOfTheRequestsAdType() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AdHost ad = new AdHost();
        ad.requestContext = new AdRequestContext(DrawableIds.UNIFIED_BANNER.flag, 1);
        // The banner's request event goes out; counting its result stops at resolveCode's lost body.
        assertThrows(NullPointerException.class, () -> TrackerManager.getInstance().reportRequest(ad));
        // The log line is written before the exception, so exactly one AdEvents entry exists and
        // it holds the string at index 95.
        String banner = StringDecoderB.decode(new byte[]{}, 95);
        assertEquals(1, ShadowLog.getLogsForTag("AdEvents").size());
        assertTrue(ShadowLog.getLogsForTag("AdEvents").get(0).msg.contains(banner));
    }
}
