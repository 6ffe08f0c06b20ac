/*
 * Drives the payload cache from start to finish. An index is loaded for one drawable kind, a
 * template is stored and read back from disk, a lookup miss sets an error code, a failing config
 * download is reported as an event, and later writes show how the index reacts. Stores run on
 * TaskExecutors.ioExecutor, so before checking results the test waits for an empty task queued
 * behind them on that executor.
 */
package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import ads.AdInfo;
import app.ad.report.TaskExecutors;
import app.bridge3.SdkCore;
import app.params.DrawableIds;
import core.AppContextHolder;
import stats.EventDispatcher;
import stats.ResponseListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void templatesAreCachedAndReadBackAndFailedDownloadsReported() throws Exception {
        // These global singletons are set first, so everything built below sees the Robolectric
        // application and an empty JSON config.
        SdkCore.getInstance().application = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().config = "{}";
        CacheManager cache = new CacheManager();
        cache.loadIndex(DrawableIds.SPLASH);

        AdInfo template = new AdInfo(new JSONObject("{\"id\":\"tpl\",\"ver\":2,\"body\":\"x\"}"), 0);
        // A freshly loaded index has no entry for id tpl, so version 2 needs fetching.
        assertTrue(cache.needsUpdate(DrawableIds.SPLASH, template));
        cache.storeResource(DrawableIds.SPLASH, template);
        // Waits up to 5 s for an empty task queued after the store's work, so the file write has
        // finished before the checks.
        TaskExecutors.ioExecutor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        assertFalse(cache.needsUpdate(DrawableIds.SPLASH, new AdInfo("tpl", 2)));
        // Cached files are named by id and version joined with an underscore, here tpl_2.
        assertTrue(new File(cache.cacheFileOf(DrawableIds.SPLASH, false), "tpl_2").isFile());

        AdInfo read = cache.loadEntry(DrawableIds.SPLASH, new AdInfo("tpl", 2), false);
        assertEquals("x", new JSONObject(read.getContent()).getString("body"));
        // Asking for a newer version falls back to the cached one.
        assertEquals(2, cache.loadEntry(DrawableIds.SPLASH, new AdInfo("tpl", 3), false).getVersion());
        // A missing id returns null and records 13 on the request object that was passed in.
        AdInfo missing = new AdInfo("none", 1);
        assertNull(cache.loadEntry(DrawableIds.SPLASH, missing, false));
        assertEquals(13, missing.errorCode);

        // A config file that can't be downloaded is reported.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cfg");
        // The file URL points nowhere, so the download in verifyCached fails. onContentLoaded
        // stays empty because no content is expected.
        new ConfigFileTask(dir, "file:///nowhere/0123456789abcdef0123456789abcdef", false) {
            @Override
            public void onContentLoaded(JSONObject json, boolean fromDisk) {
            }
        }.verifyCached();
        // Polls EventDispatcher.queued for up to about 2 s until an entry with params shows up,
        // which is the reported failure.
        for (int i = 0; i < 200 && EventDispatcher.queued.stream().noneMatch(e -> e.params != null); i++) {
            Thread.sleep(10);
        }
        ResponseListener event = EventDispatcher.queued.stream().filter(e -> e.params != null).findFirst().get();
        assertEquals(1190007, event.eventId);
        assertEquals(-1, event.code);

        // A newer version whose write fails leaves the index as it was, so it is fetched again;
        // storing an id that begins another id's name leaves that id's file.
        cache.storeResource(DrawableIds.SPLASH, new AdInfo("tpl", 3));
        cache.storeResource(DrawableIds.SPLASH, new AdInfo(new JSONObject("{\"id\":\"tp\",\"ver\":1}"), 0));
        TaskExecutors.ioExecutor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        // Version 3 is still wanted afterwards, so the failed write did not move the index past
        // version 2.
        assertTrue(cache.needsUpdate(DrawableIds.SPLASH, new AdInfo("tpl", 3)));
        assertTrue(new File(cache.cacheFileOf(DrawableIds.SPLASH, false), "tpl_2").isFile());
    }
}
