/*
 * Report source built from an Android context and an optional fallback provider. Building its
 * report is handed off entirely to one external call, which receives this instance.
 */
package ad.report;

import android.content.Context;

import ads.core.ParamBundle;

import yaq.gdtadv;

public class ContextReportSource implements ReportDataProvider {
    public final Context context;
    public ReportDataProvider fallback;

    public ContextReportSource(Context context) {
        // Leaves the fallback null.
        this(context, null);
    }

    public ContextReportSource(Context context, ReportDataProvider fallback) {
        this.context = context;
        this.fallback = fallback;
    }

    @Override
    public ParamBundle buildReport() {
        // The whole instance, with its context and fallback, is passed as the call's argument, and
        // the result is cast to ParamBundle.
        return (ParamBundle) gdtadv.getobjresult(0x106, 0, this);
    }
}
