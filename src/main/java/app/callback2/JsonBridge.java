/*
 * Contract for a JSON-based bridge that reports connection and status, checks keys, compares and
 * checks named values, builds a JSONObject payload for a network, and receives events, prices and
 * finish notices.
 */
package app.callback2;

import status.StatusCallback;

import org.json.JSONObject;

public interface JsonBridge {
    boolean isConnected();

    void onStatus(int status, String msg);
    boolean hasKey(String str);

    int compare(String networkName, String metricName);
    void onFinish();
    boolean onCheck(boolean flag, String metricName, String targetValue);

    JSONObject buildPayload(String network, boolean testMode);
    void onEvent(StatusCallback metricName, int value, String instanceId, String extraInfo);
    void onMessage(int price, String currencyCode, String networkName);
}
