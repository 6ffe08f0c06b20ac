/*
 * Builds ads from JSON and checks the views that show them. It covers an InterstitialAdView with
 * its three app entries and the privacy dialog the first of them opens, the AdContainerView's
 * ending card, and the slide that turns into a click. It also checks a CardAdView's text margins,
 * the alpha and visibility that ViewUtils reports, and a one-colour ad background drawn only once
 * its view has a size. Two helpers walk view trees, one to find a view of a type and one to
 * collect the texts shown.
 */
package com.vivo.ad.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.libExtention.AgreementManager;
import com.vivo.ad.interstitial.InterstitialAdView;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.view.banner.CardAdView;
import com.vivo.mobilead.unified.base.view.clickable.InterstitialTouchView;
import com.vivo.mobilead.unified.base.view.config.AdViewConfig;
import com.vivo.mobilead.util.AdViewHelper;
import com.vivo.mobilead.util.view.ViewUtils;
import com.welrovan.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/** Issue 7, job 10: the interstitial and the ad container's ending card bound to an ad built from JSON (hidden keys: same tokens). */
@RunWith(RobolectricTestRunner.class)
public class AdViewsJobTest {
    /**
     * Every JSON key here depends only on this index; the byte array is always empty.
     */
    private static String key(int index) {
        return StringDecoderB.decode(new byte[]{}, index);
    }

    /**
     * Searches depth first, the view itself before its children, and returns the first match or
     * null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects every TextView's text, buttons included, in the same depth-first order.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void interstitialAndEndingCardShowTheAdFromJson() throws Exception {
        // an app ad: title, description, its app, its developer page, and a close ad (repeat count 2, interaction type 1)
        JSONObject json = new JSONObject().put(key(0), "ad-1").put(key(34), "Play now").put(key(65), "A fine game")
                .put(key(64), new JSONObject().put(key(31), "Example Game").put(key(17), "About the game"))
                .put(key(230), new JSONObject().put(key(5), "Example Studio").put(key(106), "https://example.com/privacy"))
                .put(key(148), new JSONArray().put(new JSONObject().put(key(240), 2).put(key(65), 1)));
        AdInfo info = new AdInfo(json);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        List<Boolean> feedbackStates = new ArrayList<>();
        // The subclass puts in a bare InterstitialTouchView, skips the extra views and records
        // each feedback state, so the test can see when the dialog opens.
        InterstitialAdView interstitial = new InterstitialAdView(activity, info, info.getDownloadInfo(), null, "req-1", null, null, 0) {
            @Override
            public void initViews() {
                adContainer = new InterstitialTouchView(getContext());
                contentLayout.addView(adContainer);
            }

            @Override
            public void initExtraViews() {
            }

            @Override
            public void onFeedbackStateChanged(boolean state) {
                feedbackStates.add(state);
            }
        };
        activity.setContentView(interstitial);
        // the app ad's three entries; the first opens the dialog on the developer's privacy page
        LinearLayout entries = (LinearLayout) ((ViewGroup) interstitial.getChildAt(0)).getChildAt(1);
        assertEquals(3, entries.getChildCount());
        entries.getChildAt(0).performClick();
        // Idling runs the posted work that shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> shown = new ArrayList<>();
        texts(dialog.getWindow().getDecorView(), shown);
        assertTrue(shown.contains("Example Studio"));
        assertEquals("https://example.com/privacy",
                shadowOf(find(dialog.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        // Opening the dialog reported the feedback state once, as true.
        assertEquals(List.of(true), feedbackStates);

        // the container's ending card shows the ad; a slide over it is handed on as a click at (0, 0)
        List<ClickInfo> clicks = new ArrayList<>();
        AdContainerView container = new AdContainerView(activity);
        activity.setContentView(container);
        container.setAdModel(info, "req-1");
        // clicks::add collects each ClickInfo the container reports.
        container.setAdListener(clicks::add, new AdViewConfig());
        container.showEndingCard();
        // The ending card itself serves as the action button.
        assertEquals(container.endingCardView, container.getRewardEndingCardActionButton());
        assertEquals("Play now", find(container.endingCardView, TextView.class).getText().toString());
        long now = SystemClock.uptimeMillis();
        container.slideAreaView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Down at (10, 10), then a move to (10, 300) 50 ms later: a 290 px drag down the slide
        // area.
        container.slideAreaView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        assertEquals(1, clicks.size());
        assertEquals(0, clicks.get(0).x);
        // After the one click the slide area is hidden.
        assertEquals(View.GONE, container.slideAreaView.getVisibility());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void simpleCardKeepsItsTextWithinTheCard() throws Exception {
        AgreementManager.getManager(RuntimeEnvironment.getApplication()).markAgreed();
        // Setup is expected to throw once the SDK has its context; the exception is caught so the
        // test can go on.
        try {
            Robolectric.buildActivity(MainActivity.class).setup(); // the start hands the SDK its context
        } catch (Resources.NotFoundException stopsAfterTheSdkStarts) {
            // the privacy re-prompt after the SDK's start stops at a hidden resource name
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CardAdView card = new CardAdView(activity);
        card.bindAdData(new AdInfo(new JSONObject().put(key(0), "ad-1").put(key(34), "Play now")), 0);
        // the text's margins are 27 dp: 54 px at twice the base density
        TextView title = find(card, TextView.class);
        assertEquals("Play now", title.getText().toString());
        // The margin sits on the layout params of the text's parent.
        assertEquals(54, ((ViewGroup.MarginLayoutParams) ((View) title.getParent()).getLayoutParams()).topMargin);
        // the ad's report reads a text view's alpha and its parents
        assertEquals(100, ViewUtils.getMinAlphaPercent(title));
        card.setAlpha(0.5f);
        assertEquals(50, ViewUtils.getMinAlphaPercent(title));
        assertTrue(ViewUtils.getViewHierarchy(title).length() > 0);
        assertEquals(View.VISIBLE, ViewUtils.getEffectiveVisibility(title));
    }

    @Test
    public void adBackgroundIsDrawnOnceItsViewHasASize() throws Exception {
        // the ad's page config holds a background (type 2) of one colour and no image name
        JSONObject background = new JSONObject().put(key(254), 2)
                .put(StringDecryptor.decrypt2(new byte[0], 50), new JSONArray().put("#336699"));
        AdInfo info = new AdInfo(new JSONObject().put(key(0), "ad-1")
                .put(key(86), new JSONObject().put(key(56), new JSONArray().put(background))));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View notLaidOut = new View(activity);
        AdViewHelper.dispatchAllAdsDefault(activity, info, new TextView(activity), "", null, notLaidOut);
        // The view has no size yet, so no background is set.
        assertNull(notLaidOut.getBackground());
        View laidOut = new View(activity);
        laidOut.layout(0, 0, 40, 20);
        AdViewHelper.dispatchAllAdsDefault(activity, info, new TextView(activity), "", null, laidOut);
        // After a 40×20 layout the view gets a BitmapDrawable as its background.
        assertTrue(laidOut.getBackground() instanceof BitmapDrawable);
    }
}
