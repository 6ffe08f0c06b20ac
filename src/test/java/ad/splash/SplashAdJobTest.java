/*
 * Checks that SplashAd queues calls made before its ad exists, replays them once the ad is
 * created, and maps status events to SplashAdListener callbacks. The test idles the main looper
 * after fetchAd, reads the ad from ooO0OOoo, checks the replayed calls, then sends every event
 * type from 100 to 112 and compares the callbacks that result.
 */
package ad.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.ads.StandInAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.util.CodeText;
import app.callback.AdEvent;

@RunWith(RobolectricTestRunner.class)
public class SplashAdJobTest {

    @Test
    public void callsBeforeTheAdAreReplayedAndEventsReachTheListener() {
        final List<String> seen = new ArrayList<>();
        SplashAdListener listener = new SplashAdListener() {
            public void onADLoaded(long expireTime) { seen.add("loaded " + expireTime); }
            public void onADPresent() { seen.add("present"); }
            public void onADExposure() { seen.add("exposure"); }
            public void onADClicked() { seen.add("clicked"); }
            public void onADTick(long left) { seen.add("tick " + left); }
            public void onADDismissed() { seen.add("dismissed"); }
            public void onNoAD(CodeText error) { seen.add("noAD " + error.getErrorCode()); }
        };
        SplashAd splash = new SplashAd(RuntimeEnvironment.getApplication(), "pos", listener, 3000);
        // Called before fetchAd, so no ad exists yet; this call is replayed later as attachTo and
        // hide.
        splash.showInContainer(new FrameLayout(RuntimeEnvironment.getApplication()), true);
        splash.fetchAd();
        shadowOf(Looper.getMainLooper()).idle();

        StandInAd ad = (StandInAd) splash.ooO0OOoo;
        assertEquals(Arrays.asList("setMargin", "setAdapterListener", "setEventListener", "attachTo", "hide"), ad.calls);
        for (int type = 100; type <= 112; type++) {
            // Type 101 carries the int 5 as an error code and the others carry the long 7. Types
            // with no mapped callback add nothing, which is why 13 events give 7 entries.
            ad.listener.onStatus(type == 101 ? new AdEvent(type, 5) : new AdEvent(type, 7L));
        }
        assertEquals(Arrays.asList("loaded 7", "noAD 5", "present", "exposure", "clicked", "dismissed", "tick 7"), seen);

        // Clearing the container reports a failure to the listener with code 4001.
        splash.setContainer(null, false);
        assertEquals("noAD 4001", seen.get(seen.size() - 1));
    }
}
