/*
 * Drives the plug-ins the way the game engine does. TTPServiceManager is built from an activity, a
 * JSON config and a TTPMediationAdsManager, and its ServiceMap hands out the privacy, popup, ad,
 * storage, lifecycle and event-log services. Tests supply consent either directly or through
 * StandInConsentServer, and let posted work run by idling the main looper. Results are observed in
 * three places: the local broadcasts the native delegates send, the messages passed to
 * UnityPlayer, and the values kept in TTPLocalStorage.
 */
package com.privotec.ttplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import adserver.StandInConsentServer;
import com.privotec.ttplugins.adproviders.TTPImpressionHandler;
import com.privotec.ttplugins.mediation.TTPMediationAdsManager;
import com.privotec.ttplugins.tt_plugins_interstitials.TTPInterstitialAd;
import com.privotec.ttplugins.tt_plugins_interstitials.TTPInterstitialStatus;
import com.privotec.ttplugins.tt_plugins_interstitials.callbacks.TTPInterstitialAdLoadCallback;
import com.privotec.ttplugins.tt_plugins_interstitials.callbacks.TTPInterstitialAdShowCallback;
import com.privotec.ttplugins.tt_plugins_rewardedads.TTPRewardedVideoAd;
import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdLoadCallback;
import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdShowCallback;
import com.privotec.ttplugins.ttpcore.TTPAppLifeCycleMgr;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.common.TTPEventsFileHandler;
import com.privotec.ttplugins.ttpcore.common.TTPFormWebView;
import com.privotec.ttplugins.ttpcore.common.TTPLocalStorage;
import com.privotec.ttplugins.ttpcore.enums.ConsentType;
import com.privotec.ttplugins.ttpcore.enums.JurisdictionType;
import com.privotec.ttplugins.ttpcore.enums.TTPsourceType;
import com.privotec.ttplugins.ttpcore.interfaces.PopupMgr;
import com.privotec.ttplugins.ttpcore.interfaces.PrivacySettings;
import com.privotec.ttplugins.ttpcore.interfaces.RewardedInterstitials;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdProvider;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdType;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdsManager;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPILRDData;
import com.privotec.ttplugins.ttprivacysettings.TTPPrivacySettings;
import com.privotec.ttplugins.ttprivacysettings.consent.ConsentFormType;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPPrivacySettingsDelegate;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.xmlpull.v1.XmlPullParser;

