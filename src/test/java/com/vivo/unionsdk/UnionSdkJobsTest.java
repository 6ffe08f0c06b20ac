/*
 * Robolectric tests run the union SDK's client side against the service that SdkTestHarness holds
 * in SERVICE. That service records the names of the commands it receives and answers according to
 * what a test sets on it: an account, a paid flag, canned answers and abilities. Most tests get a
 * connected UnionSdkManager from the harness, start one public operation, call pumpUntil until a
 * callback list fills, and then assert result codes or recorded command names. Other tests drive
 * singletons directly: the web login page, PayManager, AccountSessionManager, the channel readers,
 * SdkStartupManager, AuthManager and the plugin checker. SERVICE and these managers are shared
 * across tests, so a flag such as setPaid(true) is turned back off right after the call that needs
 * it.
 */
package com.vivo.unionsdk;

import static com.vivo.unionsdk.SdkTestHarness.pumpUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.plugin.aidl.StandInGameService;
import com.vivo.sdkplugin.AccountSessionManager;
import com.vivo.sdkplugin.account.Account;
import com.vivo.sdkplugin.account.AccountCache;
import com.vivo.unionsdk.apk.verify.ApkChecker;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.channel.ChannelReader;
import com.vivo.unionsdk.channel.DataRequest;
import com.vivo.unionsdk.cmd.AnswerCallbacks;
import com.vivo.unionsdk.login.AuthManager;
import com.vivo.unionsdk.login.SdkStartupManager;
import com.vivo.unionsdk.login.UnionSdkManager;
import com.vivo.unionsdk.login.VivoAccountManager;
import com.vivo.unionsdk.module.update.check.bean.ApkRequest;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.sdk.VivoSdkProvider;
import com.vivo.unionsdk.service.PluginServiceClient;
import com.vivo.unionsdk.update.PluginInfo;
import com.vivo.unionsdk.web.WebPageView;

