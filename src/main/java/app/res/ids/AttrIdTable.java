/*
 * Exposes the generated attribute set of the countdown view and the position of each attribute
 * within it. Pass these to the getters of a TypedArray obtained with styleableSearchAttrs; the
 * values come from R, so each constant is valid only against that array.
 */
package app.res.ids;

import com.welrovan.R;

/**
 * The countdown view's styleable attributes and the index of each in them.
 */
public class AttrIdTable {
    public static final int[] styleableSearchAttrs = R.styleable.CountdownTextView;
    public static final int INDEX_ZERO = R.styleable.CountdownTextView_countdownTextColor;
    public static final int INDEX_ONE = R.styleable.CountdownTextView_countdownBackgroundColor;
    public static final int INDEX_TWO = R.styleable.CountdownTextView_countdownStrokeWidth;
    public static final int INDEX_THREE = R.styleable.CountdownTextView_countdownText;
    public static final int INDEX_FOUR = R.styleable.CountdownTextView_countdownStrokeColor;
    public static final int INDEX_FIVE = R.styleable.CountdownTextView_countdownTextSize;
}
