/*
 * Image view for a close button that shows a bitmap loaded through DrawableLoader on a transparent
 * background and takes focus when touched.
 */
package com.vivo.ad.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.util.DrawableLoader;

import decode.StringDecoder;

public class CloseButtonView extends ImageView implements View.OnTouchListener {

    public CloseButtonView(Context context) {
        // Every constructor leads to the three-argument one, so setupView runs exactly once.
        this(context, (AttributeSet)null);
    }

    public CloseButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloseButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setupView();
    }

    private void setupView() {
        this.setBackgroundColor(0x00000000);

        Bitmap bitmap = DrawableLoader.loadBitmap(getContext(), StringDecoder.decode(new byte[]{}, 133));

        this.setImageBitmap(bitmap);

        // Focusable in touch mode, so the requestFocus call in onTouch can actually take focus.
        this.setOnTouchListener(this);
        this.setFocusableInTouchMode(true);
        this.setFocusable(true);
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        requestFocus();
        // Returning false leaves the event unconsumed, so normal click handling still runs.
        return false;
    }
}
