/*
 * One shared checker whose answer depends only on UnionSdkManager having a current state; the
 * answer is the same for every context and mode.
 */
package com.vivo.unionsdk.login;

import android.content.Context;

// Whether the game's login mode is served now: the connection to the companion app is up.
public class LoginModeChecker {
    private static final LoginModeChecker INSTANCE = new LoginModeChecker();

    public static LoginModeChecker getInstance() {
        return INSTANCE;
    }

    public boolean isModeSupported(Context context, int mode) {
        return UnionSdkManager.getInstance().getCurrentState() != null;
    }
}