/** The plug-ins as the game engine starts them, with the mediation's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TTPPluginsTest {
    /**
     * Holds the keys for open ads and rewarded interstitials plus additionalConfig flags. The
     * export-button test swaps false for true by plain string replacement, so the exact text of
     * that flag must stay as written.
     */
    private static final String CONFIG = "{\"openads\":{\"appOpenAdMobKey\":\"open-key\"},"
            + "\"rewardedInterstitials\":{\"rewardedInterAdMobKey\":\"ri-key\"},"
            + "\"additionalConfig\":{\"exportLogEvent\":true,\"addExportLogsButton\":false}}";

    /**
     * The activity is created but not started, so each test decides when start and resume happen.
     * The open-ad checks run at that point.
     */
    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
    private final Activity activity = controller.get();

    private TTPServiceManager.ServiceMap start() throws Exception {
        return start(activity, new TTPMediationAdsManager());
    }

    /**
     * Constructing the manager starts every service. Only its map is kept, so tests look services
     * up by interface or class.
     */
    private static TTPServiceManager.ServiceMap start(Activity activity, TTPMediationAdsManager ads) throws Exception {
        return new TTPServiceManager(activity, new JSONObject(CONFIG), ads).getServiceMap();
    }

    @After
    public void stopConsentServer() {
        StandInConsentServer.stop();
    }

    /**
     * Hands a consent answer straight to the consent provider as if the server had replied for
     * GDPR. It then idles the main looper so anything waiting on consent, such as mediation
     * loading, runs before the test goes on.
     */
    private static void consent(TTPServiceManager.ServiceMap services, ConsentType consent) {
        TTPPrivacySettings privacy = (TTPPrivacySettings) services.getService(PrivacySettings.class);
        privacy.getConsentProvider().handleServerResponse(privacy.getConsentState(), consent, JurisdictionType.GDPR);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The local broadcasts that the plug-ins' native delegates sent, by action. */
    private static List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        // The shadow application records every broadcast in order and is never cleared here, so
        // the list grows across the whole test.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    /**
     * Returns when the action appears or when waitUntil gives up. It never fails by itself, so the
     * assertion after it must do the checking.
     */
    private static void waitFor(String action) throws InterruptedException {
        waitUntil(() -> broadcasts().contains(action));
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds in all. Each round idles the
        // main looper so work posted from background threads gets to run. On timeout it simply
        // returns.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The methods of the engine messages sent since the list was cleared. */
    private static List<String> unityMethods() {
        List<String> methods = new ArrayList<>();
        // sentMessages is a static list shared by the whole process. In each entry, index 1 is the
        // method name and index 2 the message text.
        for (String[] message : UnityPlayer.sentMessages()) {
            methods.add(message[1]);
        }
        return methods;
    }

    @Test
    public void freshEngineStartGetsConsentAndShowsOpenAdsToTheEngine() throws Exception {
        // Uses the running server so that jurisdiction and consent come from its reply rather than
        // from consent(). With the default locale, the reply is CCPA with PA consent, as asserted
        // below.
        StandInConsentServer.start();
        // Cleared first because the static list may still hold messages from earlier tests in the
        // same process.
        UnityPlayer.sentMessages().clear();
        ActivityController<UnityPlayerActivity> first = Robolectric.buildActivity(UnityPlayerActivity.class).create();
        TTPPrivacySettings privacy = (TTPPrivacySettings) start(first.get(), new TTPMediationAdsManager()).getService(PrivacySettings.class);
        first.start().resume();
        // Consent arrives asynchronously from the server, so the wait ends once it leaves UNKNOWN.
        waitUntil(() -> privacy.getConsent() != ConsentType.UNKNOWN);
        assertEquals(JurisdictionType.CCPA, privacy.getConsentState().getJurisdictionType());
        assertEquals(ConsentType.PA, privacy.getConsent());
        first.pause().stop().destroy();
        // The first session sends only OnOpenAdClosed, since no open ad is shown in a first
        // session.
        assertEquals(List.of("OnOpenAdClosed"), unityMethods());

        // A second activity start counts as a new session, so this time the open ad is expected.
        ActivityController<UnityPlayerActivity> second = Robolectric.buildActivity(UnityPlayerActivity.class).create();
        start(second.get(), new TTPMediationAdsManager());
        second.start().resume();
        // Five messages in all: the first session's one, plus ShowLoadingScreen,
        // CloseLoadingScreen, OnOpenAdShown and OnOpenAdClosed.
        waitUntil(() -> unityMethods().size() == 5);
        // Going to the background and coming back adds OnOpenAdShown and OnOpenAdClosed for seven
        // in all, with no loading screen this time.
        second.pause().stop().restart().resume();
        waitUntil(() -> unityMethods().size() == 7);
        assertEquals(List.of("OnOpenAdClosed", "ShowLoadingScreen", "CloseLoadingScreen", "OnOpenAdShown", "OnOpenAdClosed",
                "OnOpenAdShown", "OnOpenAdClosed"), unityMethods());
        // Index 2 is the CloseLoadingScreen message, whose text carries a JSON result flag.
        assertEquals("{\"result\":true}", UnityPlayer.sentMessages().get(2)[2]);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void consentServerLeavesGdprConsentToTheForm() throws Exception {
        // The German locale makes the server answer GDPR. Consent then stays UNKNOWN because under
        // GDPR it is left to the form, and the provider reports that consent is required.
        StandInConsentServer.start();
        TTPPrivacySettings privacy = (TTPPrivacySettings) start().getService(PrivacySettings.class);
        waitUntil(() -> privacy.getConsentState().getJurisdictionType() != JurisdictionType.UNKNOWN);
        assertEquals(JurisdictionType.GDPR, privacy.getConsentState().getJurisdictionType());
        assertEquals(ConsentType.UNKNOWN, privacy.getConsent());
        assertTrue(privacy.getConsentProvider().isConsentRequired());
    }

    @Test
    public void popupManagerLetsOnePopupShowAtATime() throws Exception {
        TTPServiceManager.ServiceMap services = start();
        PopupMgr popups = services.getService(PopupMgr.class);
        // Marks the rewarded-interstitial popup as showing through its own service. PopupMgr then
        // lets only that source show and refuses open ads.
        services.getService(RewardedInterstitials.class).popupShown();
        assertTrue(popups.shouldShow(TTPsourceType.TTP_REWARDED_INTERSTITIAL));
        assertFalse(popups.shouldShow(TTPsourceType.TTP_OPENADS));
        // The status text explains a refusal by naming the source that currently holds the slot.
        assertEquals("TTP_REWARDED_INTERSTITIAL is showing", popups.shouldShowStatus(TTPsourceType.TTP_OPENADS, ""));
        // Cancelling the popup releases the slot, so open ads may show again.
        services.getService(RewardedInterstitials.class).popupCancelled();
        assertTrue(popups.shouldShow(TTPsourceType.TTP_OPENADS));
    }

    @Test
    public void openAdShowsOnANewSessionOnceConsentIsGiven() throws Exception {
        // A stored session number of 1 makes this start a later session rather than the first one.
        // The next test shows the first-session case.
        new TTPLocalStorage(activity).setString("ttpSessionNumber", "1");
        TTPServiceManager.ServiceMap services = start();
        // Consent is set before resume because the open ad waits for it.
        consent(services, ConsentType.PA);
        controller.start().resume();
        waitFor("onClosed");
        // The loading screen opens and closes around the ad before the final closed broadcast.
        assertEquals(List.of("showLoadingScreen", "closeLoadingScreen", "onClosed"), broadcasts());
    }

    @Test
    public void openAdNeverShowsInTheFirstSession() throws Exception {
        TTPServiceManager.ServiceMap services = start();
        consent(services, ConsentType.PA);
        controller.start().resume();
        // With nothing to show, one idle is enough, and the only broadcast is onClosed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onClosed"), broadcasts());
    }

    @Test
    public void rewardedInterstitialRewardsAfterPopupAndAd() throws Exception {
        TTPServiceManager.ServiceMap services = start();
        RewardedInterstitials rewarded = services.getService(RewardedInterstitials.class);
        // The connectivity broadcast would prompt loading, but nothing is cached before consent.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Mediation waits for consent, so nothing loads before it.
        assertFalse(rewarded.isReady(false));
        // NPA consent is enough for mediation to load. consent() idles the looper, so the ad is
        // ready right after.
        consent(services, ConsentType.NPA);
        assertTrue(rewarded.isReady(false));

        // Follows the engine's order: the popup first, then the ad.
        rewarded.popupShown();
        assertTrue(rewarded.show("level_end", false));
        shadowOf(Looper.getMainLooper()).idle();
        // The closed-with-result broadcast carries the reward outcome in its result extra, and
        // true means the reward was earned.
        Intent closed = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> intent.getAction().equals("onClosedWithResult")).findFirst().get();
        assertTrue(closed.getBooleanExtra("result", false));
        // Showing consumes the cached ad. A reload is scheduled, and one second of looper time
        // later a new ad is ready.
        assertFalse(rewarded.isReady(false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(rewarded.isReady(false));
    }

    @Test
    public void interstitialGoesThroughItsStatesAndBackOnFailure() throws Exception {
        TTPMediationAdsManager ads = new TTPMediationAdsManager();
        // Revenue that the mediation reports for each ad. After one show, 0.25 is what gets
        // accumulated under INTERSTITIALS.
        ads.setRevenue(0.25f);
        TTPServiceManager.ServiceMap services = start(activity, ads);
        List<String> events = new ArrayList<>();
        TTPInterstitialAdLoadCallback load = new TTPInterstitialAdLoadCallback() {
            public void onRequest() { events.add("request"); }
            public void onAdLoaded(String source) { events.add("loaded " + source); }
            public void onAdFailedToLoad(String source, String error) { events.add("failed " + error); }
            public void onAdRevenueReceived(double revenue) { }
        };
        TTPInterstitialAdShowCallback show = new TTPInterstitialAdShowCallback() {
            public void onAdShowedFullScreenContent(String source) { events.add("shown"); }
            public void onAdFailedToShowFullScreenContent(String source) { }
            public void onAdDismissedFullScreenContent(String source) { events.add("dismissed"); }
            public void onAdImpression(String source) { }
            public void onAdClicked(String source) { }
            public void onPaidEvent(JSONObject ilrdData) { }
        };
        // Uses a fresh interstitial provider from the TTPAdProvider service, together with the key
        // and both callbacks.
        TTPInterstitialAd ad = new TTPInterstitialAd("inter-key", activity,
                services.getService(TTPAdProvider.class).getNewInterstitialAdProvider(), load, show);
        ad.cacheAdIfNeeded();
        // The status moves to Caching synchronously. The load result is posted, so readiness only
        // follows an idle.
        assertEquals(TTPInterstitialStatus.Caching, ad.getStatus());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isReady());
        ad.show("menu");
        shadowOf(Looper.getMainLooper()).idle();
        // After dismissal the ad is back to NotCached and can be cached again. The one show has
        // stored 0.25 as accumulated revenue.
        assertEquals(TTPInterstitialStatus.NotCached, ad.getStatus());
        assertEquals("0.25", new JSONObject(services.getService(TTPLocalStorage.class).getString("INTERSTITIALS")).getString("accumulatedAdRevenue"));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next load fails with "network error" through
        // onAdFailedToLoad, and the status returns to NotCached.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ad.cacheAdIfNeeded();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TTPInterstitialStatus.NotCached, ad.getStatus());
        // onRequest fires for every load attempt, so "request" appears twice. The loaded entry
        // carries the source name given by the mediation manager.
        assertEquals(List.of("request", "loaded stand-in", "shown", "dismissed", "request", "failed network error"), events);
    }

    @Test
    public void rewardedVideoLoadsShowsAndRewards() throws Exception {
        TTPServiceManager.ServiceMap services = start();
        List<String> events = new ArrayList<>();
        TTPRewardedVideoAd ad = new TTPRewardedVideoAd("rv-key", activity, services.getService(TTPAdProvider.class).getNewRewardedAdsProvider(),
                new TTPRewardedAdLoadCallback() {
                    public void onAdLoaded(String source) { events.add("loaded"); }
                    public void onAdFailedToLoad(String error, String source) { events.add("failed"); }
                    public void onAdRevenueReceived(double revenue) { }
                }, new TTPRewardedAdShowCallback() {
                    public void onAdShowedFullScreenContent(String source, String adId) { events.add("shown"); }
                    public void onAdFailedToShowFullScreenContent(String adNetwork, String adId, String source) { }
                    public void onAdDismissedFullScreenContent(String source, String adId) { events.add("dismissed"); }
                    public void onAdImpression(String source, String adId) { }
                    public void onAdClicked(String source, String adId) { }
                    public void onPaidEvent(JSONObject ilrdData) { }
                    public void onUserEarnedReward(int amount, String type, String source) { events.add("reward " + amount); }
                });
        // caching() is true at once, while cached() only becomes true after the posted load runs.
        ad.cacheAdIfNeeded();
        assertTrue(ad.caching());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.cached());
        ad.show("shop");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ad.cached());
        // The reward, with amount 1, arrives between the shown and dismissed callbacks.
        assertEquals(List.of("loaded", "shown", "reward 1", "dismissed"), events);
    }

    @Test
    public void impressionsCountShowsAndRevenuePerType() throws Exception {
        TTPServiceManager.ServiceMap services = start();
        // The handler is tied to INTERSTITIALS, so its counts and revenue go into that type's
        // stored JSON.
        TTPImpressionHandler handler = new TTPImpressionHandler(services, TTPAdType.INTERSTITIALS);
        TTPILRDData paid = new TTPILRDData(0.25f, "USD", "PRECISE");
        // Two impressions of 0.25 each give numOfShows 2 and accumulatedAdRevenue 0.25 + 0.25,
        // stored as the string "0.5". The all-types total becomes the float 0.5.
        handler.handleImpression(services.getService(TTPAdsManager.class).getInterstitialAd(), paid);
        handler.handleImpression(services.getService(TTPAdsManager.class).getInterstitialAd(), paid);

        TTPLocalStorage storage = services.getService(TTPLocalStorage.class);
        JSONObject interstitials = new JSONObject(storage.getString("INTERSTITIALS"));
        assertEquals(2, interstitials.getLong("numOfShows"));
        assertEquals("0.5", interstitials.getString("accumulatedAdRevenue"));
        assertEquals(0.5f, storage.getFloat("totalAccumulatedAdRevenue", 0), 0.0001f);
    }

    @Test
    public void consentFormSetsTheConsentItReturns() throws Exception {
        TTPServiceManager.ServiceMap services = start();
        TTPPrivacySettings privacy = (TTPPrivacySettings) services.getService(PrivacySettings.class);
        // With NPA given first, the provider no longer requires consent, so opening the form here
        // only changes an existing choice.
        consent(services, ConsentType.NPA);
        assertFalse(privacy.getConsentProvider().isConsentRequired());
        List<String> told = new ArrayList<>();
        // The form URL gets the current consent appended as consentType, so the page can show the
        // present choice.
        privacy.getConsentProvider().showPrivacySettings("https://privacy.invalid/form", new TTPPrivacySettingsDelegate() {
            public void onRemoteConsentModeReady(ConsentFormType type) { told.add("mode " + type); }
            public void onPrivacySettingsPopUpClosed() { told.add("closed"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The form's WebView is added as the last child of the activity's content view.
        WebView page = (WebView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://privacy.invalid/form?consentType=NPA"));

        // The page talks to the app through the interface registered as TTPForm. Posting JSON
        // messages here has the same effect as the page's buttons.
        TTPFormWebView form = (TTPFormWebView) shadowOf(page).getJavascriptInterface("TTPForm");
        // gdprConsent sets PA at once, and close removes the form and tells the delegate.
        // onRemoteConsentModeReady is never called in this flow.
        form.postMessage("{\"action\":\"gdprConsent\",\"params\":{\"consent\":\"PA\"}}");
        form.postMessage("{\"action\":\"close\"}");
        assertEquals(ConsentType.PA, privacy.getConsent());
        assertEquals(List.of("closed"), told);
    }

    @Test
    public void offlineFormSetsConsentAndBackPressClosesIt() throws Exception {
        TTPServiceManager.ServiceMap services = start();
        TTPPrivacySettings privacy = (TTPPrivacySettings) services.getService(PrivacySettings.class);
        consent(services, ConsentType.NPA);
        List<String> told = new ArrayList<>();
        // This listener runs each time a form is about to show.
        privacy.addConsentFormListener(() -> told.add("will show"));
        TTPPrivacySettingsDelegate delegate = new TTPPrivacySettingsDelegate() {
            public void onRemoteConsentModeReady(ConsentFormType type) { }
            public void onPrivacySettingsPopUpClosed() { told.add("closed"); }
        };
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the form loads from the bundled asset page instead of the remote URL, still
        // with consentType appended.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        privacy.getConsentProvider().showPrivacySettings("https://privacy.invalid/form", delegate);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView page = (WebView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("file:///android_asset/privacyForm/index.html?consentType=NPA"));

        // The messages that the page's buttons post: personalized ads, non-personalized ads, close.
        List<String> buttons = new ArrayList<>();
        // The regex captures each single-quoted data-message attribute in file order. Indexes 0
        // and 2 below rely on that order.
        try (InputStream in = activity.getAssets().open("privacyForm/index.html")) {
            Matcher message = Pattern.compile("data-message='([^']*)'").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (message.find()) {
                buttons.add(message.group(1));
            }
        }
        ((TTPFormWebView) shadowOf(page).getJavascriptInterface("TTPForm")).postMessage(buttons.get(0));
        assertEquals(ConsentType.PA, privacy.getConsent());
        TTPAppLifeCycleMgr lifeCycle = services.getService(TTPAppLifeCycleMgr.class);
        // A back press is consumed while the form is attached and removes it. A second press finds
        // no form and returns false.
        assertTrue(lifeCycle.onBackPressed());
        assertNull(page.getParent());
        assertFalse(lifeCycle.onBackPressed());

        // Showing the form again builds a new page, so the view is looked up afresh.
        privacy.getConsentProvider().showPrivacySettings("https://privacy.invalid/form", delegate);
        shadowOf(Looper.getMainLooper()).idle();
        page = (WebView) content.getChildAt(content.getChildCount() - 1);
        ((TTPFormWebView) shadowOf(page).getJavascriptInterface("TTPForm")).postMessage(buttons.get(2));
        assertNull(page.getParent());
        // Each show fires the listener, and each close calls the delegate, whether it came from a
        // back press or the close message.
        assertEquals(List.of("will show", "closed", "will show", "closed"), told);
    }

    @Test
    public void eventsLogSharesItsFileThroughTheDeclaredProvider() throws Exception {
        // With addExportLogsButton on, the manager adds a container holding an export button as
        // the content view's last child.
        new TTPServiceManager(activity, new JSONObject(CONFIG.replace("\"addExportLogsButton\":false", "\"addExportLogsButton\":true")),
                new TTPMediationAdsManager());
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        Button export = (Button) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        // Clicking starts a chooser whose inner intent carries the log file's URI as EXTRA_STREAM.
        export.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.welrovan.clik.fileprovider", shared.getAuthority());

        // The manifest declares that provider with a cache path that holds the log's folder.
        PackageManager packages = activity.getPackageManager();
        // Looks up the provider declared in the manifest by the URI's authority and loads its
        // FileProvider paths XML.
        ProviderInfo provider = packages.resolveContentProvider(shared.getAuthority(), PackageManager.GET_META_DATA);
        XmlResourceParser paths = provider.loadXmlMetaData(packages, "android.support.FILE_PROVIDER_PATHS");
        // Advances to the first cache-path start tag, whose path attribute names the shared folder
        // under the cache directory.
        while (paths.next() != XmlPullParser.START_TAG || !paths.getName().equals("cache-path")) { }
        // Appending a slash ensures the shared file lies inside that folder, not in a sibling
        // folder whose name merely starts the same way.
        assertTrue(shared.getPath().startsWith(new File(activity.getCacheDir(), paths.getAttributeValue(null, "path")) + "/"));
    }

    @Test
    public void eventsLogWritesAndReadsBack() throws Exception {
        start();
        TTPEventsFileHandler log = TTPEventsFileHandler.getInstance();
        // Writes two events with the same name for different agents. The read below asks for the
        // Firebase agent only, so exactly one comes back.
        log.writeEvent("levelUp", TTPEventsFileHandler.AGENT_FIREBASE, new JSONObject().put("level", 3));
        log.writeEvent("levelUp", TTPEventsFileHandler.AGENT_ADJUST, new JSONObject());
        String events = "";
        // Writes complete off the test thread, so the read is retried every 10 ms for up to about
        // two seconds until the level param appears.
        for (int i = 0; i < 200 && !events.contains("level"); i++) {
            Thread.sleep(10);
            events = log.getEventsFromLogFile(TTPEventsFileHandler.AGENT_FIREBASE, "levelUp");
        }
        assertEquals(1, new JSONObject(events).getJSONArray("events").length());
        assertEquals(3, new JSONObject(events).getJSONArray("events").getJSONObject(0).getJSONObject("eventParams").getInt("level"));
    }

    @Test
    public void facebookLogsItsInstallEvent() throws Exception {
        start();
        // Starting the services is expected to log, under the AppEventsLogger tag, a message
        // ending in ttpFacebookInstalled.
        assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").stream().anyMatch(log -> log.msg.endsWith("ttpFacebookInstalled")));
    }
}
