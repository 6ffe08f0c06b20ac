package app.config3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ads.AdHost;
import app.bridge3.SdkCore;
import app.params.AdRequestContext;
import app.params.DrawableIds;
import app.payload.CacheSwitch;
import app.payload.FeatureFlags;
import app.payload.SamplingPolicy;
import config.ConfigFetcher;
import core.AppContextHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {

    @After
    public void clear() {
        ConfigFetcher.scopes.clear();
        app.payload.ConfigLoader.configCache.clear();
    }

    @Test
    public void configIsParsedAndTemplateConfigsReadFromTheirSource() throws Exception {
        // Without a config from the service, loadConfig gives the empty config.
        assertSame(AdConfig.EMPTY, ConfigLoader.loadConfig(null, "", null));

        // A fetched config, asked for within a request, is built from the request's context.
        SdkCore.getInstance().application = RuntimeEnvironment.getApplication();
        ConfigFetcher.scopes.put("eaetcfg", new JSONObject("{\"rc\":6,\"atl\":[1,3],\"rkl\":[\"a\",\"b\"],\"sn\":\"t\",\"p\":{\"k\":1},\"sd\":90,\"rse\":1}"));
        AdConfig config = ConfigLoader.loadConfig(new AdRequestContext(0, 3), "", null);
        assertEquals("b_3", AdConfig.getFieldKey(config));
        assertEquals("t", config.title);
        assertEquals(90, config.timeout);
        assertTrue(config.ready);
        assertEquals("f_t", config.summary);
        assertEquals(AdConfig.getSourceName(config), config.extras.getString("ph"));
        // Without a request's context a fetched config that names no positions is built too.
        ConfigFetcher.scopes.put("eaetcfg", new JSONObject("{\"rc\":6,\"sn\":\"u\"}"));
        assertEquals("u", ConfigLoader.loadConfig(null, "", null).title);
        // A response code outside the mask is refused.
        assertNull(AdConfig.getFieldKey(new AdConfig.Builder().setFlags(4)
                .setNetworkInfo(new AdRequestContext(0, 3)).fromCacheKey("{\"rc\":3}")));

        // Template configs come from the service for the types the switch enables, else built in.
        CacheSwitch.gateOpen = null;
        CacheSwitch.enabledIds = null;
        ConfigFetcher.scopes.put("SPLASH", new JSONObject().put("tpl", "{\"id\":\"tpl\"}"));
        ConfigFetcher.scopes.put("UNIFIED_BANNER", new JSONObject().put("tpl", "{}"));
        // Before the SDK's config is set the switch stays off and keeps no ids.
        AppContextHolder.getInstance().config = null;
        assertFalse(CacheSwitch.isEnabledFor(DrawableIds.SPLASH));
        AppContextHolder.getInstance().config = "1, x";
        assertTrue(CacheSwitch.isEnabledFor(DrawableIds.SPLASH));
        assertFalse(CacheSwitch.isEnabledFor(DrawableIds.UNIFIED_BANNER));
        assertEquals("{\"id\":\"tpl\"}", app.payload.ConfigLoader.getConfigValue(DrawableIds.SPLASH, "tpl"));
        assertEquals("", app.payload.ConfigLoader.getConfigValue(DrawableIds.UNIFIED_BANNER, "tpl"));
        assertTrue(FeatureFlags.evalEnabled);

        // Sampling follows the rate configured for the placement.
        AdHost placement = new AdHost("p1", DrawableIds.SPLASH, new JSONObject());
        assertEquals(-1, SamplingPolicy.decideSampling(placement, null));
        ConfigFetcher.scopes.put("p1", new JSONObject().put("skscprc_1", 100));
        assertEquals(1, SamplingPolicy.decideSampling(placement, null));
    }
}
