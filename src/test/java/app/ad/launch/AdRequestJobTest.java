/*
 * Builds AdRequestParams from a hand-filled ServiceProvider ad and checks how each built field
 * follows the ad's fields, the builder's setters and static state in CounterHolder and
 * CacheManager. The same builder is built three times, and the fields changed between builds
 * decide which outcome each build shows. The test ends by calling the dispatch, browser and intent
 * entry points with the last params or plain strings.
 */
package app.ad.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.welrovan.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import addata.AdTemplate;
import addata.ServiceProvider;
import cache.CacheManager;
import addata.DetailInfo;
import types.LandingType;

@RunWith(RobolectricTestRunner.class)
public class AdRequestJobTest {

    @Test
    public void builtParamsAndTheirDispatch() {
        // The activity is set up first, so the app's start-up has run before any builder call.
        Robolectric.buildActivity(MainActivity.class).setup();
        ServiceProvider ad = new ServiceProvider();
        ad.appName = "App";
        ad.landingUrl = "https://example.invalid/land";
        ad.packageName = RuntimeEnvironment.getApplication().getPackageName();
        ad.landingType = LandingType.PAGE;
        AdTemplate template = new AdTemplate();
        template.url = "https://example.invalid/t";
        ad.templates = Arrays.asList(template);
        ad.detailInfo = new DetailInfo();
        ad.detailInfo.templateName = "card";
        // CacheManager is a singleton, and this entry is what makes the built templateId read 7
        // for the template name 'card'.
        CacheManager.getInstance().templateIds.put("card", 7);
        ad.renderType = 1;

        // The builder keeps these settings for every build below. setPriority(3) shows up as
        // maxRetries and setMaxRetries(2) as pageIndex, so the setters do not fill the like-named
        // fields.
        AdRequestParams.Builder builder = new AdRequestParams.Builder(ad).setPriority(3).setMaxRetries(2).setVideo(true);
        // With layoutType 0 and the app's own package name, landingUrl comes from the template's
        // url. The third build changes both values, so this test does not pin which one switches
        // it back to the ad's landingUrl.
        builder.layoutType = 0;
        // The count of the request comes from CounterHolder, whose lookup body is lost when unset.
        CounterHolder.count = 0;
        assertThrows(NullPointerException.class, builder::build);
        // The failed build leaves the builder usable, and the same builder now succeeds with a
        // count of 4, which reappears as maxCount.
        CounterHolder.count = 4;
        AdRequestParams params = builder.build();
        assertEquals("App", params.appName);
        assertEquals("https://example.invalid/t", params.landingUrl);
        assertEquals(7, params.templateId);
        // flagged is Boolean.TRUE while packageName matches the running app, and becomes null once
        // packageName is null.
        assertEquals(Boolean.TRUE, params.flagged);
        assertTrue(params.isPageType);
        assertTrue(params.isNative);
        assertEquals(3, params.maxRetries);
        assertEquals(2, params.pageIndex);
        assertEquals(4, params.maxCount);
        assertTrue(params.isRewarded);
        // createdAt is never set here, so this only shows the value is carried over unchanged.
        assertEquals(ad.createdAt, params.timestamp);

        ad.packageName = null;
        builder.layoutType = 1;
        params = builder.build();
        assertNull(params.flagged);
        assertEquals("https://example.invalid/land", params.landingUrl);

        // The request goes to the network's native dispatcher, and the inner browser's intent is
        // built before a lost body.
        AdRequestParams sent = params;
        // The lambda needs an effectively final variable, hence the copy. No native library is
        // loaded under Robolectric, so the call ends in UnsatisfiedLinkError.
        assertThrows(UnsatisfiedLinkError.class, () -> AdDispatcher.dispatch(sent, null));
        // An empty URL gives false without an exception, while a real URL goes further and throws.
        assertFalse(InnerBrowserLauncher.openBrowser(""));
        assertThrows(NullPointerException.class, () -> InnerBrowserLauncher.openBrowser("https://example.invalid"));
        // An empty string gives no intent.
        assertNull(TaobaoIntents.createIntent(RuntimeEnvironment.getApplication(), ""));
    }
}
