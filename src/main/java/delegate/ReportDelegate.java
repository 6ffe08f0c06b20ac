/*
 * A one-method callback interface: implementations receive the event name, a ParamBundle and a
 * list of strings.
 */
package delegate;

import java.util.List;

import ads.core.ParamBundle;

/** Sends one ad report: the event's name, the report's fields and the strings handed along with it. */
public interface ReportDelegate {
    void report(String event, ParamBundle bundle, List<String> extras);
}
