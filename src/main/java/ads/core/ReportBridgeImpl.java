/*
 * Implements ReportDelegate by building one line from the event, two bundle slots and the extras
 * list and passing it to Logger.logInfo.
 */
package ads.core;

import java.util.List;

import app.ad.report.Logger;
import delegate.ReportDelegate;

/**
 * The report bridge that a tracker makes for each event. The network's reporting service is not part of this program,
 * so the report is logged: the event, the ad id and position fields, and the strings handed along.
 */
public class ReportBridgeImpl implements ReportDelegate {
    @Override
    public void report(String event, ParamBundle bundle, List<String> extras) {
        // A null bundle prints "null" in place of both slots, and null slots print as "null"; e.g.
        // event "show", slots "a" and "b", extras [] gives "show a b []".
        Logger.logInfo(event + " " + (bundle == null ? null : bundle.textSlot49 + " " + bundle.textSlot50) + " " + extras);
    }
}
