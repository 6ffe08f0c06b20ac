package app.ad.contract;

/**
 * Slot created for a service.
 */
public interface AdSlot2 {
}
