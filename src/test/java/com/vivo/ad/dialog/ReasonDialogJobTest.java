/*
 * Drives the reason dialog through a two-level reason tree built as JSON, and checks the list it
 * shows at each level and the single reason it reports. findList walks the dialog's decor view to
 * reach its list, and the test then clicks rows by position. The expected counts therefore follow
 * the order of the JSON arrays: the top level holds one plain reason and one group, and that group
 * holds two plain reasons and one nested group with a single reason.
 */
package com.vivo.ad.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vivo.ad.model.AdInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/** Issue 7, job 10: the dislike dialog bound to an ad built from JSON (the model's keys are hidden: built with the same tokens). */
@RunWith(RobolectricTestRunner.class)
public class ReasonDialogJobTest {
    /**
     * Depth-first search that returns the first ListView found in child order, or null when the
     * subtree holds none; the view itself is checked before its children.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void dislikeReasonsFromTheAdsJsonOpenGroupsAndReportThePickedReasonOnce() throws Exception {
        // The same key carries each reason's text at every level of the tree, so it is read once
        // and reused.
        String title = StringDecoderB.decode(new byte[0], 186);
        JSONObject group = new JSONObject().put(title, "Content").put(StringDecryptor.decrypt2(new byte[0], 83), "Content issues")
                .put(StringDecoderB.decode(new byte[0], 247), new JSONArray()
                        .put(new JSONObject().put(title, "Misleading")).put(new JSONObject().put(title, "Offensive"))
                        .put(new JSONObject().put(title, "Repeated").put(StringDecryptor.decrypt2(new byte[0], 83), "Repeated")
                                .put(StringDecoderB.decode(new byte[0], 247), new JSONArray().put(new JSONObject().put(title, "Too often")))));
        JSONObject json = new JSONObject().put(StringDecoderB.decode(new byte[]{}, 0), "ad-1")
                .put(StringDecryptor.decrypt2(new byte[]{}, 239), new JSONArray().put(new JSONObject().put(title, "Not interested")).put(group));
        AdInfo info = new AdInfo(json);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        ReasonDialog dialog = new ReasonDialog(activity, Gravity.BOTTOM, 20);
        dialog.setAdInfo(info, "slot-1");
        // picked::add collects each reported reason, so the list records both how many calls came
        // and in what order.
        dialog.setCallback(picked::add);

        dialog.show();
        assertTrue(dialog.isShowing());
        ListView list = findList(dialog.getWindow().getDecorView());
        // At the top level, one plain reason plus the content group give 2 rows.
        assertEquals(2, list.getAdapter().getCount());

        // Row 1 is the group, and opening it gives 3 rows, one for each of its entries.
        list.performItemClick(null, 1, 1);
        assertEquals(3, list.getAdapter().getCount());
        // a reason in the group may hold reasons of its own: the back header stays once
        list.performItemClick(null, 2, 2);
        // The nested group has a single entry, so 1 row remains.
        assertEquals(1, list.getAdapter().getCount());
        // Clicking the only leaf reports it; idling the main looper runs any work the click posted
        // before the checks.
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the leaf's text is reported, once; the groups opened on the way to it are not.
        assertEquals(List.of("Too often"), picked);
        assertFalse(dialog.isShowing());

        // Once a reason has been picked, the dialog will not show again: a second show() leaves it
        // hidden.
        dialog.show();
        assertFalse(dialog.isShowing());
    }
}
