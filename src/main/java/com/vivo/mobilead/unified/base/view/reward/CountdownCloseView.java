/*
 * Builds a horizontal strip of a countdown label, a thin divider and a close label, and switches
 * which of them are visible as playback advances. Callers pass duration and progress to
 * updateCountdownText, showCountdown or showFormattedCountdown. These methods ignore negative
 * inputs and subtract progress from duration, and any text they write goes through setCountText,
 * which also makes the strip itself visible. Once the remaining time drops below zero,
 * hideCountdown leaves only the close label. Outside showAllViews, the divider is turned on only
 * next to a visible close label. Taps on the close label go to whatever listener setCloseListener
 * last stored.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;

import app.decode.StringDecryptor;

public class CountdownCloseView extends LinearLayout {
    private TextView countText;
    private View divider;
    private TextView closeText;
    /**
     * Read at tap time by the close label's handler, so it can be set or replaced at any point;
     * while it is null, taps on the close label do nothing.
     */
    private OnClickListener closeListener;

    public CountdownCloseView(Context context) {
        this(context, null);
    }

    public CountdownCloseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance builds its children through
     * initViews.
     */
    public CountdownCloseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 198)));
        setGravity(Gravity.CENTER_VERTICAL);

        countText = new TextView(context);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countText.setTextColor(Color.WHITE);
        // Turning off font padding keeps the label's height close to its 12dp text size.
        countText.setIncludeFontPadding(false);

        divider = new View(context);
        // The divider is a 1dp by 12dp bar with an 8dp gap on each side, converted to pixels for
        // the current density.
        LinearLayout.LayoutParams dividerParams = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 12));
        dividerParams.leftMargin = DensityUtils.dip2px(context, 8);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 8);
        divider.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 106)));
        // The divider and the close label both start hidden, so a new strip shows only the count
        // label, which keeps its default visibility.
        divider.setVisibility(View.GONE);

        closeText = new TextView(context);

        closeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        closeText.setTextColor(Color.WHITE);
        // Calling through the field lets setCloseListener swap or clear the callback without
        // registering a new handler on the label.
        closeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
        closeText.setId(AdViewUtils.newViewId());
        closeText.setText(StringDecryptor.decrypt2(new byte[]{}, 68));
        closeText.setIncludeFontPadding(false);
        closeText.setVisibility(View.GONE);

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.rightMargin = DensityUtils.dip2px(context, 23);
        relativeLayoutParams.topMargin = DensityUtils.dip2px(context, 27);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // The order of these calls sets the order on screen, left to right: count, divider, close.
        addView(countText);
        addView(divider, dividerParams);
        addView(closeText);

    }

    /**
     * Remaining time is duration minus progress, and countdownText is a String.format pattern that
     * receives that integer. Example: duration 15 and progress 10 give 5, which is formatted and
     * shown; progress 16 gives -1, which hands off to hideCountdown. A result of 0 is still shown.
     * Negative inputs leave the view unchanged.
     */
    public void updateCountdownText(int duration, int progress, String countdownText) {
        if(duration < 0 || progress < 0) {
            return;
        }

        int countdown = duration - progress;
        if(countdown < 0) {
            hideCountdown();
        } else {
            String formattedTime = String.format(countdownText, countdown);
            setCountText(formattedTime);
            // The divider appears only once the close label is visible, so the count stays alone
            // until close is shown.
            if (closeText.getVisibility() == View.VISIBLE && divider.getVisibility() != View.VISIBLE) {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Writes the raw difference as plain digits, e.g. duration 30 and progress 12 give "18", and
     * also makes the close label and divider visible. Unlike updateCountdownText, it never
     * switches to hideCountdown.
     */
    public void showCountdown(int duration, int progress) {
        if(duration < 0 || progress < 0) {
            return;
        }
        String time = String.valueOf(duration - progress);
        setCountText(time);
        closeText.setVisibility(View.VISIBLE);
        if (closeText.getVisibility() == View.VISIBLE && divider.getVisibility() != View.VISIBLE) {
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * State after the countdown ends: count and divider gone, close visible. Each change is
     * guarded, so views already in the target state are left alone.
     */
    public void hideCountdown() {
        if(countText != null && countText.getVisibility() != View.GONE) {
            countText.setVisibility(View.GONE);
        }
        if(divider != null && divider.getVisibility() != View.GONE) {
            divider.setVisibility(View.GONE);
        }
        if(closeText != null && closeText.getVisibility() != View.VISIBLE) {
            closeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null text is ignored. Writing text also makes the count label and this whole strip
     * visible, so a hidden strip reappears on the next countdown update.
     */
    public void setCountText(String text) {
        if (text == null) {
            return;
        }

        if (countText != null) {
            if (countText.getVisibility() != View.VISIBLE) {
                countText.setVisibility(View.VISIBLE);
            }
            countText.setText(text);
        }
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    public void setCloseText(String text) {
        closeText.setText(text);
    }

    /**
     * Changes only whether the close label is clickable, not whether it is shown;
     * setClose(VISIBLE) makes it clickable again.
     */
    public void setCloseEnable(boolean enable) {
        closeText.setClickable(enable);
    }

    public boolean isCloseVisible() {
        return closeText != null && closeText.getVisibility() == View.VISIBLE;
    }

    public void setCloseListener(OnClickListener listener) {
        this.closeListener = listener;
    }

    /**
     * Acts only when the visibility actually changes. Switching to VISIBLE also enables the label
     * and makes it clickable, which undoes an earlier setCloseEnable(false). Passing the current
     * visibility leaves clickability as it was.
     */
    public void setClose(int visibility) {
        if (closeText != null && closeText.getVisibility() != visibility) {
            closeText.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                closeText.setClickable(true);
                closeText.setEnabled(true);
            }
        }
    }

    /**
     * Shows the close label, and adds the divider only if the count label is visible, so a
     * close-only strip after hideCountdown gets no stray divider.
     */
    public void showCloseWithDivider() {
        if (closeText != null && closeText.getVisibility() != View.VISIBLE) {
            closeText.setVisibility(View.VISIBLE);
        }
        if (countText != null && countText.getVisibility() == View.VISIBLE && divider != null && divider.getVisibility() != View.VISIBLE) {
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes all three children visible without checking whether a countdown is running.
     */
    public void showAllViews() {
        if (countText != null && countText.getVisibility() != View.VISIBLE) {
            countText.setVisibility(View.VISIBLE);
        }
        if (divider != null && divider.getVisibility() != View.VISIBLE) {
            divider.setVisibility(View.VISIBLE);
        }
        if (closeText != null && closeText.getVisibility() != View.VISIBLE) {
            closeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each string is parsed by ColorUtils.parseColor and applied to one child: count text color,
     * divider background, close text color.
     */
    public void setColors(String countTextArgb, String dividerArgb, String closeTextArgb) {
        int countTextColor = ColorUtils.parseColor(countTextArgb);
        int dividerColor = ColorUtils.parseColor(dividerArgb);
        int closeTextColor = ColorUtils.parseColor(closeTextArgb);
        
        countText.setTextColor(countTextColor);
        divider.setBackgroundColor(dividerColor);
        closeText.setTextColor(closeTextColor);
    }

    /**
     * One parsed color is applied to both labels and to the divider background.
     */
    public void setTextColor(String argb) {
        int countTextColor = ColorUtils.parseColor(argb);
        
        countText.setTextColor(countTextColor);
        closeText.setTextColor(countTextColor);
        divider.setBackgroundColor(countTextColor);
    }

    /**
     * Takes a format pattern from StringDecryptor and runs the same path as updateCountdownText,
     * so negative remaining time hides the count here too.
     */
    public void showFormattedCountdown(int duration, int progress) {
        String countdownText = StringDecryptor.decrypt2(new byte[]{}, 78);
        updateCountdownText(duration, progress, countdownText);
    }
}
