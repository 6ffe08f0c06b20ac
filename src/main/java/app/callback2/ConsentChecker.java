/*
 * Attached to a Context, then reports through isEnabled whether it is enabled.
 */
package app.callback2;

import android.content.Context;

public interface ConsentChecker {
    void attachContext(Context context);
    boolean isEnabled();
}
