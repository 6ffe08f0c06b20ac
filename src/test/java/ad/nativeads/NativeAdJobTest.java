/*
 * Covers three native-ad paths against StandInAd objects. These are the express loader replaying
 * its setup and mapping events, the wrapper relaying events from a registered StatusListener, and
 * the plain loader replaying a queued exposure request and wrapping the ads it loads. Listeners
 * are built as dynamic proxies by recorder, which writes each call into a list of strings. Each
 * loader test first idles the main looper so the deferred load creates the ad, then reads it from
 * ooO0OOoo.
 */
package ad.nativeads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qq.e.ads.StandInAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ad.template.AdTemplate;
import app.callback.AdEvent;
import app.callback.Registrar;
import app.callback.StatusListener;

@RunWith(RobolectricTestRunner.class)
public class NativeAdJobTest {

    /** A listener of the given interface that writes each call's name (and int args) into seen. */
    @SuppressWarnings("unchecked")
    static <T> T recorder(Class<T> type, final List<String> seen) {
        // One proxy serves any listener interface, so tests need not write a class for each one.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            // A trailing Number argument is appended to the name. For example, onVideoLoaded with
            // 30 records "onVideoLoaded 30", and a call whose last argument is not a number
            // records only its name.
            seen.add(m.getName() + (args != null && args.length > 0 && args[args.length - 1] instanceof Number ? " " + args[args.length - 1] : ""));
            // A proxy that returns null for a primitive return type throws a NullPointerException,
            // so boolean and int methods get false and 0.
            return m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : null;
        });
    }

    @Test
    public void expressLoaderReplaysLoadsAndDispatchesEvents() {
        List<String> seen = new ArrayList<>();
        NativeAdLoader2 loader = new NativeAdLoader2(RuntimeEnvironment.getApplication(), new AdSize2(-1, -2), "pos",
                recorder(NativeAdLoader2.NativeAdListener2.class, seen));
        loader.setAdTemplate(new AdTemplate.Builder().setMuted(true).build());
        // The load runs only after the looper idles, and the setup calls made before it are
        // recorded on the ad in the order asserted below.
        loader.loadAdDefault(1);
        shadowOf(Looper.getMainLooper()).idle();
        StandInAd ad = (StandInAd) loader.ooO0OOoo;
        assertEquals(Arrays.asList("onClose", "onError", "onAdEvent", "onLoaded", "onProgress"), ad.calls);

        // Event 100 with an empty list gives onADLoaded and 101 with 3 gives onNoAD. Event 103
        // reaches no method of this listener, so only two names are recorded.
        ad.listener.onStatus(new AdEvent(100, Collections.emptyList()));
        ad.listener.onStatus(new AdEvent(101, 3));
        ad.listener.onStatus(new AdEvent(103));
        assertEquals(Arrays.asList("onADLoaded", "onNoAD"), seen);
    }

    @Test
    public void wrapperRelaysAdAndVideoEvents() {
        final StatusListener[] relay = new StatusListener[1];
        // The delegate implements both NativeAd and Registrar. Its handler keeps the
        // StatusListener the wrapper passes to register, so the test can send events through it.
        NativeAd delegate = (NativeAd) Proxy.newProxyInstance(NativeAd.class.getClassLoader(),
                new Class<?>[]{NativeAd.class, Registrar.class}, (p, m, args) -> {
                    if (m.getName().equals("register")) relay[0] = (StatusListener) args[0];
                    return null;
                });
        NativeAdWrapper wrapper = new NativeAdWrapper(delegate);
        List<String> seen = new ArrayList<>();
        wrapper.setEventListener(recorder(AdEventListener.class, seen));
        // The ImageNumber recorder shares the same list, so video events land in order among the
        // ad events.
        wrapper.attachView(null, null, recorder(ImageNumber.class, seen));
        // The wrapper registered its relay with the network's ad, which sends its events there.
        relay[0].onStatus(new AdEvent(103));
        // Event 107 with code 8 records "onADError" without the code, because that callback's last
        // argument is not a Number. Event 207 carrying a string records nothing.
        relay[0].onStatus(new AdEvent(107, 8));
        relay[0].onStatus(new AdEvent(201, 30));
        relay[0].onStatus(new AdEvent(207, "no code"));
        assertEquals(Arrays.asList("onADExposed", "onADError", "onVideoLoaded 30"), seen);
    }

    @Test
    public void loaderReplaysQueuedExposuresAndWrapsLoadedAds() {
        final List<Object> seen = new ArrayList<>();
        NativeAdLoadListener listener = new NativeAdLoadListener() {
            public void onADLoaded(List<NativeAd> ads) { seen.addAll(ads); }
            public void onNoAD(ad.util.CodeText error) { seen.add(error.getErrorCode()); }
        };
        NativeAdLoader loader = new NativeAdLoader(RuntimeEnvironment.getApplication(), "pos", listener);
        // The exposure request is made before any ad exists and takes effect once the load has run
        // on the main looper.
        loader.requestExposure(3);
        shadowOf(Looper.getMainLooper()).idle();
        StandInAd ad = (StandInAd) loader.ooO0OOoo;
        assertEquals(Arrays.asList("setRefreshInterval", "setHeight", "setUnitId", "setWidth"), ad.calls);

        NativeAd nativeAd = recorder(NativeAd.class, new ArrayList<>());
        // Each loaded ad reaches the listener wrapped in a NativeAdWrapper rather than as the raw
        // object. The error event passes its code, 6, to onNoAD.
        ad.listener.onStatus(new AdEvent(100, Arrays.asList(nativeAd)));
        ad.listener.onStatus(new AdEvent(101, 6));
        assertEquals(NativeAdWrapper.class, seen.get(0).getClass());
        assertEquals(6, seen.get(1));
    }
}
