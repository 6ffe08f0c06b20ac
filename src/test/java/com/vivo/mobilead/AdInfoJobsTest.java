/*
 * Exercises the helpers built around the ad model: reading an ad from JSON, its app and privacy
 * data, the config fetch and ad request paths, the ad list parser, click handling and the
 * quick-app report. Each test builds its ad through adJson and key, then checks either the
 * returned values or what the Robolectric shadows recorded, such as started activities. The fetch
 * test reads the server's request count before and after the call to show that nothing was sent.
 */
package com.vivo.mobilead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.network.FetchCallback;
import com.vivo.mobilead.network.FetchTask;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdIntentLauncher;
import com.vivo.mobilead.util.AdRequestTask;
import com.vivo.mobilead.util.HybridAdHelper;
import com.vivo.mobilead.util.HybridSdkInitializer;
import com.vivo.hybrid.sdk.Hybrid;
import com.vivo.mobilead.web.VivoADSDKWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adserver.StandInAdServer;

import app.decode.StringDecoderB;

/** The jobs that the ad model (com.vivo.ad.model.AdInfo) carries. The model's JSON keys are hidden: the ads are built with the same tokens. */
@RunWith(RobolectricTestRunner.class)
public class AdInfoJobsTest {
    /**
     * Package name shared by the ad's app info, the installed-package checks and the launcher
     * activity that the click test registers.
     */
    private static final String GAME = "com.example.game";

    /**
     * The byte array is always empty here, so the index alone selects the key, and the same index
     * stands for the same key in every test.
     */
    private static String key(int index) {
        return StringDecoderB.decode(new byte[]{}, index);
    }

    /** An ad as the server sends it: id, material type (2: video, download), action type, and its app. */
    private static JSONObject adJson(int actionType) throws Exception {
        // The app object carries a display name and the package name, which AdInfoUtils reads back
        // in the first test.
        JSONObject app = new JSONObject().put(key(31), "Example Game").put(key(81), GAME);
        // Each call returns a new object, so a test can put extra keys on it without affecting the
        // other tests.
        return new JSONObject().put(key(0), "ad-1").put(key(41), 2).put(key(144), actionType)
                .put(key(34), "Play now").put(key(64), app);
    }

    @Test
    public void adModelBuiltFromJsonFeedsTheAdHelpers() throws Exception {
        // Taken before construction, so the lower bound on the expiry holds whatever time the
        // constructor reads.
        long before = System.currentTimeMillis();
        AdInfo info = new AdInfo(adJson(1));
        assertTrue(info.getExpireTime() >= before + 10800 * 1000L); // no ttl given: it keeps 3 hours
        assertEquals("ad-1", info.getAdId());
        assertEquals("Play now", info.getTitle());
        assertTrue(info.isVideoType());
        assertEquals("Example Game", AdInfoUtils.getAppName(info));
        assertEquals(GAME, AdInfoUtils.getPackageName(info));
        // An activity that has only been built is enough for the package query, and since nothing
        // has been installed yet the result is false.
        assertFalse(AdIntentLauncher.isPackageInstalled(Robolectric.buildActivity(Activity.class).get(), GAME));

        // a deep link with no end page falls back to the privacy page
        JSONObject linked = adJson(1).put(key(147), new JSONObject().put(key(234), new JSONArray()))
                .put(key(230), new JSONObject().put(key(106), "https://example.com/privacy"));
        assertEquals("https://example.com/privacy", AdInfoUtils.getPermissionUrl(new AdInfo(linked)));
    }

    @Test
    public void configFetchEndsInTheFailureCallbackBeforeAnyRequestLeaves() throws Exception {
        StandInAdServer server = StandInAdServer.start();
        // The count is taken before the call, so the final check proves that this fetch sent
        // nothing, rather than that the server is empty.
        int asked = server.requests().size();
        List<Integer> failures = new ArrayList<>();
        // The callbacks have already fired when call() returns, since the assertions right after
        // it see the failure.
        AdConfig config = new FetchTask("app-1", new FetchCallback() {
            @Override
            public void onSuccess(AdConfig config) {
                fail();
            }

            @Override
            public void onFailure(int code, String message) {
                failures.add(code);
            }
        }).call();
        // the signing charset and the HTTP method are hidden strings: the request is refused before it leaves
        assertEquals(null, config);
        assertEquals(1, failures.size());
        assertEquals(asked, server.requests().size());
    }

