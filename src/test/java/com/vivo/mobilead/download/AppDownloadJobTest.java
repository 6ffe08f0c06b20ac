/*
 * Drives an app ad's download click from the click handler to the install intent. Marking the
 * agreement and starting the main activity first brings the SDK up. Then a click is handled on an
 * ad built from the same hidden tokens the model reads. The test polls until a download id exists
 * for the ad's title and package, then takes the single controller from the registry's private map
 * and attaches a button. It walks the controller through progress, a failed file check and
 * install, idling the main looper after each step so posted button updates land before the text is
 * read.
 */
package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import com.libExtention.AgreementManager;
import com.vivo.ad.model.AdInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.AdPackageResolver;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.view.ActionButtonView;
import com.vivo.mobilead.util.AdClickHandler;
import com.welrovan.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;
import java.util.Set;

import app.decode.StringDecoderB;

/** Job 7: a download click on an app ad reaches its apk download (AppDownloadController), which shows its state on the button, then opens the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadJobTest {
    /**
     * Used as the download info's package, as the registry's controller key and as the cache key
     * for progress, so all three lookups below must use this one value.
     */
    private static final String GAME = "com.example.game";

    /** A hidden string as the code gets it (the same token for the same arguments). */
    private static String hidden(int index) {
        // Tokens are only ever compared with other tokens from the same call, never with literal
        // text, so the assertions hold whatever text they resolve to.
        return StringDecoderB.decode(new byte[]{}, index);
    }

    @Test
    public void progressReachesTheButtonThenTheInstallerOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Marked before the activity is built, so the activity starts with the agreement already
        // given.
        AgreementManager.getManager(app).markAgreed();
        try {
            // Built only for its effect on SDK state; the activity controller is not kept.
            Robolectric.buildActivity(MainActivity.class).setup();
        } catch (Resources.NotFoundException stopsAfterTheSdkStarts) {
            // the privacy re-prompt after the SDK's start stops at a hidden resource name
        }
        // an app ad: its download info names the package, the download's title and the apk's size (4 bytes)
        JSONObject download = new JSONObject().put(hidden(81), GAME).put(hidden(107), "Example Game")
                .put(hidden(194), 4L);
        // The ad's id, a numeric field set to 2 and the download info object go under the keys the
        // model reads, so parsing sees them as a real ad response would supply them.
        AdInfo ad = new AdInfo(new JSONObject().put(hidden(0), "ad-1").put(hidden(41), 2).put(hidden(64), download));
        ClickInfo click = new ClickInfo();
        click.clickType = 2; // a tap on the ad's download button: the download starts in the background
        // The handler returns 5 before the download is registered, which is why the loop below
        // waits for the id.
        assertEquals(5, AdClickHandler.handleAdClick(app, ad, click));
        // Polls at most 100 times, 20 ms apart (about two seconds), while -1 means no download
        // exists yet; if it never appears, the loop simply ends and the status assertion below
        // fails.
        for (int i = 0; i < 100 && AdPackageResolver.resolveDownloadId("Example Game", GAME) == -1; i++) {
            Thread.sleep(20);
        }
        // No bytes arrive here, so the download stays pending and progress is pushed into the
        // controller by hand below.
        assertEquals(Downloads.Impl.STATUS_PENDING, AdPackageResolver.queryStatus(GAME));
        // Read by reflection because the map is private; exactly one key shows the click made one
        // controller and no stray ones.
        Map<String, AppDownloadController> controllers = ReflectionHelpers.getField(DownloadTaskRegistry.getInstance(), "controllers");
        assertEquals(Set.of(GAME), controllers.keySet()); // one controller, for the ad's package
        AppDownloadController controller = controllers.get(GAME);
        ActionButtonView button = new ActionButtonView(app);
        // The button has to be attached before any update, or the text checks would read its
        // initial text.
        controller.addView(button);
        // 8 is the state the controller derives from the pending status.
        assertEquals(8, controller.computeButtonState()); // waiting

        // 50 of 100 bytes; the same 50 is expected back from the cache below.
        controller.updateProgress(50, 100);
        // The button text is set by a task posted to the main looper; idling runs it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(hidden(183), button.getText().toString());
        assertEquals(50, AdCacheManager.getInstance().getProgress(GAME));

        // the apk's file name is a digest whose algorithm name is hidden: it is empty, so the check of the
        // downloaded file fails and the download is begun again
        File apk = new File(AdPackageResolver.resolveApkPath(app, GAME));
        // With no file name appended, the resolved path is the cache directory itself, so no apk
        // file exists to check.
        assertEquals(app.getCacheDir(), apk);
        // Even with a success status, verification fails, returns false and begins the download
        // again; the button switches to the restart text.
        assertFalse(controller.verifyAndStart(Downloads.Impl.STATUS_SUCCESS, GAME));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(hidden(151), button.getText().toString());

        // Called directly, past the verification that failed above.
        controller.startInstall(); // what a verified download goes on to
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(hidden(207), button.getText().toString());
        // The install intent is the next activity start recorded by the shadow application.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(hidden(18), install.getAction()); // the installer's action is hidden
        // The data is a content URI whose path is the apk's absolute path and whose authority is
        // the app's own package plus a fixed suffix.
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertEquals(app.getPackageName() + hidden(191), install.getData().getAuthority());
        // Masked so that only the read-grant bit is checked, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
