/*
 * A builder collects the ad, the source string, the listeners and a clickable flag; build creates
 * the view and hands the builder over through update, and the view keeps it and reads it on every
 * tap. onClick takes the current builder and opens a ReasonDialog whose show and dismiss callbacks
 * reach the three optional listeners in a fixed order. The AdContentListener hears clickable false
 * on show and true on dismiss, tagged with sourceAppend, so a host can block its own taps while
 * the dialog is up.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.ad.dialog.listener.AdContentListener;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.FeedbackDialog;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The ad's small feedback entry (put at a corner of banners, interstitials and reward views): a tap opens the
 * dislike dialog ({@link ReasonDialog}) for the ad; its show and dismiss reach the listeners the builder holds.
 */
public class AdContentView extends LinearLayout implements View.OnClickListener {
    /**
     * Null until update runs; while it is null, refresh and onClick do nothing.
     */
    private AdContentViewBuilder builder;

    /**
     * Private so instances come only from AdContentViewBuilder.build, which always attaches a
     * builder.
     */
    private AdContentView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // The visible entry is a 16dp grey oval drawn by a GradientDrawable, with the size turned
        // into pixels first.
        ImageView icon = new ImageView(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.GRAY);
        icon.setImageDrawable(shape);
        int size = DensityUtils.dip2px(context, 16);
        addView(icon, new LayoutParams(size, size));
        setOnClickListener(this);
    }

    public void update(AdContentViewBuilder builder) {
        this.builder = builder;
        // Reapplying the flag here means a second update, or a builder changed after build
        // followed by refresh, takes effect at once.
        refresh();
    }

    public void refresh() {
        if (builder != null) {
            // With clickable false the view ignores taps even though it stays its own click
            // listener.
            setClickable(builder.clickable);
        }
    }

    @Override
    public void onClick(View v) {
        if (builder == null) {
            return;
        }
        // Kept in a final local so the dialog callbacks use the builder that opened them even if
        // update swaps it later.
        final AdContentViewBuilder b = builder;
        new ReasonDialog.Builder(getContext())
                .setAdInfo(b.adInfo)
                .setSource(b.sourceAppend)
                .setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // On show: the plain show listener first, then the feedback callback, then
                        // the clickable change; dismiss keeps the same order.
                        if (b.showListener != null) {
                            b.showListener.onShow(dialog);
                        }
                        if (b.dialogCallback != null) {
                            b.dialogCallback.onShow();
                        }
                        if (b.adContentListener != null) {
                            b.adContentListener.onClickableChanged(b.sourceAppend, false);
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (b.dismissListener != null) {
                            b.dismissListener.onDismiss(dialog);
                        }
                        if (b.dialogCallback != null) {
                            b.dialogCallback.dismiss();
                        }
                        if (b.adContentListener != null) {
                            b.adContentListener.onClickableChanged(b.sourceAppend, true);
                        }
                    }
                })
                .show2();
    }

    /**
     * Setters return this for chaining; the view reads these fields again on each tap.
     */
    public static class AdContentViewBuilder {
        private final Context context;
        private final AdInfo adInfo;
        private final String sourceAppend;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;
        private FeedbackDialog.DialogCallback dialogCallback;
        private AdContentListener adContentListener;
        /**
         * Starts true so a built view reacts to taps unless told otherwise.
         */
        private boolean clickable = true;

        public AdContentViewBuilder(Context context, AdInfo adInfo, String sourceAppend) {
            this.context = context;
            this.adInfo = adInfo;
            this.sourceAppend = sourceAppend;
        }

        public AdContentViewBuilder setOnShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public AdContentViewBuilder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public AdContentViewBuilder setDialogCallback(FeedbackDialog.DialogCallback dialogCallback) {
            this.dialogCallback = dialogCallback;
            return this;
        }

        public AdContentViewBuilder setAdContentListener(AdContentListener adContentListener) {
            this.adContentListener = adContentListener;
            return this;
        }

        public AdContentViewBuilder setClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public AdContentView build() {
            // The builder's context makes the view, and the dialog later uses that same context
            // through getContext.
            AdContentView view = new AdContentView(context);
            view.update(this);
            return view;
        }
    }
}