    @Test
    public void adRequestEndsInOnErrorOnTheMainThread() throws Exception {
        List<AdError> errors = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        // run() returns before the listener fires; the loop below waits for the error.
        AdRequestTask.create().setPositionId("pos-1").setRequestId("req-1").setAdCount(1).setTimeout(5000)
                .setListener(new AdRequestTask.AdRequestListener() {
                    @Override
                    public void onSuccess(List<AdInfo> adInfos) {
                        fail();
                    }

                    @Override
                    public void onError(AdError error) {
                        errors.add(error);
                        threads.add(Thread.currentThread());
                    }
                }).run();
        // Polls up to 100 times with 50 ms sleeps, about 5 s in all, idling the main looper each
        // round so that a posted onError can run.
        for (int i = 0; i < 100 && errors.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the request stops at the hidden HTTP method (as the config fetch does): its error reaches the listener once
        assertEquals(1, errors.size());
        // Checks the thread of delivery as well as the delivery itself: onError must arrive on the
        // main looper.
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
    }

    @Test
    public void adListReplyBecomesAdsAndAFailureCodeThrows() throws Exception {
        // The value under key(23) is 1 here and 20003 below; only the second becomes a
        // RequestException carrying that code.
        JSONObject reply = new JSONObject().put(key(23), 1).put(key(245), new JSONArray().put(adJson(1)));
        @SuppressWarnings("unchecked")
        List<AdInfo> ads = (List<AdInfo>) new AdListParser(1, 0).parseObject(reply);
        assertEquals(1, ads.size());
        // The download info's URL is expected to equal the package value from the app object.
        assertEquals(GAME, ads.get(0).getDownloadInfo().getUrl());

        try {
            new AdListParser(1, 0).parseObject(new JSONObject().put(key(23), 20003).put(key(239), "no ad"));
            fail();
        } catch (RequestException e) {
            assertEquals(20003, e.getErrorCode());
        }
    }

    @Test
    public void clickOpensTheInstalledAppOrElseTheLandingPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a type-9 ad names its app's package in the app info's type name; the advertiser's page is the fallback
        JSONObject ad = adJson(1).put(key(41), 9).put(key(207), "https://example.com/landing");
        // getJSONObject returns the app object nested in the ad, so this put changes the ad that
        // is built from it.
        ad.getJSONObject(key(64)).put(key(21), GAME);
        com.vivo.mobilead.model.ClickInfo click = new com.vivo.mobilead.model.ClickInfo();
        click.token = "slot-1";

        // With the package not installed, the handler returns 0 and opens the landing page in
        // VivoADSDKWebView.
        assertEquals(0, AdClickHandler.handleAdClick(activity, new AdInfo(ad), click));
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(VivoADSDKWebView.class.getName(), landing.getComponent().getClassName());

        // Installing the package alone does not make it launchable in the shadow package manager;
        // the test also registers an activity with a MAIN/LAUNCHER filter.
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        shadowOf(activity.getPackageManager()).installPackage(game);
        ComponentName main = new ComponentName(GAME, GAME + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // The same ad and click now return 1 and start the registered main activity instead of the
        // web view.
        assertEquals(1, AdClickHandler.handleAdClick(activity, new AdInfo(ad), click));
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void quickAppReportReachesTheInstalledPlatform() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The hybrid SDK is started and confirmed first, so the empty request list below comes
        // from the missing platform package and not from an unstarted SDK.
        HybridSdkInitializer.startSdk(activity, "channel-1");
        assertTrue(HybridSdkInitializer.isStarted());

        // an ad whose play config switches the quick-app report on (plugin flag), with its feedback page
        JSONObject ad = adJson(1).put(key(86), new JSONObject().put(key(200), 1))
                .put(key(101), new JSONObject().put(key(81), "https://example.com/feedback"));
        HybridAdHelper.sendHybridReport(activity, new AdInfo(ad));
        // A fixed wait gives any background send time to happen before the empty check.
        Thread.sleep(200);
        assertTrue(Hybrid.requests().isEmpty()); // no platform on the device: nothing is sent

        PackageInfo platform = new PackageInfo();
        platform.packageName = Hybrid.PLATFORM_PACKAGE;
        // Installing the package named by Hybrid.PLATFORM_PACKAGE makes the platform present for
        // the second report.
        shadowOf(activity.getPackageManager()).installPackage(platform);
        HybridAdHelper.sendHybridReport(activity, new AdInfo(ad));
        // Polls up to 100 times at 50 ms for the request to arrive.
        for (int i = 0; i < 100 && Hybrid.requests().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, Hybrid.requests().size());
        // The feedback URL from the ad's JSON is passed on as one of the request's parameters.
        assertTrue(Hybrid.requests().get(0).getParams().containsValue("https://example.com/feedback"));
    }
}
