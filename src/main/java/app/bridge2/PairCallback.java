package app.bridge2;

/**
 * Handed to EventRouter.addListener and AnalyticsManager.setCallback; its callers use no member of it.
 */
public interface PairCallback {
}
