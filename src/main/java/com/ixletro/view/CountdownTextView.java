/*
 * Holds the state for a countdown view whose measuring, drawing and several operations are native
 * methods bound through JNI. The two-argument constructor copies colours, sizes and text from
 * styled attributes into fields, falling back to the defaults declared here, and then calls the
 * native oOOOOo0. Static accessors let other code read the callback, text and duration of a given
 * instance and replace its text and progress.
 */
package com.ixletro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.util.MsPtzjGEa;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.res.ids.AttrIdTable;

public class CountdownTextView extends View {
    private native void oOOOOo0();
    public interface Callback2 {}
    private static final String EMPTY_TEXT = "";
    private static final float DEFAULT_TEXT_SIZE = 50f;
    private static final float DEFAULT_STROKE_WIDTH = 5f;

    /**
     * Colours are ARGB ints: alpha 0x50 makes the default text colour partly transparent, while
     * alpha 0xff makes the default background opaque.
     */
    private static final int DEFAULT_TEXT_COLOR = 0x50555555;
    private static final int DEFAULT_BACKGROUND_COLOR = 0xff6adbfe;
    private static final int DEFAULT_STROKE_COLOR = Color.WHITE;
    private Callback2 callback;
    private Paint bgPaint;
    private Paint strokePaint;
    private TextPaint textPaint;
    private float strokeWidth;
    private int textColor;
    private String defaultText = EMPTY_TEXT;
    private String text;
    private float textSize;
    private StaticLayout textLayout;
    private int backgroundColor;
    private int strokeColor;
    private float progress = 0;
    /**
     * Starts at 5000 ms; in the Java shown here it is only read, through getDurationMillis.
     */
    private long durationMillis = 5000;
    CountDownTimer timer = null;

    static {
        // Calls MsPtzjGEa.classes2Init0 once, when the class is first initialised, so it runs
        // before any constructor of this class.
        MsPtzjGEa.classes2Init0(120);
    }

    // CTOR
    public CountdownTextView(Context context) {
        // Passing null attributes means the TypedArray values come only from the theme, and
        // otherwise from the fallbacks in the two-argument constructor.
        this(context, null);
    }
    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The INDEX_* constants are positions in AttrIdTable.styleableSearchAttrs, so they must
        // follow that array's order. The order of the reads below does not matter.
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIdTable.styleableSearchAttrs);
        textColor = ta.getColor(AttrIdTable.INDEX_ZERO, DEFAULT_TEXT_COLOR);
        strokeWidth = ta.getDimension(AttrIdTable.INDEX_TWO, DEFAULT_STROKE_WIDTH);
        backgroundColor = ta.getColor(AttrIdTable.INDEX_ONE, DEFAULT_BACKGROUND_COLOR);
        text = ta.getString(AttrIdTable.INDEX_THREE);
        // getString returns null for an absent attribute, and defaultText then keeps text
        // non-null.
        if (text == null) text = defaultText;
        textSize = ta.getDimension(AttrIdTable.INDEX_FIVE, DEFAULT_TEXT_SIZE);
        strokeColor = ta.getColor(AttrIdTable.INDEX_FOUR, DEFAULT_STROKE_COLOR);
        // After recycle the TypedArray must not be read, so every value is copied into a field
        // before this call.
        ta.recycle();
        // The native initialiser runs last, when every attribute field is already set.
        oOOOOo0();
    }
    public static Callback2 getCallback(CountdownTextView view) {
        return view.callback;
    }
    // Getter
    public static String getText(CountdownTextView view) {
        return view.text;
    }

    public static long getDurationMillis(CountdownTextView view) {
        return view.durationMillis;
    }

    public static float setProgress(CountdownTextView textView, float value) {
        // The assignment expression evaluates to the stored value, which is returned. No
        // invalidate or redraw is requested here.
        return textView.progress = value;
    }

    public static String setText(CountdownTextView textView, String value) {
        return textView.text = value;
    }

    public native void o0OOO0oo(Callback2 callback2);
    @Override
    public native void onDraw(Canvas canvas);
    public native void o0O0oo0(String text1);
    public native void O0OO(long currentMillis);
    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
    public native void ooo(long millis);
    public native void Oo0O0oo();

}