import app.decode.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each test sets up its own activities and managers, but it relies on whatever the harness and the
 * singletons keep between calls.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionSdkJobsTest {

    @Test
    public void companionLoginAnswersTheAccountCallback() {
        // The first openAccountCenter runs before any account is set on the service, so the answer
        // expected at index 0 is "cancel".
        UnionSdkManager manager = SdkTestHarness.connected();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        manager.addAccountCallback(activity, SdkTestHarness.recordAccount(events));
        manager.openAccountCenter(activity);
        // The account callback arrives asynchronously, so the test pumps until events is non-empty
        // before it reads index 0.
        pumpUntil(() -> !events.isEmpty());
        assertEquals("cancel", events.get(0));

        // Once the service holds an account, the same call answers "login" followed by that
        // account's open id, and the service records the ClientLoginCommand it was sent.
        SdkTestHarness.SERVICE.setAccount("Player", "open-1", "player1");
        manager.openAccountCenter(activity);
        pumpUntil(() -> events.size() > 1);
        assertEquals("login open-1", events.get(1));
        assertTrue(SdkTestHarness.SERVICE.commands().contains("ClientLoginCommand"));

        // a connection change that arrives after the client is released is dropped
        manager.release();
        manager.initConnection(0);
    }

    // The login page's allowed hosts are hidden strings (an empty list here), so the page's login
    // call is refused; closing the page without a login cancels.
    @Test
    public void webLoginOffTheAllowedHostsIsRefusedAndClosingThePageCancels() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        List<String> events = new ArrayList<>();
        VivoAccountManager.getInstance().registerCallback(activity, SdkTestHarness.recordAccount(events));
        Map<String, String> params = new HashMap<>();
        // The page parameters are keyed by harness tokens; only their values, "0" and the page
        // URL, are chosen here.
        params.put(SdkTestHarness.token(59), "0");
        params.put(SdkTestHarness.token(72), "https://login.example/page");
        WebPageView page = new WebPageView(activity, params);
        page.onCreate();
        // The bridge is called directly with a JSON body whose open id sits under token 188, just
        // as page script would call it.
        page.new JsBridge().onVivoAccountLogin(new JSONObject().put(SdkTestHarness.token(188), "open-1").toString());
        // Idling the main looper first runs anything the refused login might have posted, so the
        // empty assertion that follows is meaningful.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
        // a link off the trusted hosts is not loaded in the page, which holds the login bridge
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // A true result means the client takes over the URL itself and does not load it inside the
        // WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/page"));
        // a failed image or script leaves the page; only a failed page shows the error page
        String shown = shadowOf(web).getLastLoadedUrl();
        // The two error calls differ only in isForMainFrame, so the last loaded URL stays the same
        // here and changes to the token 61 page only on the main-frame failure.
        shadowOf(web).getWebViewClient().onReceivedError(web, failedRequest(false), LOST);
        assertEquals(shown, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onReceivedError(web, failedRequest(true), LOST);
        assertEquals(SdkTestHarness.token(61), shadowOf(web).getLastLoadedUrl());

        // Destroying the page with no login accepted yields exactly one "cancel", which the
        // singleton list checks.
        page.onDestroy();
        assertEquals(Collections.singletonList("cancel"), events);
    }

    /**
     * This single host-lookup error is shared by both onReceivedError calls, so the page's choice
     * can rest only on the request's frame flag.
     */
    private static final WebResourceError LOST = new WebResourceError() {
        @Override
        public int getErrorCode() {
            return WebViewClient.ERROR_HOST_LOOKUP;
        }

        @Override
        public CharSequence getDescription() {
            return "host not found";
        }
    };

    /**
     * Builds a fixed GET for the same resource URL, with no redirect, no gesture and no headers;
     * only forMainFrame varies between calls.
     */
    private static WebResourceRequest failedRequest(boolean forMainFrame) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse("https://login.example/res");
            }

            @Override
            public boolean isForMainFrame() {
                return forMainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void payOnlyReportsWhatTheCompanionAnswersAndAMissingResultAsFailure() {
        UnionSdkManager manager = SdkTestHarness.connected();
        SdkTestHarness.installPackage(182, 700);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> codes = new ArrayList<>();
        VivoPayCallback callback = (code, info) -> codes.add(code);

        // With the service unpaid, a recharge reports the service's UNPAID constant as its code.
        manager.recharge(activity, new VivoRechargeInfo(), callback);
        pumpUntil(() -> codes.size() == 1);
        assertEquals(Integer.valueOf(StandInGameService.UNPAID), codes.get(0));
        // The paid flag is set for one recharge only and is cleared before the assertion, so the
        // later calls in this test see an unpaid service again.
        SdkTestHarness.SERVICE.setPaid(true);
        manager.recharge(activity, new VivoRechargeInfo(), callback);
        pumpUntil(() -> codes.size() == 2);
        SdkTestHarness.SERVICE.setPaid(false);
        assertEquals(0, (int) codes.get(1));

        // An order carrying only a product name gets -1 back, which is how a missing result is
        // reported.
        manager.payWithOrder(activity, new VivoPayInfo.Builder().setProductName("gems").build(), callback);
        pumpUntil(() -> codes.size() == 3);
        assertEquals(-1, (int) codes.get(2));

        PayManager web = PayManager.getInstance();
        // The web pay flow is finished at once with no result, and -1 is already in codes without
        // any pumping, so finishPay reports synchronously.
        web.pay(activity, new VivoPayInfo.Builder().setCpOrderNo("order-1").setOrderAmount("600").build(), callback);
        web.finishPay(activity);
        assertEquals(-1, (int) codes.get(3));

        // a companion of 600 or later takes the order on its page; the stand-in's user leaves it unpaid
        UnionSdkManager newer = SdkTestHarness.connected(700, SdkTestHarness.config());
        SdkTestHarness.installPackage(111, 1900);
        newer.payWithOrder(activity, new VivoPayInfo.Builder().setCpOrderNo("order-2").build(), callback);
        // The count jumps from 4 to 5: one more answer, at index 4, is expected from the newer
        // client's order.
        pumpUntil(() -> codes.size() == 5);
        assertEquals(-1, (int) codes.get(4));
    }

    @Test
    public void missedOrdersReachTheGameAndTheirCompletionTheCompanion() throws Exception {
        UnionSdkManager manager = SdkTestHarness.connected(700, SdkTestHarness.config());
        SdkTestHarness.installPackage(198, 5400);
        List<OrderResultInfo> missed = new ArrayList<>();
        manager.setMissOrderHandler(RuntimeEnvironment.getApplication(), missed::addAll);
        // The order fields sit under harness tokens; the handler is expected to map them to the cp
        // order number and the trans number checked below.
        JSONObject order = new JSONObject().put(SdkTestHarness.token(170), "cp-1").put(SdkTestHarness.token(63), "trans-1")
                .put(SdkTestHarness.token(180), "6.00");
        // The canned answer nests the order array as a string inside the "orders" field, so the
        // JSON is encoded twice.
        SdkTestHarness.SERVICE.setAnswer(AnswerCallbacks.MISS_ORDERS,
                new JSONObject().put("orders", new JSONArray().put(order).toString()).toString());
        manager.requestMissOrders("key");
        pumpUntil(() -> !missed.isEmpty());
        assertEquals("cp-1", missed.get(0).getCpOrderNumber());
        assertEquals("trans-1", missed.get(0).getTransNo());

        // Reporting the trans number must make the client send SendCompleteOrderCommand; pumping
        // until it shows up is itself the assertion.
        manager.reportItems(Collections.singletonList("trans-1"));
        pumpUntil(() -> SdkTestHarness.SERVICE.commands().contains("SendCompleteOrderCommand"));
    }

    // Through the web client the dialog's positive button confirms; a companion of 600 or later
    // asks the user: the stand-in cancels unless the test confirms.
    @Test
    public void exitConfirmsOnTheDialogAndThroughANewerCompanionOnlyWhenItConfirms() {
        VivoSdkProvider provider = SdkTestHarness.startedProvider();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        VivoExitCallback callback = new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                events.add("cancel");
            }

            @Override
            public void onExitConfirm() {
                events.add("confirm");
            }
        };
        // Through the started provider, exit shows a dialog; clicking its positive button and
        // idling the looper delivers "confirm".
        provider.exit(activity, callback);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("confirm"), events);

        UnionSdkManager manager = SdkTestHarness.connected(700, SdkTestHarness.config());
        // With no EXIT_CONFIRMED answer set, the first exitGame through the newer client ends in
        // "cancel".
        manager.exitGame(activity, callback);
        pumpUntil(() -> events.size() == 2);
        // An empty JSON answer under EXIT_CONFIRMED is enough for the next exitGame to confirm.
        SdkTestHarness.SERVICE.setAnswer(AnswerCallbacks.EXIT_CONFIRMED, "{}");
        manager.exitGame(activity, callback);
        pumpUntil(() -> events.size() == 3);
        assertEquals(Arrays.asList("confirm", "cancel", "confirm"), events);
    }

    @Test
    public void signPayAndRealNameQueryGetTheCompanionsAnswers() {
        UnionSdkManager manager = SdkTestHarness.connected(700, SdkTestHarness.config());
        SdkTestHarness.installPackage(57, 3400);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        // Both requests are started before any pumping, and the expected list puts the sign result
        // first, so the order in which the answers arrive is part of what this test checks.
        manager.signPay(activity, new SignPayInfo("agreement-1"), (code, message) -> results.add("signed " + code));
        manager.queryRealName(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                results.add("real name " + isRealName + " " + age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                results.add("real name failed");
            }
        });
        pumpUntil(() -> results.size() == 2);
        // Since the service answers nothing specific, the real-name answer comes back as not
        // real-named with age 0.
        assertEquals(Arrays.asList("signed " + StandInGameService.UNPAID, "real name false 0"), results);
    }

    @Test
    public void realNameQueryFailsWithoutItsServerAndSessionEndRelaunchesLogin() {
        Application app = RuntimeEnvironment.getApplication();
        VivoSdkProvider provider = SdkTestHarness.startedProvider();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Account account = new Account();
        account.setOpenId("open-1");
        // A logged-in account with an open id is set first, so the query goes past the login state
        // to the request that is expected to fail.
        VivoAccountManager.getInstance().setLoginInfo(account);
        boolean[] failed = {false};
        provider.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
            }

            @Override
            public void onGetRealNameInfoFailed() {
                failed[0] = true;
            }
        });
        pumpUntil(() -> failed[0]);

        AccountSessionManager session = AccountSessionManager.getInstance();
        session.init(app, "app-id", true);
        // onFinish is called directly rather than waiting out the countdown; the session end must
        // start an activity aimed at the app's own package.
        session.new SessionCountdown(60000L, 30000L).onFinish();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName(), login.getPackage());
    }

    @Test
    public void licenceCheckIsRefusedAndTheGameDoesNotGoOn() {
        SdkTestHarness.connected();
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Account account = new Account();
        account.setOpenId("open-1");
        account.setName("player1");
        AccountCache.getInstance().init(app);
        AccountCache.getInstance().register(app.getPackageName(), account, null);
        // The ability under token 93 is added before the client connects, so it is in place when
        // the verification runs.
        SdkTestHarness.SERVICE.addAbility(SdkTestHarness.token(93));
        // a newer companion client registers itself, through which the companion answers commands
        List<Integer> connected = new ArrayList<>();
        // The connect callback is expected to report 0 once the client has registered.
        new PluginServiceClient(app, "app-key", 1, 700, connected::add).connect();
        pumpUntil(() -> connected.contains(0));
        AuthManager.getInstance().setSign("app-id");
        List<String> results = new ArrayList<>();
        AuthManager.getInstance().verify(new AuthenticCallback() {
            @Override
            public void verifyOk() {
                results.add("ok");
            }

            @Override
            public void verifyFailed(int code) {
                results.add("failed " + code);
            }
        }, activity, "app-id");
        shadowOf(Looper.getMainLooper()).idle();
        // The recorded command list is the assertion message, so a failure shows what the service
        // was sent; the verification itself must fail with code 104.
        assertEquals(SdkTestHarness.SERVICE.commands().toString(), Collections.singletonList("failed 104"), results);
        assertTrue(SdkTestHarness.SERVICE.commands().contains("RequestParams"));
    }

    @Test
    public void channelIsReadFromTheApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getFilesDir(), "game.apk");
        // A null channel writes the archive with no channel in it; the package's sourceDir is then
        // pointed at that file so the readers open it.
        SdkTestHarness.writeZip(apk, null);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.sourceDir = apk.getPath();
        // a fetch that finds no channel leaves a later fetch free to find it
        ChannelInfoManager manager = ChannelInfoManager.getInstance();
        manager.initialize(app);
        // This fetch finds no channel; rewriting the archive and fetching again must return
        // channel-7, so an empty result is not kept.
        manager.fetchChannelInfo();
        SdkTestHarness.writeZip(apk, "channel-7");
        manager.fetchChannelInfo();
        assertEquals("channel-7", manager.getChannelInfo());

        List<String> channels = new ArrayList<>();
        // ChannelReader answers through a callback, so the test pumps until it arrives.
        ChannelReader.readChannel(app, channels::add);
        pumpUntil(() -> !channels.isEmpty());
        assertEquals("channel-7", channels.get(0));

        // its check on the server (once the privacy terms are passed), whose URL is hidden, fails
        // to load: reported as -1
        SdkStartupManager.getInstance().setEnabled(true, 1);
        SdkStartupManager.getInstance().setEnabled(true, -1); // -1 leaves the login mode as it is
        assertEquals(1, (int) ReflectionHelpers.getField(SdkStartupManager.getInstance(), "mode"));
        List<Integer> checks = new ArrayList<>();
        // The status is expected to be -1 because the server check cannot be loaded here.
        DataRequest.requestData(app.getPackageName(), "channel-7", (status, info) -> checks.add(status));
        pumpUntil(() -> !checks.isEmpty());
        assertEquals(-1, (int) checks.get(0));
    }

    @Test
    public void roleReportJumpAndCustomCommandGoToTheCompanion() {
        UnionSdkManager manager = SdkTestHarness.connected(700, SdkTestHarness.config());
        SdkTestHarness.installPackage(23, 700);
        SdkTestHarness.installPackage(33, 1600);
        Application app = RuntimeEnvironment.getApplication();
        Account account = new Account();
        account.setOpenId("open-1");
        AccountCache.getInstance().init(app);
        AccountCache.getInstance().register(app.getPackageName(), account, null);
        manager.reportRoleInfo(new VivoRoleInfo());
        manager.jumpTo(VivoConstants.JumpType.FORUM);
        List<String> answers = new ArrayList<>();
        // The answer's second argument carries the request's JSON, so the expected string pairs
        // the command name with that JSON.
        manager.callCustomApi(app, "cmd-1", "{\"level\":3}", (name, code, data) -> answers.add(name + " " + code));
        pumpUntil(() -> !answers.isEmpty());
        assertEquals("cmd-1 {\"level\":3}", answers.get(0));
        // All three command names must be recorded; the recorded list doubles as the failure
        // message.
        assertTrue(SdkTestHarness.SERVICE.commands().toString(), SdkTestHarness.SERVICE.commands().containsAll(
                Arrays.asList("RoleInfoReportCommand", "JumpIndirectCommand", "VivoUnionCommand")));
    }

    // A command given while the companion's service is away waits for it, and goes once: the
    // service coming back again later does not send it again.
    @Test
    public void aCommandGivenWhileTheCompanionIsAwayGoesOnceItIsBack() {
        UnionSdkManager manager = SdkTestHarness.connected();
        // The manager's current state holds the ServiceConnection in a private field, which the
        // test reads so it can fake service loss.
        ServiceConnection connection = ReflectionHelpers.getField(manager.getCurrentState(), "serviceConnection");
        ComponentName service = new ComponentName(SdkTestHarness.token(207), SdkTestHarness.token(214));
        connection.onServiceDisconnected(service);
        // The commands are cleared after the disconnect, so the count below covers only what is
        // sent from here on.
        SdkTestHarness.SERVICE.commands().clear();
        manager.reportRoleInfo(new VivoRoleInfo());
        // The report reaches the service even though the test itself has not reconnected.
        pumpUntil(() -> SdkTestHarness.SERVICE.commands().contains("RoleInfoReportCommand"));
        // A second disconnect and reconnect must not resend it: the frequency check expects
        // exactly one RoleInfoReportCommand.
        connection.onServiceDisconnected(service);
        connection.onServiceConnected(service, SdkTestHarness.SERVICE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Collections.frequency(SdkTestHarness.SERVICE.commands(), "RoleInfoReportCommand"));
        manager.release();
    }

    // With self-check on, the start runs the manifest check, which stops at the SDK manifest's
    // hidden asset name: its open fails and is logged, and the missing manifest is reported.
    @Test
    public void selfCheckRunsTheManifestCheckAtTheStart() {
        VivoConfigInfo config = SdkTestHarness.config();
        config.setSelfCheck(true);
        SdkTestHarness.connected(500, config);
        // The expected log message comes from the same decryptor call the SDK uses, not a literal
        // string.
        String assetMissing = StringDecryptor.decrypt2(new byte[0], 119);
        // The first log proves the asset open failed with an IOException.
        pumpUntil(() -> ShadowLog.getLogs().stream()
                .anyMatch(log -> assetMissing.equals(log.msg) && log.throwable instanceof IOException));
        // The second log proves the missing manifest was reported as an IllegalArgumentException
        // whose message contains token 2.
        pumpUntil(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.throwable instanceof IllegalArgumentException
                && log.throwable.getMessage().contains(SdkTestHarness.token(2))));
    }

    @Test
    public void pluginUpdateWithAWrongDigestIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getFilesDir(), "plugin.apk");
        SdkTestHarness.writeZip(apk, null);
        ApkRequest update = new ApkRequest();
        update.name = "plugin";
        update.versionCode = 5000;
        // A checksum that cannot match the archive's digest must make verifyApk return 3.
        update.checksum = "0000";
        assertEquals(3, ApkChecker.verifyApk(app, apk.getPath(), update));

        PluginInfo plugin = new PluginInfo();
        plugin.name = "plugin";
        plugin.status = 1;
        plugin.versionCode = 5000;
        // The download URL points at the local archive, so installPlugin works on that file
        // directly and has to refuse it.
        plugin.downloadUrl = apk.getPath();
        plugin.packageName = "wrong-digest";
        assertFalse(PluginLoader.installPlugin(app, plugin));
    }
}
