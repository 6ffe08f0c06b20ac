/*
 * Single-method contract that each report layer implements, so sources can wrap and chain one
 * another.
 */
package ad.report;

import ads.core.ParamBundle;

public interface ReportDataProvider {
    ParamBundle buildReport();
}
