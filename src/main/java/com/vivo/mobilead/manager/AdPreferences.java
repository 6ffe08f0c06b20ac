/*
 * Forwards callers to the single AdManager instance and adds no state of its own.
 */
package com.vivo.mobilead.manager;

/** AdManager's stored settings under the name that its callers use. */
public class AdPreferences {

    public static AdManager getInstance() {
        return AdManager.getInstance();
    }
}
