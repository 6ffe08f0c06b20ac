/*
 * A TextView subclass whose measuring and drawing are native. By default the text size is bounded
 * by a maximum of 10 and a minimum of 6, with a margin of 4. The native getters and setters read
 * and change these bounds and the margin.
 */
package view.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.util.MsPtzjGEa;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {
    static {MsPtzjGEa.classes2Init0(293);}
    private float mMaxTextSize = 10;
    private float mMinTextSize = 6;
    private float mMargin = 4;
    private int mAnchor;

    public AutoSizeTextView(Context context) {
        this(context, null);
        // The three-argument constructor already runs a(context, attrs), so through chaining this
        // form runs it three times and the two-argument form runs it twice.
        a(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        a(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        a(context, attrs);
    }

    private native void a(Context context, AttributeSet attrs);

    @Override
    public native void onDraw(Canvas canvas);

    public native int a(Paint paint, String text);

    public native float getmMaxTextSize();

    public native float getmMinTextSize();

    public native void setmMaxTextSize(float mMaxTextSize);

    public native void setmMinTextSize(float mMinTextSize);

    public native float getmMargin();

    public native void setmMargin(float mMargin);

    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
}
