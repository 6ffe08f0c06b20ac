/*
 * Declares what every ad kind shares: a type code, a validity check, an extras map and, through
 * AdEventSink, an integer event callback.
 */
package app.ad.contract;

import java.util.Map;

/**
 * Shared ad contract.
 */
public interface AdBase extends AdEventSink {
    int getType();
    boolean isValid();
    Map<String, Object> getExtras();
}
