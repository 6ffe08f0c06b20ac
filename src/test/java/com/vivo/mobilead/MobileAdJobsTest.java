/*
 * Starts the app's MainActivity before each test so that the SDK starts as it does in normal use,
 * then checks its services. These are activity tracking with held events, report retry, the device
 * id from a bound service, the disk cache and image loader, source selection, the anti-fraud
 * collectors, host checks and the JavaScript bridge. Much of the SDK's work completes after the
 * call that starts it returns, so waitFor polls a condition while idling the main looper. The
 * setup saves a static counter in FloatMenuManager and the teardown restores it, because every
 * test repeats the start.
 */
package com.vivo.mobilead;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import adserver.StandInAdServer;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import com.galdavik.utils.FloatMenuManager;
import com.libExtention.AgreementManager;
import com.vivo.ad.model.AdStatsInfo;
import com.vivo.mobilead.activity.ActivityStackManager;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import core.AppContextHolder;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.data.AdRequestInfo;
import com.vivo.mobilead.identifier.DeviceIdentifier;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.util.AdLoadResult;
import com.vivo.mobilead.util.AdSelector;
import com.vivo.mobilead.util.AdSelector2;
import com.vivo.mobilead.util.IdentifierHelper;
import com.vivo.mobilead.util.SdkAvailabilityChecker;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.imageload.callback.ImageCallback;
import com.vivo.mobilead.util.manifest.ManifestVerifier;
import com.vivo.mobilead.unified.base.view.webbridge.JsMessage;
import com.vivo.mobilead.unified.base.view.webbridge.VideoJsBridge;
import com.vivo.mobilead.util.event.ConnectionListener;
import com.vivo.mobilead.util.event.EventDispatcher;
import com.vivo.mobilead.util.event.EventMessage;
import com.welrovan.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The jobs of the ad SDK (com.vivo.mobilead), started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class MobileAdJobsTest {
    /**
     * The Robolectric application, which the SDK start stores as its shared context and which
     * receives the broadcasts sent here.
     */
    private Application app;
    /**
     * Value of FloatMenuManager.mInitTimes saved before MainActivity starts, and restored after
     * each test.
     */
    private int initTimes;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        initTimes = ReflectionHelpers.getStaticField(FloatMenuManager.class, "mInitTimes");
        // Marked before MainActivity is built, so the activity starts with the agreement already
        // given.
        AgreementManager.getManager(app).markAgreed();
        try {
            // setup() drives create, start and resume; the caught exception cuts that short, and
            // the tests rely only on what ran before it.
            Robolectric.buildActivity(MainActivity.class).setup();
        } catch (Resources.NotFoundException stopsAfterTheSdkStarts) {
            // the privacy re-prompt after the SDK's start stops at a hidden resource name
        }
    }

    @After
    public void leaveTheFloatMenuAsFound() {
        // each start of MainActivity counts towards the floating menu's start limit
        ReflectionHelpers.setStaticField(FloatMenuManager.class, "mInitTimes", initTimes);
    }

    @Test
    public void lifecycleTracksTopActivityAndReplaysHeldEventsOnResume() {
        // This activity stays open and is later paused and resumed, moving the app to the
        // background and back.
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        ActivityStackManager stack = ActivityStackManager.getInstance();
        assertEquals("Activity", stack.getTopActivityName());
        assertFalse(stack.isInBackground());
        // a second one of the same class closes: the first is still on top
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        assertEquals("Activity", stack.getTopActivityName());

        List<String> events = new ArrayList<>();
        // Records each delivered message as type:key, so both order and count can be checked.
        ConnectionListener listener = message -> events.add(message.getType() + ":" + message.getKey());
        EventDispatcher.getInstance().addListener("ticket", listener);
        // Registered under the same key that the broadcast below carries.
        EventDispatcher.getInstance().activate("ticket");
        other.pause();
        // Pausing the only live activity puts the stack in the background, where events are held
        // rather than delivered.
        assertTrue(stack.isInBackground());

        // The intent carries type 3 and the key ticket under extra names read through
        // StringDecryptor.
        Intent event = new Intent(StringDecryptor.decrypt2(new byte[]{}, 186))
                .putExtra(StringDecryptor.decrypt2(new byte[]{}, 136), 3)
                .putExtra(StringDecryptor.decrypt2(new byte[]{}, 183), "ticket");
        // The receivers are called directly, skipping sendBroadcast, and only those of the
        // dispatcher's own receiver class get the event.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof EventDispatcher.EventReceiver) {
                wrapper.broadcastReceiver.onReceive(app, event);
            }
        }
        // Nothing has arrived yet: every message for the key is being held.
        assertTrue(events.isEmpty());

        other.resume();
        // On resume, three messages for the key arrive in type order 1, 2 and 3, the last one
        // being the broadcast's.
        assertEquals(List.of("1:ticket", "2:ticket", "3:ticket"), events);
        // Removed so that the singleton dispatcher does not call this listener in later tests.
        EventDispatcher.getInstance().removeCallback(listener);
    }

    @Test
    public void reportsAreSentAndFailedOnesFlushedWhenTheNetworkReturns() throws Exception {
        StandInAdServer server = StandInAdServer.start();
        // Status 500 makes the first send fail, so the report is kept for a retry.
        server.setStatus(500);
        AdRequestInfo info = new AdRequestInfo("source", "tag");
        info.setReportUrl(server.url("/report?id=7"));
        ReportManager.getInstance().report(info);
        // A retry count of 1 marks one failed attempt; waitFor polls because the send completes
        // after report() returns.
        waitFor(() -> info.getRetryTimes() == 1);
        assertEquals(List.of("/report?id=7"), server.requests());
        // Cleared so that the next check sees only the resend.
        server.requests().clear();

        server.setStatus(200);
        // A connectivity broadcast triggers the flush of failed reports, and idling runs the
        // receiver on the main looper.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> server.requests().contains("/report?id=7"));
    }

    @Test
    public void oaidComesFromTheDevicesIdService() throws Exception {
        // Sets the manufacturer to a value read through StringDecoderB, so that the id is read
        // from the service bound below.
        ShadowBuild.setManufacturer(StringDecoderB.decode(new byte[]{}, 202));
        // The service answers every transaction with no exception and oaid- followed by the
        // transaction code, so the returned id shows which code was sent.
        Binder idService = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("oaid-" + code);
                return true;
            }
        };
        // Robolectric hands this binder to any bindService call for the given component.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("ids", "IdService"), idService);

        // a fresh identifier on this device: the SDK reads the id once per process
        ReflectionHelpers.setStaticField(DeviceIdentifier.class, "instance", null);
        // The first call starts the lookup; the calls inside waitFor read the result once it is
        // in, which is expected from transaction code 3.
        IdentifierHelper.getDeviceId(app);
        waitFor(() -> "oaid-3".equals(IdentifierHelper.getDeviceId(app)));
    }

    @Test
    public void imagesComeFromTheDiskCacheAndUncachedOnesStopAtTheHiddenHttpMethod() throws Exception {
        Bitmap image = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // putMain returns true for a stored entry, and reading it back gives the same PNG bytes.
        assertTrue(DiskCache.getInstance().putMain("http://img/1.png", new ByteArrayInputStream(png.toByteArray())));
        assertArrayEquals(png.toByteArray(), DiskCache.getInstance().getBytes("http://img/1.png"));
        // an empty entry reads as no bytes
        assertTrue(DiskCache.getInstance().putMain("http://img/empty.png", new ByteArrayInputStream(new byte[0])));
        // The read runs on another thread with a 5 s limit, so a read that blocks fails the test
        // instead of hanging it.
        assertArrayEquals(new byte[0], Executors.newSingleThreadExecutor()
                .submit(() -> DiskCache.getInstance().getBytes("http://img/empty.png")).get(5, TimeUnit.SECONDS));

        List<String> loaded = new ArrayList<>();
        // Each callback path appends its own string: the source with the bitmap size, the source
        // with file, or the error code.
        ImageCallback callback = new ImageCallback() {
            @Override
            public void onBitmapLoaded(String source, Bitmap bitmap) {
                loaded.add(source + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
            }

            @Override
            public void onFileLoaded(String source, byte[] data, File file) {
                loaded.add(source + " file");
            }

            @Override
            public void onFailed(VivoAdError error) {
                loaded.add("failed " + error.getCode());
            }
        };
        // This URL was cached above, so the loader delivers a bitmap at the original 3x2 size.
        ImageLoader.getInstance().load("http://img/1.png", callback);
        waitFor(() -> loaded.contains("http://img/1.png 3x2"));

        StandInAdServer server = StandInAdServer.start();
        // For an uncached URL on the server, error 40214 arrives and the server records no request
        // for it.
        ImageLoader.getInstance().load(server.url("/img/2.png"), callback);
        waitFor(() -> loaded.contains("failed 40214"));
        assertFalse(server.requests().contains("/img/2.png"));
    }

    @Test
    public void selectorPicksTheLoadedSourceOfHighestPriority() throws Exception {
        // Two sources for position pos: type 1 with priority 2 and type 2 with priority 1, both
        // with weight 1.
        AdConfigManager.getInstance().parseConfig(new JSONObject(
                "{\"sources\":[{\"type\":1,\"name\":\"own\"},{\"type\":2,\"name\":\"other\"}],"
                        + "\"positions\":{\"pos\":[{\"type\":1,\"priority\":2,\"weight\":1},"
                        + "{\"type\":2,\"priority\":1,\"weight\":1}]}}"));
        // Both configured types come back for the position, keyed by type.
        HashMap<Integer, AdStatsInfo> sources = AdSelector2.selectAds("pos");
        assertEquals(Set.of(1, 2), sources.keySet());

        HashMap<Integer, String> tokens = new HashMap<>();
        tokens.put(1, "own-ad");
        tokens.put(2, "other-ad");
        List<String> picked = new ArrayList<>();
        AdSelector.SelectListener listener = new AdSelector.SelectListener() {
            @Override
            public void onFailed(int errorCode, String traceId) {
                picked.add("failed " + errorCode + " " + traceId);
            }

            @Override
            public void onSelected(Integer adIdInteger) {
                picked.add("selected " + adIdInteger);
            }

            @Override
            public void onResult(AdResult result) {
            }
        };
        AdSelector<String> selector = new AdSelector<>(sources, tokens, null, null);
        selector.setListener(listener);
        // Both sources report loaded, and exactly one selection follows, type 2, so the lower
        // priority number ranks first.
        selector.onLoaded(new AdLoadResult(1, true, "own-ad", 0, "", "req-1"));
        selector.onLoaded(new AdLoadResult(2, true, "other-ad", 0, "", "req-2"));
        assertEquals(List.of("selected 2"), picked);

        AdSelector<String> failing = new AdSelector<>(sources, tokens, null, null);
        failing.setListener(listener);
        // When both sources fail, the entry after the earlier selection carries the last failure's
        // code and trace id, 40219 and req-4.
        failing.onLoaded(new AdLoadResult(1, false, null, 40218, "no fill", "req-3"));
        failing.onLoaded(new AdLoadResult(2, false, null, 40219, "no fill", "req-4"));
        assertEquals("failed 40219 req-4", picked.get(1));
    }

    @Test
    public void antiFraudCollectorsRunFromTheSdksStart() {
        // The SDK start stored the application itself as the shared context.
        assertSame(app, AppContextHolder.context);
        assertNotNull(VivoAntiFraud.getInfo());
        // Battery and sensor data are both expected to be empty.
        assertEquals(Map.of(), VivoAntiFraud.getBattery());
        assertEquals(List.of(), VivoAntiFraud.getSensors());
        // the device-id sources stop at their hidden file names, so no id is filled in
        assertNull(VivoAntiFraud.getInfo().getFirstAvailableId());
    }

    @Test
    public void hostChecksStopAtTheSdksHiddenActivityAndClassNames() throws Exception {
        // verify throws from checkActivity, which is the top frame of the stack trace.
        IllegalStateException stop = assertThrows(IllegalStateException.class,
                () -> ManifestVerifier.getInstance().verify(app));
        assertEquals("checkActivity", stop.getStackTrace()[0].getMethodName());

        // With source types 4 and 2 configured, the manager reports Ks on and Gdt off, while the
        // availability checks for Ks and Tt both return false.
        AdConfigManager.getInstance().parseConfig(new JSONObject("{\"sources\":[{\"type\":4},{\"type\":2}]}"));
        assertTrue(AdSdkManager.getInstance().getAdConfig().isKs());
        assertFalse(AdSdkManager.getInstance().getAdConfig().isGdt());
        assertFalse(SdkAvailabilityChecker.isKsSdkAvailable());
        assertFalse(SdkAvailabilityChecker.isTtSdkAvailable());
    }

    @Test
    public void javaScriptCallsReachTheBridgesListenerWithTheirParams() throws Exception {
        List<String> calls = new ArrayList<>();
        VideoJsBridge bridge = new VideoJsBridge();
        // A dynamic proxy implements the listener, so every interface method records its name with
        // the message's callback id and params.
        bridge.setListener((VideoJsBridge.JsBridgeListener) Proxy.newProxyInstance(
                VideoJsBridge.JsBridgeListener.class.getClassLoader(), new Class<?>[]{VideoJsBridge.JsBridgeListener.class},
                (proxy, method, args) -> {
                    JsMessage message = (JsMessage) args[0];
                    calls.add(method.getName() + " " + message.getCallbackId() + " " + message.getParams());
                    return null;
                }));
        // One call body holds params under one key and the callback id cb7 under another, both
        // keys read through StringDecoderB.
        JSONObject call = new JSONObject()
                .put(StringDecoderB.decode(new byte[]{}, 222), new JSONObject().put("state", 1))
                .put(StringDecoderB.decode(new byte[]{}, 88), "cb7");
        bridge.setVideoState(call.toString());
        bridge.sendTrack(call.toString());
        // A body that is not JSON reaches no listener method, so only two calls are recorded.
        bridge.closeWebview("not json");
        // Each bridge method is expected to reach the listener method of the same name with 2
        // appended.
        assertEquals(List.of("setVideoState2 cb7 {\"state\":1}", "sendTrack2 cb7 {\"state\":1}"), calls);
    }

    /**
     * Polls up to 100 times, idling the main looper and then sleeping 50 ms, about 5 s in all; the
     * final check fails the test if the condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
