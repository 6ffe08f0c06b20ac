/*
 * A single callback carrying the new clickable state, tagged with the source string of the entry
 * that changed it.
 */
package com.vivo.ad.dialog.listener;

/**
 * Told when the ad's feedback entry makes its host clickable again (dialog dismissed) or not (dialog showing).
 */
public interface AdContentListener {
    void onClickableChanged(String sourceAppend, boolean clickable);
}
