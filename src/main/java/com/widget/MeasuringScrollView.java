/*
 * A ScrollView subclass whose onMeasure is implemented in native code. Each constructor stores the
 * Context it receives. The static block calls MsPtzjGEa.classes2Init0(56) once, during class
 * initialization.
 */
package com.widget;

import android.content.Context;
import android.support.util.MsPtzjGEa;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MeasuringScrollView extends ScrollView {
    private Context context;

    static {
        MsPtzjGEa.classes2Init0(56);
    }

    public MeasuringScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public MeasuringScrollView(Context context, AttributeSet attributeSet) {
        // The two-argument form passes a default style attribute of 0 explicitly instead of going
        // through the superclass's two-argument constructor.
        super(context, attributeSet, 0);
        this.context = context;
    }

    public MeasuringScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
    }

    /**
     * Receives the width and height MeasureSpecs; the View contract requires an implementation to
     * call setMeasuredDimension, otherwise layout throws IllegalStateException.
     */
    @Override
    public native void onMeasure(int i, int i2);
}
