/*
 * Takes a LoginListener once configuration has been loaded.
 */
package app.callback2;

import bridge.LoginListener;

public interface ConfigListener {
    void onConfigLoaded(LoginListener logListCallback);
}
