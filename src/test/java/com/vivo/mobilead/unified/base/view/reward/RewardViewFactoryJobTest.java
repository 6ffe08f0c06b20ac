/*
 * Checks that RewardViewFactory.create picks the view class from the ad's action type and
 * orientation, and hands the ad to that view. Each ad comes from the helper, which puts the
 * material type, action type and page info under the keys the model reads. The web ad's view is
 * scanned for its web child, and the last URL that child loaded carries the mute flag given to the
 * factory. The portrait ad is checked for its class and for the ad instance and slot string the
 * view keeps.
 */
package com.vivo.mobilead.unified.base.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.view.web.RewardWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/** Issue 6, job 5: RewardViewFactory.create picks the reward view for the ad and binds the ad to it. The JSON keys are hidden: the ads are built with the same tokens. */
@RunWith(RobolectricTestRunner.class)
public class RewardViewFactoryJobTest {
    /**
     * Placed in the page info only; no assertion reads it back.
     */
    private static final String PAGE = "https://example.com/reward";

    /** An ad with its action and material type and its page info (the page's URL and its orientation: 2 landscape). */
    private static AdInfo ad(int actionType, int materialType, int orientation) throws Exception {
        // The keys come from two decoders, matching where the model reads each one.
        JSONObject page = new JSONObject().put(StringDecoderB.decode(new byte[]{}, 218), orientation)
                .put(StringDecoderB.decode(new byte[]{}, 34), PAGE);
        return new AdInfo(new JSONObject().put(StringDecryptor.decrypt2(new byte[]{}, 0), "ad-5")
                .put(StringDecoderB.decode(new byte[]{}, 41), materialType)
                .put(StringDecoderB.decode(new byte[]{}, 144), actionType)
                .put(StringDecryptor.decrypt2(new byte[]{}, 84), page));
    }

    @Test
    public void createPicksTheViewOfTheAdAndBindsTheAdToIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // a web-countdown ad (action type 44): the web reward view
        BaseRewardView web = RewardViewFactory.create(activity, ad(44, 2, 1), null, "slot-5", 1, 0, null, true);
        assertEquals(RewardVideoView2.class, web.getClass());
        RewardWebView page = null;
        // All children are scanned and the last web view found is kept; if none exists, page stays
        // null and the shadow lookup below fails.
        for (int i = 0; i < web.getChildCount(); i++) {
            View child = web.getChildAt(i);
            if (child instanceof RewardWebView) {
                page = (RewardWebView) child;
            }
        }
        // its page is told the mute state given to the factory (the last script it ran)
        assertTrue(shadowOf(page).getLastLoadedUrl().contains(":true}"));

        // a new-style ad (action type 45) with a portrait video: the portrait banner view, bound to the ad (a landscape
        // video gets the side banner view, whose app rating stops at its hidden star art names)
        AdInfo portrait = ad(45, 2, 1);
        // Set on the parsed ad object directly, not through the JSON, before create is called.
        portrait.getCountdownInfo().enabled = true;
        BaseRewardView banner = RewardViewFactory.create(activity, portrait, null, "slot-5", 1, 0, null, true);
        assertEquals(BannerAdView.class, banner.getClass());
        // The very instance passed in, not a copy, and the slot string is kept as sourceAppend.
        assertSame(portrait, ((BaseAdView2) banner).adInfo);
        assertEquals("slot-5", ((BaseAdView2) banner).sourceAppend);
    }
}
