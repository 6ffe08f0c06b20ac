/*
 * Loads a native-express ad from each of three networks through one helper and checks the events
 * its listener hears. Each run loads the ad and idles the main looper, then lets the network
 * answer. It adds the loaded view to the activity's content and clicks the network view and then
 * that view's first child. Events are recorded as strings, and view identity with the loaded view
 * is compared. Starting the main activity changes a static counter in the float-menu manager, so
 * it is saved before each test and restored after.
 */
package com.vivo.mobilead.unified.express;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.view.ViewGroup;

import com.galdavik.utils.FloatMenuManager;
import com.libExtention.AgreementManager;
import com.qq.e.ads.StandInAd;
import com.qq.e.ads.StandInAdFactory;
import com.qq.e.ads.StandInExpressAdView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdLoadResult;
import com.welrovan.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.callback.AdEvent;

/** Issue 6's job 4: native-express ads of the other networks, loaded and shown through their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressJobTest {
    private int initTimes;
    private Activity activity;

    @Before
    public void startApp() {
        // Read before the main activity starts, because starting it changes this static.
        initTimes = ReflectionHelpers.getStaticField(FloatMenuManager.class, "mInitTimes");
        AgreementManager.getManager(org.robolectric.RuntimeEnvironment.getApplication()).markAgreed();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
        } catch (Resources.NotFoundException stopsAfterTheSdkStarts) {
            // the privacy re-prompt after the SDK's start stops at a hidden resource name
        }
        // A separate plain activity hosts the ad views; the main activity is built only to start
        // the SDK.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void leaveTheFloatMenuAsFound() {
        // Restored so that later tests in the same run see the count as it was.
        ReflectionHelpers.setStaticField(FloatMenuManager.class, "mInitTimes", initTimes);
    }

    /** Loads the ad, shows its view, clicks it and its close button; returns what the listener heard. */
    private List<String> run(BaseNativeExpressAd ad, Runnable network) {
        List<String> heard = new ArrayList<>();
        // An array holder so the listener can store the view and later events can compare against
        // it.
        VivoNativeExpressView[] loaded = new VivoNativeExpressView[1];
        ad.setListener(new UnifiedVivoNativeExpressAdListener() {
            public void onLoaded(AdLoadResult result) {
                // The view is kept so the show, click and close events can report whether they
                // name the same view.
                loaded[0] = (VivoNativeExpressView) result.getAd();
                heard.add("loaded " + result.getSourceId() + " " + result.isSuccess() + " " + loaded[0].getClass().getSimpleName());
            }
            public void onAdShow(VivoNativeExpressView view) { heard.add("show " + (view == loaded[0])); }
            public void onAdClick(VivoNativeExpressView view) { heard.add("click " + (view == loaded[0])); }
            public void onAdClose(VivoNativeExpressView view) { heard.add("close " + (view == loaded[0])); }
        });
        ad.loadAd();
        // Idling delivers results posted by the load before the network hook runs.
        shadowOf(Looper.getMainLooper()).idle();
        // Runs before the view is used; if no load result has arrived by now, loaded[0] is null
        // and adding it fails.
        network.run();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(loaded[0]);
        // The network's view is the express view's first child, and its own first child is the
        // close control clicked next.
        ViewGroup networkView = (ViewGroup) loaded[0].getChildAt(0);
        // A click on the network view should produce both the show and the click events.
        networkView.performClick();
        networkView.getChildAt(0).performClick();
        return heard;
    }

    @Test
    public void eachNetworksAdLoadsAndItsEventsReachTheListener() {
        AdParams params = new AdParams.Builder("1001").build();
        // Each expected list reads: source id, success flag and the loaded view's class, then
        // show, click and close on that same view.
        assertEquals(List.of("loaded 4 true FeedExpressView", "show true", "click true", "close true"),
                run(new KsFeedNativeAd(activity, params), () -> { }));
        assertEquals(List.of("loaded 2 true ExpressTemplateView", "show true", "click true", "close true"),
                run(new TTNativeExpressLoader(activity, params), () -> { }));
        // this network's plugin answers through the status listener of the ad that the loader made
        assertEquals(List.of("loaded 3 true NativeVideoView2", "show true", "click true", "close true"),
                run(new NativeExpressAd(activity, params), () -> {
                    List<StandInAd> made = StandInAdFactory.INSTANCE.nativeAds;
                    StandInAd networkAd = made.get(made.size() - 1);
                    // Sends status 100 with a single express view through the listener the loader
                    // gave the ad, which is how this network's load answer arrives.
                    networkAd.listener.onStatus(new AdEvent(100,
                            Collections.singletonList(new StandInExpressAdView(activity, networkAd.listener))));
                }));
    }
}
