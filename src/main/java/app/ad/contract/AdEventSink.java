package app.ad.contract;

/**
 * Event callback contract.
 */
public interface AdEventSink {
    void onEvent(int eventCode);
}
