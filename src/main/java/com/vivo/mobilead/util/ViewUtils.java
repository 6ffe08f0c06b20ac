/*
 * Builds and places the single-line text views that ad layouts carry, reusing a view the caller
 * already holds. Callers keep the returned TextView and pass it back on the next call, so each
 * view is created once and then only given new text and moved. detach takes a view out of its old
 * parent before it is added again. Clicks report the last touch's coordinates through the listener
 * given to createTextView.
 */
package com.vivo.mobilead.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.FeedbackDialog;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.base.callback.AdListener;
import com.vivo.mobilead.unified.base.callback.RewardAdCallback;

/**
 * The small text lines that ad views attach: the title line (the app's developer; the reward ad's
 * tip) and the score line (the app's rating). Each helper takes the view made before and hands
 * back the one shown.
 */
public class ViewUtils {

    /** Attaches the title line to the parent; returns it, or the given view when the ad has none. */
    public static TextView attachTitleView(Context context, ViewGroup parent, AdInfo adInfo, TextView titleView, AdClickCallback listener) {
        // A null ad, a missing end page or an empty developer all give an empty title, and then no
        // view is created or moved.
        String title = getTitleText(adInfo);
        if (parent == null || TextUtils.isEmpty(title)) {
            return titleView;
        }
        if (titleView == null) {
            // The view is created at text size 10. The listener is fixed at creation, so a reused
            // view keeps the listener it was first given.
            titleView = createTextView(context, 10, listener);
        }
        titleView.setText(title);
        // Only a view that is not yet in this parent is moved, so repeated calls keep its place
        // among the parent's children.
        if (titleView.getParent() != parent) {
            detach(titleView);
            parent.addView(titleView);
        }
        return titleView;
    }

