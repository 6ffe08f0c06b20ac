/*
 * Calls the enabled check and a string decrypt, ignores both results, then throws instead of
 * returning.
 */
package app.ad.report;

import core.AppContextHolder;

import app.decode.StringDecryptor;

public class LaunchGate {
    public static boolean isReadyToLaunch() {
        AppContextHolder.getInstance().isEnabled();
        StringDecryptor.decrypt2(new byte[]{}, 3);
        throw null;
    }
}
