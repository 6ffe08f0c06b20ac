/*
 * Wraps a binder as an IInterface, or gives null for a null binder.
 */
package app.multidex;

import android.os.IBinder;
import android.os.IInterface;

/** Turns the split install service's binder into the interface that the binding holds. */
public final class NativeLibraryFinder {
  public static IInterface asInterface(IBinder binder) {
    // IInterface declares only asBinder, so this lambda implements it by returning the captured
    // binder.
    return binder == null ? null : () -> binder;
  }
}
