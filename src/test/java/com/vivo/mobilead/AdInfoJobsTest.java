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

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.network.FetchCallback;
import com.vivo.mobilead.network.FetchTask;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdIntentLauncher;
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
    private static final String GAME = "com.example.game";

    private static String key(int index) {
        return StringDecoderB.decode(new byte[]{}, index);
    }

    /** An ad as the server sends it: id, material type (2: video, download), action type, and its app. */
    private static JSONObject adJson(int actionType) throws Exception {
        JSONObject app = new JSONObject().put(key(31), "Example Game").put(key(47), GAME);
        return new JSONObject().put(key(0), "ad-1").put(key(41), 2).put(key(144), actionType)
                .put(key(34), "Play now").put(key(64), app);
    }

    @Test
    public void adModelBuiltFromJsonFeedsTheAdHelpers() throws Exception {
        AdInfo info = new AdInfo(adJson(1));
        assertEquals("ad-1", info.getAdId());
        assertEquals("Play now", info.getTitle());
        assertTrue(info.isVideoType());
        assertEquals("Example Game", AdInfoUtils.getAppName(info));
        assertEquals(GAME, AdInfoUtils.getPackageName(info));
        assertFalse(AdIntentLauncher.isPackageInstalled(Robolectric.buildActivity(Activity.class).get(), GAME));
    }

    @Test
    public void configFetchEndsInTheFailureCallbackBeforeAnyRequestLeaves() throws Exception {
        StandInAdServer server = StandInAdServer.start();
        int asked = server.requests().size();
        List<Integer> failures = new ArrayList<>();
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
    public void adListReplyBecomesAdsAndAFailureCodeThrows() throws Exception {
        JSONObject reply = new JSONObject().put(key(23), 1).put(key(245), new JSONArray().put(adJson(1)));
        @SuppressWarnings("unchecked")
        List<AdInfo> ads = (List<AdInfo>) new AdListParser(1, 0).parseObject(reply);
        assertEquals(1, ads.size());
        assertEquals(GAME, ads.get(0).getDownloadInfo().getPackageName());

        try {
            new AdListParser(1, 0).parseObject(new JSONObject().put(key(23), 20003).put(key(239), "no ad"));
            fail();
        } catch (RequestException e) {
            assertEquals(20003, e.getErrorCode());
        }
    }

    @Test
    public void clickOpensTheInstalledAppOrTheLandingPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        shadowOf(activity.getPackageManager()).installPackage(game);
        ComponentName main = new ComponentName(GAME, GAME + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);

        AdInfo installed = new AdInfo(adJson(1));
        AdIntentLauncher.launchAppWithCallback(activity, AdInfoUtils.getPackageName(installed), installed, "1", "2", "req");
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());

        // action type 1: the landing page in the SDK's web activity
        AdIntentLauncher.dispatchAdByType(activity, new AdInfo(adJson(1)), false, null, "slot", 1, 7, 1);
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(VivoADSDKWebView.class.getName(), landing.getComponent().getClassName());
    }
}