    /**
     * Shows the title line over the layout while enabled (at its bottom, at the left in landscape)
     * and takes it away while not.
     */
    public static TextView updateTitleView(Context context, boolean enabled, boolean landscape, RelativeLayout parent, AdInfo adInfo, TextView titleView, AdClickCallback listener) {
        // Disabling only detaches the view; it is still returned, so the caller can attach it
        // again later without building it anew.
        if (!enabled) {
            detach(titleView);
            return titleView;
        }
        titleView = attachTitleView(context, parent, adInfo, titleView, listener);
        // Layout is set only when the view ends up in this parent. A null view, or one still held
        // by another parent, is left as it is.
        if (titleView != null && titleView.getParent() == parent) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Landscape pins the title to the bottom-left corner; portrait centres it along the
            // bottom.
            params.addRule(landscape ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.CENTER_HORIZONTAL);
            titleView.setLayoutParams(params);
            // Moves the view to the end of the child list, so it draws above the siblings already
            // in the layout.
            titleView.bringToFront();
        }
        return titleView;
    }

    /** Whether the ad's app has a rating to show. */
    public static boolean shouldShowScore(Context context, ViewGroup parent, AdInfo adInfo) {
        AppInfo appInfo = adInfo == null ? null : adInfo.getDownloadInfo();
        // A rating of 0 or below counts as no rating, as does a missing context, parent, ad or
        // download info.
        return context != null && parent != null && appInfo != null && appInfo.getRatio() > 0;
    }

    /** Adds the score line (the rating to one decimal) to the parent; returns it. */
    public static TextView addScoreView(Context context, ViewGroup parent, ViewGroup.LayoutParams params, AdInfo adInfo, int textSize, TextView scoreView, AdClickCallback listener) {
        if (!shouldShowScore(context, parent, adInfo)) {
            return scoreView;
        }
        if (scoreView == null) {
            scoreView = createTextView(context, textSize, listener);
        }
        // Rounds to one decimal by scaling: a ratio of 4.26 becomes round(42.6) = 43, then 4.3.
        scoreView.setText(String.valueOf(Math.round(adInfo.getDownloadInfo().getRatio() * 10) / 10.0f));
        // Unlike the title, the score view is removed and added again on every call that shows it.
        // So it always ends up last in the parent, with the given params.
        detach(scoreView);
        parent.addView(scoreView, params);
        return scoreView;
    }

    /**
     * Adds the title line below the anchor in the parent as the reward ad's tip; a click opens the
     * app's details dialog, whose showing and closing the callback hears.
     */
    public static TextView addTipBelow(final Context context, View anchor, RelativeLayout parent, final AdInfo adInfo, TextView tipView, final RewardAdCallback callback) {
        String title = getTitleText(adInfo);
        if (parent == null || TextUtils.isEmpty(title)) {
            return tipView;
        }
        if (tipView == null) {
            // createTextView's click handler is replaced by the one set below, so a click on the
            // tip opens the dialog and never reports an ad click.
            tipView = createTextView(context, 10, null);
            tipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click builds a new dialog from the context and ad captured when the tip
                    // was first created. A reused tip keeps those, even when later calls pass
                    // another ad.
                    FeedbackDialog dialog = new FeedbackDialog(context, adInfo, "");
                    dialog.setDialogCallback(new FeedbackDialog.DialogCallback() {
                        @Override
                        public void onShow() {
                            if (callback != null) {
                                callback.onDialogShow();
                            }
                        }

                        @Override
                        public void dismiss() {
                            if (callback != null) {
                                callback.onDialogDismiss();
                            }
                        }
                    });
                    dialog.show(2);
                }
            });
        }
        tipView.setText(title);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With no anchor the tip gets no rules and sits at the parent's top left.
        if (anchor != null) {
            params.addRule(RelativeLayout.BELOW, anchor.getId());
            params.addRule(RelativeLayout.ALIGN_LEFT, anchor.getId());
        }
        // The tip is always detached and added again, so it takes these params even when it was
        // already in this parent.
        detach(tipView);
        parent.addView(tipView, params);
        return tipView;
    }

    /** Adds the title line at the parent's top left as the reward ad's tip (landscape); its click goes to the listener. */
    public static TextView addTip(Context context, RelativeLayout parent, AdInfo adInfo, TextView tipView, final AdListener listener) {
        // The AdListener is wrapped as an AdClickCallback, but attachTitleView uses that only when
        // it creates the view. A reused tip keeps its first listener.
        tipView = attachTitleView(context, parent, adInfo, tipView, new AdClickCallback() {
            @Override
            public void onAdClick(View view, ClickInfo clickInfo) {
                if (listener != null) {
                    listener.handleClick(clickInfo);
                }
            }
        });
        if (tipView != null && tipView.getParent() == parent) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tipView.setLayoutParams(params);
        }
        return tipView;
    }

    private static String getTitleText(AdInfo adInfo) {
        AdAppDetail detail = adInfo == null ? null : adInfo.getEndPageInfo();
        return detail == null ? null : detail.getDeveloper();
    }

    @SuppressLint("ClickableViewAccessibility")
    private static TextView createTextView(Context context, int textSize, final AdClickCallback listener) {
        TextView textView = new TextView(context);
        textView.setTextSize(textSize);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setIncludeFontPadding(false);
        // Holds the last touch's raw x and y, then its view-local x and y, for the click that
        // follows.
        final int[] touch = new int[4];
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch[0] = (int) event.getRawX();
                touch[1] = (int) event.getRawY();
                touch[2] = (int) event.getX();
                touch[3] = (int) event.getY();
                // Returning false leaves the event to the view's normal handling, so the click
                // listener still fires after the touch is recorded.
                return false;
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The click carries the recorded coordinates as a widget click, along with the
                    // clicked view. With no listener, a click does nothing.
                    listener.onAdClick(v, ClickInfo.create(touch[0], touch[1], touch[2], touch[3], false, AdUrls.ClickType.WIDGET_CLICK).withView(v));
                }
            }
        });
        return textView;
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
