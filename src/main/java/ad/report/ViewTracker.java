/*
 * Base report provider for one tracked ad view, and the point where touch and exposure reporting
 * are wired together. Construction registers the view in a static weak map and schedules the
 * shared visibility check on the main thread. It also builds an exposure reporter and a touch
 * reporter that both use this tracker as their base source. Touch events go through
 * dispatchTouchWithOffset to the exposure reporter first, then to the touch reporter, and both
 * write into touchReport, which reportEvent sends through a newly created bridge. Page setters
 * fill a separate pageReport bundle.
 */
package ad.report;

import delegate.ReportDelegate;

import core.AppContextHolder;

import host.AdHost;
import host.AdInfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.params.AdRequestContext;

import app.payload.AdSetHelper;

import app.ad.report.ActivityTracker;
import app.ad.report.Logger;
import app.ad.report.MainThread;
import app.ad.report.VisibilityUtils;

import ads.core.Bootstrap;
import ads.core.ParamBundle;
import ads.core.ReportBridgeImpl;

import status.StatusCheck;

public class ViewTracker implements ReportDataProvider {
    public static final String logTag = "a";
    /**
     * Keyed by the caller-supplied view id; weak references let views be collected, and
     * checkVisibility drops cleared entries.
     */
    public static final ConcurrentHashMap<Integer, WeakReference<View>> viewRefs = new ConcurrentHashMap<>();
    /**
     * Set when the visibility task is first posted and not reset in this class, so later trackers
     * do not post it again.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static final boolean debug = false;

    public final ParamBundle touchReport = new ParamBundle();
    public final ParamBundle pageReport = new ParamBundle();

    public ReportDelegate bridge;
    public final ViewExposureReporter exposureReporter;
    public final TouchReporter touchReporter;
    public final AdHost host;

    static {
        AppContextHolder.getInstance().getApplicationContext();
    }

    public static void startVisibilityTask() {
        // In the background nothing is posted and the flag stays false, so a later construction in
        // the foreground can still start the task.
        if (!ActivityTracker.getInstance().isForeground()) {
            return;
        }

        // compareAndSet lets only one caller post the task, even when several trackers are created
        // concurrently.
        if (initialized.compareAndSet(false, true)) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    runVisibilityCheck();
                }
            });
        }
    }

    public static void runVisibilityCheck() {
        updateVisibility();
    }

    public static void updateVisibility() {
        checkVisibility();
        throw null;
    }

    // True as soon as one tracked view is on screen; views that were collected are dropped.
    public static boolean checkVisibility() {
        boolean visible = false;
        Logger.logWarning(logTag, "checking visibility");

        // Removing entries from a ConcurrentHashMap while iterating it does not throw
        // ConcurrentModificationException.
        for (Map.Entry<Integer, WeakReference<View>> entry : viewRefs.entrySet()) {
            Integer viewId = entry.getKey();
            View view = entry.getValue().get();

            if (view == null) {
                viewRefs.remove(viewId);
            } else {
                Context ctx = view.getContext();
                // With debug false, the first view that passes checkVisible ends the scan; the
                // alpha check below only runs when debug is true.
                if (VisibilityUtils.checkVisible(ctx, view, 1, true)) {
                    if (!debug) {
                        visible = true;
                        break;
                    }

                    // In debug mode a visible view counts only when the first element of its alpha
                    // pair is false.
                    if (!(Boolean) VisibilityUtils.getAlphaPair(view, 100).first) {
                        visible = true;
                        break;
                    }
                }
            }
        }

        return visible;
    }

    public ViewTracker(int viewId, View view, AdHost adHost) {
        this.host = adHost;
        // A repeated id replaces the earlier view's reference.
        viewRefs.put(viewId, new WeakReference<>(view));
        startVisibilityTask();
        // Mode 0, so this exposure reporter stamps neither show time nor close time on the host.
        this.exposureReporter = new ViewExposureReporter(view, adHost, this, 0);
        // Both reporters use this tracker as their base, so their buildReport output starts from
        // this class's buildReport.
        this.touchReporter = new TouchReporter(view.getContext(), this);
        bindHost();
    }

    public AdHost getHost() {
        return this.host;
    }

    public void reportEvent(String event) {
        try {
            // A new bridge is created on every call; if creation fails, the previous bridge, if
            // any, is used instead.
            this.bridge = (ReportDelegate) ReportBridgeImpl.class.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ReportDelegate b = this.bridge;
        if (b != null) {
            // Only touchReport is sent; pageReport is not part of this call.
            b.report(event, this.touchReport, Bootstrap.stringList);
        }
    }

    public void dispatchTouchWithOffset(MotionEvent event, boolean useRaw, int offsetX, int offsetY) {
        // Exposure recording runs first, then the touch reporter, and both write into the same
        // touchReport bundle.
        this.exposureReporter.recordTouch(event, useRaw, this.touchReport, offsetX, offsetY);
        this.touchReporter.reportTouch(event, useRaw, this.touchReport, offsetX, offsetY);
    }

    public void dispatchTouchEvent(MotionEvent event, boolean useRaw) {
        dispatchTouchWithOffset(event, useRaw, 0, 0);
    }

    /**
     * Removal only stops visibility checks for that id; the reporters still hold their own weak
     * references to the view.
     */
    public void removeView(int viewId) {
        viewRefs.remove(viewId);
    }

