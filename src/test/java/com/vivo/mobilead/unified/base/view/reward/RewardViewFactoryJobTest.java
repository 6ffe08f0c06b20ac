package com.vivo.mobilead.unified.base.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import com.libExtention.AgreementManager;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.view.web.RewardWebView;
import com.welrovan.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;
import decode.StringDecoder;

/** Issue 6, job 5: RewardViewFactory.create picks the reward view for the ad and binds the ad to it. The JSON keys are hidden: the ads are built with the same tokens. */
@RunWith(RobolectricTestRunner.class)
public class RewardViewFactoryJobTest {
    private static final String PAGE = "https://example.com/reward";

    /** An ad with its action and material type and its page info (the page's URL and its orientation: 2 landscape). */
    private static AdInfo ad(int actionType, int materialType, int orientation) throws Exception {
        return new AdInfo(adJson(actionType, materialType, orientation));
    }

    private static JSONObject adJson(int actionType, int materialType, int orientation) throws Exception {
        JSONObject page = new JSONObject().put(StringDecoderB.decode(new byte[]{}, 218), orientation)
                .put(StringDecoderB.decode(new byte[]{}, 34), PAGE);
        return new JSONObject().put(StringDecryptor.decrypt2(new byte[]{}, 0), "ad-5")
                .put(StringDecoderB.decode(new byte[]{}, 41), materialType)
                .put(StringDecoderB.decode(new byte[]{}, 144), actionType)
                .put(StringDecryptor.decrypt2(new byte[]{}, 84), page);
    }

    @Test
    public void createPicksTheViewOfTheAdAndBindsTheAdToIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // a web-countdown ad (action type 44): the web reward view
        BaseRewardView web = RewardViewFactory.create(activity, ad(44, 2, 1), null, "slot-5", 1, 0, null, true);
        assertEquals(RewardVideoView2.class, web.getClass());
        RewardWebView page = null;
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
        portrait.getCountdownInfo().enabled = true;
        BaseRewardView banner = RewardViewFactory.create(activity, portrait, null, "slot-5", 1, 0, null, true);
        assertEquals(BannerAdView.class, banner.getClass());
        assertSame(portrait, ((BaseAdView2) banner).adInfo);
        assertEquals("slot-5", ((BaseAdView2) banner).sourceAppend);

        // web ads, plain and countdown, whose play config mutes them: the view's sound state follows the config, not the factory's
        // (the countdown view reads the SDK's video cache, which the app's start sets up)
        AgreementManager.getManager(activity).markAgreed();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
        } catch (Resources.NotFoundException stopsAfterTheSdkStarts) {
            // the privacy re-prompt after the SDK's start stops at a hidden resource name
        }
        JSONObject mutingConfig = new JSONObject().put(StringDecoder.decode(new byte[]{}, 98), 0);
        AdInfo muted = new AdInfo(adJson(44, 2, 1).put(StringDecoderB.decode(new byte[]{}, 86), mutingConfig));
        BaseRewardView mutedWeb = RewardViewFactory.create(activity, muted, null, "slot-5", 1, 0, null, false);
        assertEquals(RewardVideoView2.class, mutedWeb.getClass());
        assertTrue((boolean) ReflectionHelpers.getField(mutedWeb, "muted"));
        muted.getCountdownInfo().enabled = true;
        BaseRewardView countdown = RewardViewFactory.create(activity, muted, null, "slot-5", 1, 0, null, false);
        assertEquals(RewardVideoView3.class, countdown.getClass());
        assertTrue((boolean) ReflectionHelpers.getField(countdown, "muted"));

        // a template view with no sound toggle takes the mute
        BaseAdView template = new BaseAdView(activity, null, 5);
        template.setMute(true);
    }
}
