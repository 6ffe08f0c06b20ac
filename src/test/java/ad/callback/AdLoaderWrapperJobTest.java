/*
 * Checks that the reward loader forwards its setup to the network ad in a fixed order and ties its
 * shown state to the ad's readiness. It also checks that status events from the ad become listener
 * callbacks. The test reaches the ad through the loader's ooO0OOoo field, after the main looper
 * has run the queued load, and then drives it through the ad's listener.
 */
package ad.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.qq.e.ads.StandInAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ad.util.CodeText;
import app.callback.AdEvent;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderWrapperJobTest {

    @Test
    public void rewardEventCarriesTheTransId() {
        final List<Object> seen = new ArrayList<>();
        // Records load, show, error and reward callbacks in one list so their order can be
        // asserted; the other callbacks are left out on purpose.
        AdListener listener = new AdListener() {
            public void onADLoad() { seen.add("load"); }
            public void onADShow() { seen.add("show"); }
            public void onADExpose() { }
            public void onADClick() { }
            public void onADClose() { }
            public void onVideoCached() { }
            public void onVideoComplete() { }
            public void onError(CodeText error) { seen.add("error " + error.getErrorCode()); }
            public void onReward(Map<String, Object> event) { seen.add(event); }
        };
        AdLoaderWrapper reward = new AdLoaderWrapper(RuntimeEnvironment.getApplication(), "pos", listener, true);
        // Before loading, the wrapper does not report the ad as shown.
        assertFalse(reward.isHasShown());
        reward.loadAd();
        // The load is posted to the main looper; idling it runs the load so that ooO0OOoo holds an
        // ad.
        shadowOf(Looper.getMainLooper()).idle();
        StandInAd ad = (StandInAd) reward.ooO0OOoo;
        reward.show(new Activity());
        // Expected call order on the ad: muting, the two listeners, the fetch, then the show.
        assertEquals(Arrays.asList("setMuted", "setCallback", "setEventListener", "fetch", "showIn"), ad.calls);
        // Calling show is not enough; isHasShown stays false until the ad reports that it is
        // ready.
        assertFalse(reward.isHasShown());
        ad.ready = true; // the network has its ad
        assertTrue(reward.isHasShown());

        // Event 104 with a transId and 2 reaches onReward as the map below. Event 104 without a
        // transId adds nothing, and 107 with 9 becomes onError with code 9.
        ad.listener.onStatus(new AdEvent(104, "trans-1", 2));
        ad.listener.onStatus(new AdEvent(104));
        ad.listener.onStatus(new AdEvent(107, 9));
        assertEquals(Arrays.asList(Map.of("transId", "trans-1", "rewardAction", 2), "error 9"), seen);
    }
}
