/*
 * A non-cancelable dialog whose content is a vertical root layout; the layout records where each
 * gesture goes down and lifts before passing it to its children. actionView wires a child so that
 * a click closes the dialog and sends the action code, the recorded coordinates, the click area
 * and the current scene to the PanelListener. Subclasses add their views to rootLayout and
 * override bind to fill them.
 */
package com.vivo.mobilead.unified.base.view.panel;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.unified.base.view.panel.action.PanelAction;
import com.vivo.mobilead.unified.base.view.panel.listener.PanelListener;

/**
 * A dialog panel shown over a playing ad (e.g. when the user wants to leave early), bound to its data; its
 * buttons hand their action code to the {@link PanelListener} and close the panel.
 */
public abstract class ViewPanel<T> extends Dialog {
    protected T data;
    /**
     * 1 by default and read at click time, so a call to setScene made any time before the click
     * counts.
     */
    protected int scene = 1;
    protected PanelListener panelListener;
    protected final LinearLayout rootLayout;
    /**
     * Written by the root layout on each down and up and read when a child's click fires after the
     * up, so a click reports the touch that caused it; the first four are relative to the root
     * layout, the raw pair are screen coordinates.
     */
    private int downX;
    private int downY;
    private int touchX;
    private int touchY;
    private int rawTouchX;
    private int rawTouchY;

    public ViewPanel(Context context) {
        super(context);
        rootLayout = new LinearLayout(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = (int) ev.getX();
                    downY = (int) ev.getY();
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    touchX = (int) ev.getX();
                    touchY = (int) ev.getY();
                    rawTouchX = (int) ev.getRawX();
                    rawTouchY = (int) ev.getRawY();
                }
                // Recording happens before the event reaches the children, so the values are in
                // place when a child reacts to it.
                return super.dispatchTouchEvent(ev);
            }
        };
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(rootLayout);
        // Back presses and outside taps do not close it; the panel closes through an action view's
        // click or a dismiss call.
        setCancelable(false);
    }

    public void bind(T data) {
        this.data = data;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setPanelListener(PanelListener panelListener) {
        this.panelListener = panelListener;
    }

    /** Called once the reward has been earned by a click; the panel then leaves its countdown aside. */
    public void onClickRewardWatched() {
    }

    /** A view that closes the panel and hands the action on when clicked. */
    protected View actionView(View view, final int action, final int clickArea, final AdUrls.ClickType clickType) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss comes first, so the panel closes even when no listener is set.
                dismiss();
                if (panelListener != null) {
                    // Each click builds a new PanelAction from the latest recorded touch.
                    panelListener.onPanelAction(action, new PanelAction(downX, downY, touchX, touchY, rawTouchX, rawTouchY,
                            clickArea, scene, 1), clickType);
                }
            }
        });
        return view;
    }
}
