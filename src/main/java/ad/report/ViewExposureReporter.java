/*
 * Adds geometry, visibility and touch-timing data for one view to report bundles. recordTouch
 * writes press and release coordinates into the caller's bundle and updates this instance's
 * touchState. It then puts that state into the static viewStates map under the view's identity. A
 * later buildReport for the same view reads that entry once a release time exists, writes elapsed
 * times, pressure and size, and removes it, so each completed tap is reported once. The view is
 * held weakly, and every method does nothing, or just returns the base bundle, once the view has
 * been collected.
 */
package ad.report;

import core.AppContextHolder;

import host.AdHost;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

import app.ad.report.DipConverter;
import app.ad.report.VisibilityUtils;

import ads.core.ParamBundle;
import core.ViewIdentity;

public class ViewExposureReporter implements ReportDataProvider {
    public static Boolean visibilityEnabled;
    /**
     * Static and keyed by ViewIdentity.identityOf, so touch state outlives a single reporter;
     * recordTouch adds entries and buildReport removes them once consumed.
     */
    public static final SparseArray<ViewState> viewStates = new SparseArray<>();
    public static class ViewState {
        public float size;
        public long downTime;
        public long upTime;
        public float pressure;
    }

    public final ReportDataProvider baseSource;
    /**
     * One object is reused for every touch and is the one viewStates stores, so a new touch
     * overwrites the values of a pending entry.
     */
    public final ViewState touchState = new ViewState();
    public final WeakReference<View> viewRef;
    public final int mode;
    public final AdHost host;

    public ViewExposureReporter(View view, AdHost host, ReportDataProvider baseSource, int mode) {
        this.viewRef = new WeakReference<>(view);
        this.host = host;
        this.baseSource = baseSource;
        this.mode = mode;
    }

    @Override
    public ParamBundle buildReport() {
        ParamBundle bundle = baseSource.buildReport();
        View view = this.viewRef.get();
        if (view == null) {
            return bundle;
        }

        int viewId = ViewIdentity.identityOf(view);
        ViewState state = viewStates.get(viewId);
        // Needs a recorded release: a press without an up stays in the map. E.g. down at 1000, up
        // at 1300 and report at 1500 give slot02 200 and slot03 500.
        if (state != null && state.upTime != 0) {
            bundle.textSlot02 = String.valueOf(System.currentTimeMillis() - state.upTime);
            bundle.textSlot03 = String.valueOf(System.currentTimeMillis() - state.downTime);
            bundle.textSlot17 = String.valueOf(state.pressure);
            bundle.textSlot18 = String.valueOf(state.size);
            viewStates.remove(viewId);
        }

        fillViewSize(bundle);
        fillViewRect(bundle);
        fillAlphaAndVisibility(bundle);
        bundle.textSlot08 = "0";

        int mode = this.mode;
        // Mode 1 stamps the show time on the host and reports 0 elapsed. Mode 2 stamps the close
        // time and reports time since show, e.g. shown at 5000 and closed at 8000 gives 3000. Mode
        // 0 sets neither.
        if (mode == 1) {
            host.setShowTime(System.currentTimeMillis());
            bundle.textSlot09 = "0";
        } else if (mode == 2) {
            host.setCloseTime(System.currentTimeMillis());
            bundle.textSlot09 = String.valueOf(System.currentTimeMillis() - host.getShowTime());
        }

        bundle.textSlot10 = "0";

        Boolean visEnabled = visibilityEnabled;
        if (visEnabled == null) {
            AppContextHolder.getInstance().getApplicationContext();
            throw null;
        }
        if (visEnabled) {
            bundle.textSlot21 = String.valueOf(VisibilityUtils.getAlphaPairForMode(view, 100, mode).second);
        }

        return bundle;
    }

    public final void fillViewRect(ParamBundle bundle) {
        View view = this.viewRef.get();
        if (view == null) {
            return;
        }

        int[] location = new int[2];
        // Position is the view's top-left on screen, while width and height come from the visible
        // rect, so a partly clipped view reports only its visible size.
        view.getLocationOnScreen(location);

        Rect visibleRect = new Rect();
        view.getGlobalVisibleRect(visibleRect);
        int top = visibleRect.top;
        int left = visibleRect.left;
        int right = visibleRect.right;
        int bottom = visibleRect.bottom;

        bundle.textSlot13 = String.valueOf(DipConverter.toDip(view.getContext(), location[0]));
        bundle.textSlot14 = String.valueOf(DipConverter.toDip(view.getContext(), location[1]));
        bundle.textSlot15 = String.valueOf(DipConverter.toDip(view.getContext(), right - left));
        bundle.textSlot16 = String.valueOf(DipConverter.toDip(view.getContext(), bottom - top));
    }

    public final void fillAlphaAndVisibility(ParamBundle bundle) {
        View view = this.viewRef.get();
        if (view != null) {
            float alpha = VisibilityUtils.getAlpha(view);
            boolean visible = VisibilityUtils.isVisibleState(view);
            // Alpha is formatted to two decimals, e.g. 0.5 becomes "0.50".
            bundle.textSlot20 = String.format("%.2f", alpha);
            bundle.textSlot19 = String.valueOf(visible ? 1 : 0);
        }
    }

    public void recordTouch(MotionEvent event, boolean useRaw, ParamBundle bundle, int offsetX, int offsetY) {
        View view = this.viewRef.get();
        if (event == null || bundle == null || view == null) {
            return;
        }

        int action = event.getAction();
        // Down (0) records start coordinates and time; up (1) records end coordinates, press
        // duration, pressure and size; other actions only store touchState again.
        if (action != 0) {
            if (action == 1) {
                // The caller's offsets apply only to local coordinates, and the cast happens after
                // adding; e.g. getX 12.6 plus offsetX 5 gives 17.
                int x = (int) (useRaw ? event.getRawX() : event.getX() + offsetX);
                int y = (int) (useRaw ? event.getRawY() : event.getY() + offsetY);
                bundle.textSlot06 = String.valueOf(DipConverter.toDip(view.getContext(), x));
                bundle.textSlot07 = String.valueOf(DipConverter.toDip(view.getContext(), y));
                this.touchState.upTime = System.currentTimeMillis();
                // Uses the downTime from this instance's last down; if no down was seen it is 0
                // and the value is the raw timestamp.
                bundle.textSlot01 = String.valueOf(this.touchState.upTime - this.touchState.downTime);
                this.touchState.pressure = event.getPressure();
                this.touchState.size = event.getSize();
            }
        } else {
            int x = (int) (useRaw ? event.getRawX() : event.getX() + offsetX);
            int y = (int) (useRaw ? event.getRawY() : event.getY() + offsetY);
            bundle.textSlot04 = String.valueOf(DipConverter.toDip(view.getContext(), x));
            bundle.textSlot05 = String.valueOf(DipConverter.toDip(view.getContext(), y));
            this.touchState.downTime = System.currentTimeMillis();
        }

        // Runs for every action, including ones ignored above, so the view's entry points to this
        // reporter's touchState.
        viewStates.put(ViewIdentity.identityOf(view), this.touchState);
    }

    public final void fillViewSize(ParamBundle bundle) {
        View view = this.viewRef.get();
        if (bundle != null && view != null) {
            // Laid-out width and height in pixels are converted to dip; before layout both are 0.
            bundle.textSlot11 = String.valueOf(DipConverter.toDip(view.getContext(), view.getWidth()));
            bundle.textSlot12 = String.valueOf(DipConverter.toDip(view.getContext(), view.getHeight()));
        }
    }
}
