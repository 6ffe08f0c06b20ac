/*
 * Covers two steps of the plugin path. PluginVerifier checks a plugin file against an info file
 * that holds a version and an MD5. TemplateParser turns a JSON template into a PluginInfo tree
 * whose string fields become path, ternary or constant values. The parser's errorCode holds the
 * outcome of its most recent parse, so each check on it must come right after the matching parse
 * call.
 */
package app.plugin2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.plugin.PluginVerifier;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import template.PathValue;
import template.TernaryValue;

@RunWith(RobolectricTestRunner.class)
public class TemplateParserTest {

    @Test
    public void verifiedPluginsTemplateParsesIntoATree() throws Exception {
        File plugin = File.createTempFile("plugin", ".jar");
        File info = File.createTempFile("plugin", ".info");
        Files.write(plugin.toPath(), new byte[]{1, 2, 3});
        // Lowercase hex MD5 of the plugin bytes, zero-padded to 32 digits so that a digest
        // starting with zero bytes still matches.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(new byte[]{1, 2, 3})));
        Context context = RuntimeEnvironment.getApplication();
        // The info format used here is the version, a run of # signs, then the hex digest;
        // getVersion returns the 7.
        Files.write(info.toPath(), ("7#####" + md5).getBytes());
        PluginVerifier verifier = new PluginVerifier(plugin, info);
        assertTrue(verifier.verify(context, false));
        assertEquals(7, verifier.getVersion());
        // Every occurrence of the first hex digit becomes z, which is not a hex digit, so the
        // digest no longer matches and verification must fail.
        Files.write(info.toPath(), ("7#####" + md5.replace(md5.charAt(0), 'z')).getBytes());
        assertFalse(new PluginVerifier(plugin, info).verify(context, false));

        TemplateParser parser = new TemplateParser();
        // The root's a() gets a semicolon before the child's b(); is appended, giving a();b();. A
        // tree is still returned even though errorCode ends at 107, so a nonzero code is not a
        // failure here.
        PluginInfo root = parser.parseTemplate("{\"1\":\"root\",\"68\":4,\"javaScript\":\"a()\","
                + "\"title\":\"${ad.title}\",\"size\":12,\"pick\":\";{${x}?b:c}\",\"nest\":\";{${x}?;{${y}?a:b}:c}\","
                + "\"2\":[{\"1\":\"child\",\"javaScript\":\"b();\"},{\"1\":\"\"}],"
                + "\"21\":[{\"22\":3,\"25\":{\"sag\":\"u\",\"k\":\"${v}\",\"e\":\"${}\"}}]}");
        assertEquals(107, parser.errorCode);
        assertEquals("root", root.pluginId);
        assertEquals("a();b();", root.displayName);
        assertEquals(1, root.dependencies.length);
        assertEquals(4, root.dependencies[0].priority);
        assertTrue(root.providers.get("title") instanceof PathValue);
        assertTrue(root.providers.get("pick") instanceof TernaryValue);
        // A ternary may be a branch of another, and an empty path is no expression.
        assertTrue(((TernaryValue) root.providers.get("nest")).ifTrue instanceof TernaryValue);
        // A plain number becomes a constant entry that evaluates to 12.
        assertEquals(12, root.entries.get("size").evaluate());
        assertEquals("u", root.extensions[0].actionUrl);
        // sag becomes actionUrl, and only one of the other two keys is kept as an extra.
        assertEquals(1, root.extensions[0].extras.size());

        // A template with key 38 set to 3 is rejected: null comes back with code 104.
        assertNull(parser.parseTemplate("{\"1\":\"x\",\"38\":3}"));
        assertEquals(104, parser.errorCode);
        // Input that is not JSON gives null and code 100.
        assertNull(parser.parseTemplate("not json at all"));
        assertEquals(100, parser.errorCode);
        plugin.delete();
        info.delete();
    }
}
