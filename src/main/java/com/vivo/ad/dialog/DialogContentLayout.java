/*
 * Caps how tall the layout measures itself, whatever height its parent offers.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.widget.LinearLayout;

/** The dislike dialog's content: a LinearLayout no taller than the given height in pixels (its list scrolls beyond). */
public class DialogContentLayout extends LinearLayout {
    private final int maxHeight;

    public DialogContentLayout(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // An UNSPECIFIED spec or one larger than maxHeight becomes AT_MOST maxHeight; for example
        // EXACTLY 800 with maxHeight 600 turns into AT_MOST 600, while EXACTLY 400 passes
        // unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
