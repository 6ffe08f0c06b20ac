package bridge;

/**
 * Argument type of WebViewBridge.setHandler; its callers use no member of it.
 */
public interface ScriptHandler {
}
