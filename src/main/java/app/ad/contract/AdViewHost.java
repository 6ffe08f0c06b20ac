/*
 * Declares the life cycle of a view-based ad: load, set visibility, react to window focus, and
 * destroy. It takes a config callback and an event listener on top of the AdBase members.
 */
package app.ad.contract;

import ad.callback.EmptyAdHolder;
import ad.config.EmptyAdConfig;

/**
 * View ad lifecycle contract.
 */
public interface AdViewHost extends AdBase {
    void setCallback(EmptyAdConfig callback);
    void setVisibility(int visibility);
    void destroy();
    void load();
    void onWindowFocusChanged(boolean hasFocus);
    void setEventListener(EmptyAdHolder listener);
}
