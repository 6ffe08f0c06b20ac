/*
 * Shows text laid over an image, with both stretched to fill a FrameLayout, and can clip the whole
 * view to a rounded rectangle and stroke a border around it. The constructor adds the image child
 * first and the text child second, so the text draws above the image. draw() applies the corner
 * clip before any children are drawn. dispatchDraw() then paints the border over them, so the same
 * clip also cuts the border's corners. The other setters forward styling to one of the children,
 * and the IView methods map the virtual-view measure and layout calls onto the ordinary View ones.
 */
package com.vivo.mobilead.unified.base.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.VOpenLog;

import java.io.File;

import app.decode.StringDecryptor;

public class RoundImageTextView extends FrameLayout implements IView {

    private NativeImageImp imageView;
    private TextView textView;

    /**
     * Corner radii in canvas pixels, passed straight into the clip path; when all four are zero,
     * clipping is off.
     */
    private int topLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomLeftRadius = 0;
    private int bottomRightRadius = 0;

    /**
     * Stroke width in pixels after unit conversion; a value of zero or less means no border is
     * drawn.
     */
    private float borderWidth;

    /**
     * Reused on every rounded draw, so no new path and rect are allocated per frame.
     */
    private Path clipPath = new Path();
    private RectF clipRect = new RectF();

    public RoundImageTextView(Context context) {
        super(context);
        // 图片
        imageView = new NativeImageImp(context);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(imageView, params);
        // FIT_XY stretches the picture to the full view size and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // 文字
        textView = new TextView(context);
        // Transparent so the image behind the text stays visible until setTvBg changes it.
        textView.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams params1 =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        params1.gravity = Gravity.CENTER;
        addView(textView, params1);

        // A FrameLayout with no background is otherwise marked as not drawing, and its parent may
        // then call dispatchDraw directly and skip the overridden draw() that does the clipping.
        setWillNotDraw(false);
    }

    public void loadImage(byte[] data, File src) {
        imageView.decode2Src(data, src);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // Fast path: with no rounding the view draws exactly as a plain FrameLayout.
            if (topLeftRadius == 0
                    && topRightRadius == 0
                    && bottomLeftRadius == 0
                    && bottomRightRadius == 0) {
                super.draw(canvas);
                return;
            }

            // The clip bounds come from the measured size and start at the view's own origin.
            clipRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            clipPath.reset();
            // addRoundRect takes x and y radius pairs starting at top-left and going top-right,
            // bottom-right, bottom-left; each corner is circular because both values of its pair
            // match.
            float[] radius =
                    new float[] {
                        topLeftRadius,
                        topLeftRadius,
                        topRightRadius,
                        topRightRadius,
                        bottomRightRadius,
                        bottomRightRadius,
                        bottomLeftRadius,
                        bottomLeftRadius
                    };
            clipPath.addRoundRect(clipRect, radius, Path.Direction.CCW);
            canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
        } catch (Exception e) {
            // A drawing failure is logged with its message and not thrown out of the draw pass.
            VOpenLog.w(StringDecryptor.decrypt(new byte[] {}, 95), "" + e.getMessage());
        }
    }

    public void setTextSizeWithUnit(int unit, float value) {
        textView.setTextSize(unit, value);
    }

    public void setBorderWidth(int unit, float width) {
        // Converts to pixels with the display metrics; for example, unit COMPLEX_UNIT_DIP and
        // width 1 on a density-3 screen gives 3.
        borderWidth = TypedValue.applyDimension(unit, width, getResources().getDisplayMetrics());
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the border stroke lands on top of the image and the text.
        super.dispatchDraw(canvas);
        if (borderWidth > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            // The border colour follows the current text colour, so setTextColor also recolours
            // the border.
            paint.setColor(textView.getCurrentTextColor());
            // A stroke is centred on its path, so an inset of half the width keeps the whole
            // stroke inside the view; a width of 4 gives a rectangle from 2 to getWidth() - 2.
            float half = borderWidth / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
        }
    }

    public void setTextStyle(Typeface typeface, int style) {
        textView.setTypeface(typeface, style);
    }

    public void setLineSpacingValues(float spacingAdd, float spacingMult) {
        textView.setLineSpacing(spacingAdd, spacingMult);
    }

    @Override
    public void comLayout(int i, int i2, int i3, int i4) {
        layout(i, i2, i3, i4);
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void measureComponent(int i, int i2) {
        measure(i, i2);
    }

    @Override
    public void onComLayout(boolean z, int i, int i2, int i3, int i4) {
        onLayout(z, i, i2, i3, i4);
    }

    @Override
    public void onComMeasure(int i, int i2) {
        onMeasure(i, i2);
    }

    /**
     * The radius setters only store the value, which shows on the next draw because they don't
     * invalidate.
     */
    public void setBorderBottomLeftRadius(int bottomLeftRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
    }

    public void setBorderBottomRightRadius(int bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
    }

    public void setBorderTopLeftRadius(int topLeftRadius) {
        this.topLeftRadius = topLeftRadius;
    }

    public void setBorderTopRightRadius(int topRightRadius) {
        this.topRightRadius = topRightRadius;
    }

    public void setEllipsize(TextUtils.TruncateAt truncateAt) {
        textView.setEllipsize(truncateAt);
    }

    public void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public void setLines(int lines) {
        textView.setLines(lines);
    }

    public void setMaxEms(int maxEms) {
        textView.setMaxEms(maxEms);
    }

    public void setMaxHeight(int maxHeight) {
        textView.setMaxHeight(maxHeight);
    }

    public void setMaxLines(int maxLines) {
        textView.setMaxLines(maxLines);
    }

    public void setMaxWidth(int maxWidth) {
        textView.setMaxWidth(maxWidth);
    }

    public void setPaintFlags(int paintFlags) {
        textView.setPaintFlags(paintFlags);
    }

    /**
     * Sets the image child's bitmap directly; loadImage instead hands raw data and a source file
     * to the image child.
     */
    public void setPicBg(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int textColor) {
        textView.setTextColor(textColor);
    }

    public void setTvBg(int tvBg) {
        textView.setBackgroundColor(tvBg);
    }
}
