package com.vivo.mobilead;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;

import adserver.StandInAdServer;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import com.libExtention.AgreementManager;
import com.vivo.mobilead.activity.ActivityStackManager;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.data.AdRequestInfo;
import com.vivo.mobilead.identifier.DeviceIdentifier;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.util.event.ConnectionListener;
import com.vivo.mobilead.util.event.EventDispatcher;
import com.vivo.mobilead.util.event.EventMessage;
import com.welrovan.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The jobs of the ad SDK (com.vivo.mobilead), started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class MobileAdJobsTest {
    private Application app;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        AgreementManager.getManager(app).markAgreed();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
        } catch (Resources.NotFoundException stopsAfterTheSdkStarts) {
            // the privacy re-prompt after the SDK's start stops at a hidden resource name
        }
    }

    @Test
    public void lifecycleTracksTopActivityAndReplaysHeldEventsOnResume() {
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        ActivityStackManager stack = ActivityStackManager.getInstance();
        assertEquals("Activity", stack.getTopActivityName());
        assertFalse(stack.isInBackground());

        List<String> events = new ArrayList<>();
        ConnectionListener listener = message -> events.add(message.getType() + ":" + message.getKey());
        EventDispatcher.getInstance().addListener("ticket", listener);
        EventDispatcher.getInstance().activate("ticket");
        other.pause();
        assertTrue(stack.isInBackground());

        Intent event = new Intent(StringDecryptor.decrypt2(new byte[]{}, 186))
                .putExtra(StringDecryptor.decrypt2(new byte[]{}, 136), 3)
                .putExtra(StringDecryptor.decrypt2(new byte[]{}, 183), "ticket");
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof EventDispatcher.EventReceiver) {
                wrapper.broadcastReceiver.onReceive(app, event);
            }
        }
        assertTrue(events.isEmpty());

        other.resume();
        assertEquals(List.of("1:ticket", "2:ticket", "3:ticket"), events);
        EventDispatcher.getInstance().removeCallback(listener);
    }

    @Test
    public void reportsAreSentAndFailedOnesFlushedWhenTheNetworkReturns() throws Exception {
        StandInAdServer server = StandInAdServer.start();
        server.setStatus(500);
        AdRequestInfo info = new AdRequestInfo("source", "tag");
        info.setReportUrl(server.url("/report?id=7"));
        ReportManager.getInstance().report(info);
        waitFor(() -> info.getRetryTimes() == 1);
        assertEquals(List.of("/report?id=7"), server.requests());
        server.requests().clear();

        server.setStatus(200);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> server.requests().contains("/report?id=7"));
        waitFor(() -> !ReportManager.getInstance().getPending().contains(info));
    }

    @Test
    public void oaidComesFromTheDevicesIdService() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", StringDecoderB.decode(new byte[]{}, 202));
        Binder idService = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("oaid-" + code);
                return true;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("ids", "IdService"), idService);

        DeviceIdentifier identifier = DeviceIdentifier.getInstance();
        identifier.getOaid();
        waitFor(() -> "oaid-3".equals(identifier.getOaid()));
    }

    @Test
    public void diskCacheGivesBackWhatWasStored() {
        DiskCache cache = DiskCache.getInstance();
        byte[] image = {1, 2, 3, 4};
        assertTrue(cache.putMain("http://img/1.png", new ByteArrayInputStream(image)));
        assertTrue(cache.hasMain("http://img/1.png"));
        assertArrayEquals(image, cache.getBytes("http://img/1.png"));
        assertFalse(cache.hasMain("http://img/2.png"));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
