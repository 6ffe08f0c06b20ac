/*
 * MeasuringScrollView and CountdownTextView can both be created and placed in a layout. Each stops
 * with UnsatisfiedLinkError at its first native method: measuring for the scroll view and
 * construction for the countdown view.
 */
package com.ixletro.view;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.widget.MeasuringScrollView;
import com.welrovan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountdownTextViewTest {

    @Test
    public void widgetsGoIntoALayoutUntilTheirNativeParts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        // Adding the view needs no native code. Only measuring the parent reaches the child's
        // native onMeasure.
        layout.addView(new MeasuringScrollView(activity));
        // Builds an EXACTLY spec of 100 pixels, used for both width and height. It only has to be
        // a valid spec so that measure reaches the child.
        int spec = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        UnsatisfiedLinkError measure = assertThrows(UnsatisfiedLinkError.class, () -> layout.measure(spec, spec));
        assertTrue(measure.getMessage().contains("MeasuringScrollView.onMeasure"));

        // Supplies the countdown text and its text size, as a layout file would.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.countdownText, "5").addAttribute(R.attr.countdownTextSize, "20dp").build();
        UnsatisfiedLinkError build = assertThrows(UnsatisfiedLinkError.class, () -> new CountdownTextView(activity, attrs));
        // The error names oOOOOo0, the native method the constructor reaches.
        assertTrue(build.getMessage().contains("oOOOOo0"));
    }
}
