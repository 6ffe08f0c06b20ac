/*
 * Binds a reward overlay in a plain activity with no ad and a callback that only counts close
 * clicks, then drives its countdown with total and elapsed seconds. The close view's children are
 * read by position: 0 is the count text and 2 is the close text. The count shows total minus
 * elapsed through the given format. Once elapsed passes total, the count hides, the close button
 * is reported shown, and its click reaches the callback.
 */
package com.vivo.mobilead.unified.base.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.RewardAdCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 5 (creatives): the reward overlay's countdown counts down, then turns into the close button. */
@RunWith(RobolectricTestRunner.class)
public class CountdownCloseViewTest {
    @Test
    public void countdownShowsTheSecondsLeftThenTheCloseButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An array so the anonymous callback can change the count.
        int[] closeClicks = {0};
        RewardAdLayout overlay = new RewardAdLayout(activity);
        overlay.bindAd(null, null, new RewardAdCallback() {
            @Override
            public void onDialogShow() {
            }

            @Override
            public void onDialogDismiss() {
            }

            @Override
            public void onMuteClick() {
            }

            @Override
            public void onCloseClick() {
                closeClicks[0]++;
            }

            @Override
            public void onPanelClick() {
            }

            @Override
            public void onPanelClose() {
            }
        }, false, false);
        // Built after binding; until the first countdown update the whole close view stays gone.
        overlay.initCloseButton(activity);
        CountdownCloseView closeView = (CountdownCloseView) overlay.getChildAt(0);
        TextView count = (TextView) closeView.getChildAt(0);
        TextView close = (TextView) closeView.getChildAt(2);
        assertEquals(View.GONE, closeView.getVisibility());

        // 30 seconds total and 12 elapsed: 30 - 12 = 18 through "%ds" gives "18s", and the view
        // becomes visible.
        overlay.updateCountdownText(30, 12, "%ds");
        assertEquals(View.VISIBLE, closeView.getVisibility());
        assertEquals("18s", count.getText().toString());
        assertFalse(overlay.isCloseShown());

        // 31 elapsed is past the 30 total, so the countdown is over.
        overlay.updateCountdownText(30, 31, "%ds");
        assertEquals(View.GONE, count.getVisibility());
        assertTrue(overlay.isCloseShown());
        // One click reaches onCloseClick exactly once.
        close.performClick();
        assertEquals(1, closeClicks[0]);
    }
}
