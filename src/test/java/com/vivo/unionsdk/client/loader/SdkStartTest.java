/*
 * Drives the SDK start path under Robolectric. initialize is expected to throw, so the test sets
 * the init callback and queues a channel-info call on the registry's proxy client itself. It then
 * loads a client through ClientLoader and ClientLoadHandler and pumps the looper until init
 * finishes and the queued call is replayed. Last, it logs in through the companion and checks
 * which activity the manager reports as current.
 */
package com.vivo.unionsdk.client.loader;

import static com.vivo.unionsdk.SdkTestHarness.pumpUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.app.Application;

import com.vivo.unionsdk.SdkTestHarness;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.login.UnionSdkManager;
import com.vivo.unionsdk.login.state.LoginStateManager;
import com.vivo.unionsdk.open.VivoConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    // initialize first checks the client interfaces' names against hidden strings, so it stops
    // there; the rest of its path (load a client, start it, replay the queued calls) runs as it would.
    @Test
    public void callsQueueUntilAClientIsLoadedThenReplayAfterInitSdk() {
        SdkTestHarness.installCompanion();
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfoRegistry registry = ActivityInfoRegistry.getInstance();
        VivoConfigInfo config = SdkTestHarness.config();
        assertThrows(RuntimeException.class, () -> registry.initialize(app, "app-id", config));

        // A one-element array lets the lambda set a flag, since locals captured by a lambda must
        // be effectively final.
        boolean[] initFinished = {false};
        registry.setInitCallback(() -> initFinished[0] = true);
        List<String> channels = new ArrayList<>();
        // No client is loaded yet when this is called, so the request waits in the proxy client
        // and channels stays empty until it is replayed.
        registry.getProxyClient().getChannelInfo(channels::add);
        ConfigManager.getInstance().init(app);
        ClientLoader loader = new ClientLoader();
        // The handler is given the same registry, app id and config that initialize used, so the
        // load finishes the start that initialize did not reach.
        loader.startLoad(app, new ClientLoadHandler(registry, loader, new StabilityReporter.StabilityRecord(),
                System.currentTimeMillis(), app, "app-id", config), config.getAppType());

        // The init callback must have fired before the login state is read.
        pumpUntil(() -> initFinished[0]);
        assertEquals(2, LoginStateManager.getInstance().getState());
        // The queued channel request runs only after init, so channels fills during this second
        // pump.
        pumpUntil(() -> !channels.isEmpty());

        // the game's first activity, a login through the companion, then a second activity opens
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        UnionSdkManager manager = SdkTestHarness.connected();
        List<String> events = new ArrayList<>();
        manager.addAccountCallback(first, SdkTestHarness.recordAccount(events));
        SdkTestHarness.SERVICE.setAccount("Player", "open-1", "player1");
        manager.openAccountCenter(first);
        pumpUntil(() -> events.contains("login open-1"));
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager reports the most recently set-up activity, not the one the login was started
        // from.
        assertEquals(second, manager.getCurrentActivity());
    }
}
