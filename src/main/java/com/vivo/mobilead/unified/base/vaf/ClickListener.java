/*
 * Each event carries the template view, its auto-download flag and its action string. Taps and
 * slides add raw and local coordinates, and slides also add a report type and an angle.
 */
package com.vivo.mobilead.unified.base.vaf;

import com.vivo.ad.model.DisplayInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** Told of a tap, a slide and a template action on a template's view (the view, whether it downloads on its own, its action). */
public interface ClickListener {
    void onViewClick(ViewBase view, boolean autoDownload, String action, int rawX, int rawY, int x, int y);

    void onViewSlide(ViewBase view, boolean autoDownload, String action, int reportType, double angle, int rawX, int rawY, int x, int y);

    void onViewAction(ViewBase view, DisplayInfo info, boolean autoDownload);
}
