package app.util2;

import android.os.Looper;

/**
 * Small thread helpers with no business logic.
 */
public final class ThreadUtils2 {
    public static boolean isOnMainThread() {
        // On a thread without a looper, myLooper returns null, so the result is false.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