    @Override
    public ParamBundle buildReport() {
        String adId = this.host.getAdId();
        // Ad id, position and set flag are written only when an ad id is present; otherwise
        // earlier values in touchReport stay.
        if (!TextUtils.isEmpty(adId)) {
            this.touchReport.textSlot49 = adId;
            this.touchReport.textSlot50 = String.valueOf(this.host.getAdPosition());
            Set<String> sets = AdSetHelper.getAdSets(this.host);
            this.touchReport.textSlot53 = sets.isEmpty() ? "0" : "1";
        }

        // 1 when a placement id exists, 2 when it is null or empty.
        this.touchReport.textSlot55 = String.valueOf(TextUtils.isEmpty(this.host.getPlacementId()) ? 2 : 1);
        this.touchReport.textSlot64 = String.valueOf(this.host.isEnabled() ? 1 : 0);

        AdRequestContext reqCtx = this.host.getRequestContext();
        // Feed ads always give "1"; direct ads give "1" only once the host is ready, so a direct
        // ad that is not ready gives "0".
        if (reqCtx.isFeedAd() || (reqCtx.isDirectAd() && this.host.isReady())) {
            this.touchReport.textSlot65 = "1";
        } else {
            this.touchReport.textSlot65 = "0";
        }

        if (reqCtx.isFeedAd()) {
            AdInfo adInfo = this.host.getAdInfo();
            if (adInfo != null) {
                int type = adInfo.getType();
                this.touchReport.textSlot94 = String.valueOf(type);
                // "1" when StatusCheck accepts the type, otherwise "-1".
                this.touchReport.textSlot93 = StatusCheck.isValidStatus(type) ? "1" : "-1";
            }
        }

        throw null;
    }

    public void setPageIndex(int index) {
        this.pageReport.textSlot58 = String.valueOf(index);
    }

    public ParamBundle getPageReport() {
        return this.pageReport;
    }

    public void setPageSize(int size) {
        this.pageReport.textSlot51 = String.valueOf(size);
    }

    public void setPageOffset(int offset) {
        // -999 is kept as a marker and positive offsets are written as they are; zero and other
        // negatives become an empty string, e.g. -5 gives "".
        if (offset == -999) {
            this.pageReport.textSlot52 = String.valueOf(-999);
        } else if (offset > 0) {
            this.pageReport.textSlot52 = String.valueOf(offset);
        } else {
            this.pageReport.textSlot52 = "";
        }
    }

    public final void bindHost() {
        AdInfo adInfo = this.host.getAdInfo();
        if (adInfo != null) {
            // Called from the constructor; if the host has no ad info at that point, the slot
            // stays unset.
            this.pageReport.textSlot92 = adInfo.getCount();
        }
    }
}
