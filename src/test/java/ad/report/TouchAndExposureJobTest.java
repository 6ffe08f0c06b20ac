/*
 * Checks how ViewExposureReporter and TouchReporter turn touches and view geometry into
 * ParamBundle text slots. At xhdpi one dp is two pixels, so the pixel values set here appear
 * halved. The test lays out a 200 by 100 px view, records a down and an up touch, builds an
 * exposure report, and then drives TouchReporter through the static plugin state f.touchState.
 */
package ad.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.m0.f;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.core.ParamBundle;
import host.AdHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class TouchAndExposureJobTest {

    @Test
    public void touchesInDpAndViewSizeInTheBundle() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        // An explicit measure and layout gives the view its 200 by 100 px size without waiting for
        // a real frame.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 400);

        ParamBundle bundle = new ParamBundle();
        AdHost host = new AdHost();
        ViewExposureReporter exposure = new ViewExposureReporter(view, host, ParamBundle::new, 1);
        exposure.recordTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 60, 0), false, bundle, 20, 0);
        exposure.recordTouch(MotionEvent.obtain(0, 5, MotionEvent.ACTION_UP, 40, 60, 0), false, bundle, 20, 0);
        // Both positions come out as 30: the recorded pixel values are halved at this density.
        assertEquals("30", bundle.textSlot04);
        assertEquals("30", bundle.textSlot07);

        // Visibility data goes into the report only while this static flag is on.
        ViewExposureReporter.visibilityEnabled = true;
        ParamBundle report = exposure.buildReport();
        // The view's 200 by 100 px size reads as 100 by 50 dp.
        assertEquals("100", report.textSlot11);
        assertEquals("50", report.textSlot12);
        assertEquals("0", report.textSlot09);
        assertEquals("1", report.textSlot19);
        assertEquals("100", report.textSlot21);

        // Touch monitoring reports through the network plugin's state: down at 40 dp - 10 px offset.
        TouchReporter touch = new TouchReporter(activity, ParamBundle::new);
        // Both flags are static and must be set before reportTouch for the touch fields to be
        // filled.
        TouchReporter.touchReportEnabled = true;
        TouchReporter.exposureEnabled = false;
        f.touchState = new JSONObject().put("data", 2).put("offsetx", "10").put("caller", "c");
        ParamBundle touches = new ParamBundle();
        touch.reportTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 90, 60, 0), false, touches, 0, 0);
        assertEquals("2", touches.textSlot76);
        // Slot 78 is the 60 px y halved to 30 dp; no offset applies on this axis.
        assertEquals("40", touches.textSlot77);
        assertEquals("30", touches.textSlot78);
        assertEquals("c", touches.textSlot79);
        // With an empty state, the up touch writes -999 to slot 81 and leaves slot 83 unset.
        f.touchState = new JSONObject();
        touch.reportTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 90, 60, 0), false, touches, 0, 0);
        assertEquals("-999", touches.textSlot81);
        assertNull(touches.textSlot83);
        // The static state is cleared so that other tests do not see this JSON.
        f.touchState = null;
    }
}
