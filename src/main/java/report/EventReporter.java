/*
 * Logs one event line, tagged EventReporter, that combines the config name with the context's
 * position.
 */
package report;

import app.nativebridge.Logger;
import app.params.AdRequestContext;

/**
 * Logs that a named config was asked for within a request.
 */
public class EventReporter {
    public static void report(String name, AdRequestContext context) {
        Logger.logEvent("EventReporter", name + " at position " + context.getPosition());
    }
}
