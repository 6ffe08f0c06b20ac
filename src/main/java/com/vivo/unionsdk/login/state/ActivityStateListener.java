/*
 * Listener told of each activity state change as an int code.
 */
package com.vivo.unionsdk.login.state;

public interface ActivityStateListener {
    void onStateChanged(int state);
}
