/*
 * identityOf ignores any overridden hashCode, so two equal-looking views get different numbers,
 * though distinct views may still collide.
 */
package core;

import android.view.View;

/**
 * Tells views apart by their identity.
 */
public final class ViewIdentity {
    private ViewIdentity() {
    }

    public static int identityOf(View view) {
        return System.identityHashCode(view);
    }
}
