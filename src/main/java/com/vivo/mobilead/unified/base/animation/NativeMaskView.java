/*
 * Each setter stores its value and calls invalidate, so the next onDraw repaints with the new
 * colour and alpha.
 */
package com.vivo.mobilead.unified.base.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/** The Android view behind MaskView: fills itself with the mask colour at the mask's alpha. */
public class NativeMaskView extends View {
    private int maskColor;
    private float maskAlpha = 1f;

    public NativeMaskView(Context context) {
        super(context);
    }

    public void setMaskColor(int color) {
        maskColor = color;
        invalidate();
    }

    public void setMaskAlpha(float alpha) {
        maskAlpha = alpha;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The colour's own alpha is scaled by maskAlpha and cut to an int: a colour alpha of 200
        // at maskAlpha 0.5 gives 100. maskAlpha is not clamped to 0..1 here.
        int alpha = (int) (Color.alpha(maskColor) * maskAlpha);
        canvas.drawColor(Color.argb(alpha, Color.red(maskColor), Color.green(maskColor), Color.blue(maskColor)));
    }
}
