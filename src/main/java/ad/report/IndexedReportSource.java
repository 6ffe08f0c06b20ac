/*
 * Wraps a base provider: it takes the base bundle and stamps it with an index and a counter value
 * before returning it.
 */
package ad.report;

import stats.ReportCounter;

import core.AppContextHolder;

import ads.core.ParamBundle;

public class IndexedReportSource implements ReportDataProvider {
    public final ReportDataProvider baseSource;
    public int index;
    public ReportCounter stats;

    public IndexedReportSource(String key, ReportDataProvider base) {
        this.baseSource = base;
        AppContextHolder.getInstance().getApplicationContext();
        throw null;
    }

    @Override
    public ParamBundle buildReport() {
        // The base bundle is changed in place and returned, so the base's values stay unless
        // overwritten here.
        ParamBundle bundle = baseSource.buildReport();
        int value = index;
        // Non-positive indexes, including the default 0, are reported as -999; e.g. index 3 gives
        // "3" and index 0 gives "-999".
        bundle.reportIndex = String.valueOf(value > 0 ? value : -999);
        bundle.counterValue = stats.getValue();
        return bundle;
    }
}
