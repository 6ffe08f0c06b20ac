/*
 * Declares the analytics sink the ad plug-ins report to: events sent to a bit mask of targets,
 * optionally timed, plus summed revenue and user properties.
 */
package com.privotec.ttplugins.ttpcore.interfaces;

import java.util.Map;

import org.json.JSONObject;

/** The analytics service: events by target mask, timed events, revenue and user properties. */
public interface Analytics {
    void logEvent(long targets, String eventName, JSONObject params, boolean timed);

    void logEvent(long targets, String eventName, JSONObject params, boolean timed, boolean ttpInternal);

    /**
     * Closes a timed event that a logEvent call opened with timed set.
     */
    void endLogEvent(String eventName, JSONObject params);

    void accumulateRevenue(float revenue);

    void setUserProperties(Map<String, String> properties);
}
