package app.bridge2;

/**
 * Handed to EventRouter.registerCallback; its callers use no member of it.
 */
public interface StringCallback {
}
