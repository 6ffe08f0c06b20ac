/*
 * Mutable holder: the extras Bundle is fixed at creation and filled in place, while the binder is
 * a plain settable field.
 */
package app.base;

import android.os.Bundle;
import android.os.IBinder;

/** Collects the extras and binder of a BundleBinderPair. */
public final class BundleBinderPairBuilder {
    public final Bundle extras = new Bundle();
    public IBinder binder;

    public final Bundle getExtras() {
        return extras;
    }
}
