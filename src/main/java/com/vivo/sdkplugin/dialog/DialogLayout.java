/*
 * A vertical white LinearLayout built in code. It holds a black title, a dark grey content text,
 * then a row of blue buttons, all with centred text. The style decides only whether the left
 * button is shown. All four text views are created in every case and handed out through getters
 * for the dialog to fill.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

// The dialogs' layout, built in code: a title, a content text and two buttons side by side.
public class DialogLayout extends LinearLayout {
    public enum Style { NORMAL, TIP }

    private final TextView titleTextView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    public DialogLayout(Context context) {
        this(context, Style.NORMAL);
    }

    public DialogLayout(Context context, Style style) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        titleTextView = text(context, Color.BLACK);
        contentView = text(context, Color.DKGRAY);
        addView(titleTextView);
        addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        leftButton = text(context, Color.BLUE);
        rightButton = text(context, Color.BLUE);
        // Width 0 with weight 1 makes the buttons share the row's width equally. In TIP style the
        // right button fills the row alone.
        LayoutParams half = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        // In TIP style the left button is still created but never added, so getLeftButton returns
        // a view that is not on screen.
        if (style != Style.TIP) {
            buttons.addView(leftButton, half);
        }
        buttons.addView(rightButton, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(buttons);
    }

    private static TextView text(Context context, int color) {
        TextView view = new TextView(context);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Full width and wrap-content height, for the code that adds this layout.
     */
    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
