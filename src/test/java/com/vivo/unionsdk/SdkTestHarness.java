package com.vivo.unionsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Looper;

import app.decode.StringDecoderB;

import com.vivo.plugin.aidl.StandInGameService;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.login.UnionSdkManager;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.sdk.VivoSdkProvider;
import com.vivo.unionsdk.service.PluginServiceClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

// Puts the companion game-service app (the stand-in) on the device and connects the SDK to it.
// The SDK's singletons live for the whole run, so the companion is one service for all tests.
public final class SdkTestHarness {
    /**
     * One service for the whole run; tests read the commands it received and set the answers and
     * account it gives.
     */
    public static final StandInGameService SERVICE = new StandInGameService();

    private SdkTestHarness() {
    }

    // The companion app's package and service, as the SDK names them (opaque tokens here).
    public static String token(int key) {
        // The same call the code under test uses, so package and service names match without being
        // spelled out.
        return StringDecoderB.decode(new byte[0], key);
    }

    public static void pumpUntil(BooleanSupplier done) {
        // A wall-clock limit of 10000 ms; each pass costs 200 ms of looper time plus a 10 ms real
        // sleep.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked first, so one that already holds returns without idling.
        while (!done.getAsBoolean()) {
            // Advances the main looper's clock by 200 ms and runs what is due, so delayed posts
            // fire.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The real sleep lets background threads make progress between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    public static VivoConfigInfo config() {
        VivoConfigInfo config = new VivoConfigInfo();
        // Privacy passed, app type 1 and the current process's name; connected() also compares
        // this config's self-check flag with the manager's.
        config.setPassPrivacy(true);
        config.setAppType(1);
        config.setProcessName(Application.getProcessName());
        return config;
    }

    // An older companion app (service version 500) on a vivo phone: it serves login and pay
    // through its account and pay callbacks.
    public static void installCompanion() {
        installCompanion(500);
    }

    // A companion of 600 or later answers through the client that the SDK registers with it.
    public static void installCompanion(int version) {
        Application app = RuntimeEnvironment.getApplication();
        // Set on the shadow build, so it stays in effect for the rest of the run.
        ShadowBuild.setManufacturer("vivo");
        // The companion's package is token 101, with the version code that chooses how it answers.
        installPackage(101, version);
        // Binding to the component named by tokens 207 and 214 returns the shared service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(token(207), token(214)), SERVICE);
    }

    public static void installPackage(int key, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = token(key);
        info.versionCode = versionCode;
        // Installed in the shadow package manager, so the SDK's package lookups find it with this
        // version code.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    // The web client started as the SDK starts a client.
    public static VivoSdkProvider startedProvider() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager.getInstance().init(app);
        VivoSdkProvider provider = new VivoSdkProvider();
        Map<String, String> params = new HashMap<>();
        // Writes the config into the string map that initSdk takes.
        config().appendToMap(params);
        // An empty callback and a null last argument: the provider is started with no observer.
        provider.initSdk(app, "app-id", params, () -> { }, null);
        return provider;
    }

    // An account callback that writes "login <openId>", "logout" or "cancel".
    public static VivoAccountCallback recordAccount(List<String> events) {
        return new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String name, String openId, String authToken) {
                events.add("login " + openId);
            }

            @Override
            public void onVivoAccountLogout(int code) {
                events.add("logout");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }
        };
    }

    // A one-entry zip, with the comment if one is given.
    public static void writeZip(File file, String comment) throws IOException {
        // The single entry is empty; try-with-resources closes the stream, which writes the
        // comment into the archive's end record.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.closeEntry();
            // A null comment leaves the archive without one.
            if (comment != null) {
                zip.setComment(comment);
            }
        }
    }

    public static UnionSdkManager connected() {
        // The default companion is version 500 with the default config.
        return connected(500, config());
    }

    // Connected to a companion of that version; where the SDK ran with another version or
    // self-check setting, the client's reset (release) lets it start again.
    public static UnionSdkManager connected(int version, VivoConfigInfo config) {
        installCompanion(version);
        ConfigManager.getInstance().init(RuntimeEnvironment.getApplication());
        UnionSdkManager manager = UnionSdkManager.getInstance();
        // The manager is a singleton that persists across tests; it is released only when its live
        // client ran with another self-check setting or version code, otherwise it is reused as it
        // is.
        if (manager.getCurrentState() instanceof PluginServiceClient && (manager.isSelfCheck() != config.isSelfCheck()
                || ((PluginServiceClient) manager.getCurrentState()).getVersionCode() != version)) {
            manager.release();
        }
        // init2 runs on every call; the login flow starts only if no client exists after it.
        manager.init2(RuntimeEnvironment.getApplication(), "app-key", false, config);
        if (manager.getCurrentState() == null) {
            manager.startLoginFlow();
        }
        // Waits for three things in order: a plugin client, its bound remote service, and the
        // companion having received ClientLaunchCommand.
        pumpUntil(() -> manager.getCurrentState() instanceof PluginServiceClient
                && ((PluginServiceClient) manager.getCurrentState()).getRemoteService() != null
                && SERVICE.commands().contains("ClientLaunchCommand"));
        return manager;
    }
}
