/*
 * Checks that AdSourceConfig fills only the ad slots whose group and slot keys appear in its JSON
 * string and leaves every other slot null. It also checks that text that is not JSON leaves all
 * slots null. The keys come from the same decoder calls the production code uses, so the test
 * follows whatever those calls return rather than literal text.
 */
package com.evdeto.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSourceConfigTest {

    /**
     * Builds one ad entry as a JSON object holding a title and a description, under the two
     * decoded keys that AdSourceConfig reads for each slot.
     */
    private static JSONObject item(String title, String description) throws Exception {
        return new JSONObject()
                .put(StringDecoderB.decode(new byte[]{}, 155), title)
                .put(StringDecryptor.decode(new byte[]{}, 89), description);
    }

    @Test
    public void parsesGroupsItHoldsAndLeavesOthersUnset() throws Exception {
        // The keys are the code's hidden strings, built here with the same token calls.
        JSONObject root = new JSONObject()
                .put(StringDecryptor.decode(new byte[]{}, 11), new JSONObject()
                        .put(StringDecoderB.decode(new byte[]{}, 162), item("backup", "first")))
                .put(StringDecryptor.decode(new byte[]{}, 33), new JSONObject()
                        .put(StringDecoderB.decode(new byte[]{}, 174), item("feed", "second")));

        // The first group's entry becomes backupPrimary and the second group's entry becomes
        // feedBackup. feedPrimary and splashPrimary have no keys in root, so they stay null.
        AdSourceConfig config = new AdSourceConfig(root.toString());
        assertEquals("backup", config.backupPrimary.title);
        assertEquals("first", config.backupPrimary.description);
        assertEquals("feed", config.feedBackup.title);
        assertNull(config.feedPrimary);
        assertNull(config.splashPrimary);
        // The constructor absorbs the parse failure: no exception reaches the test and the slot
        // stays null.
        assertNull(new AdSourceConfig("not json").backupPrimary);
    }
}
