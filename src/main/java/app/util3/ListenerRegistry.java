/*
 * Process-wide registry mapping string ids to listeners, reached through a lazily created
 * singleton. getInstance builds the one instance under a class lock, and registerListener stores
 * strong references keyed by id. Each instance also holds a map of weak references and a Handler
 * bound to the main looper, both created with it.
 */
package app.util3;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.ad.report.Logger;

public class ListenerRegistry {
    public static volatile ListenerRegistry instance;
    public final Map<String, Listener> listeners = new HashMap<>();
    public final Map<String, WeakReference<Listener>> weakListeners = new HashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Listener {
    }

    public static ListenerRegistry getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }
        return instance;
    }

    public void registerListener(String id, Listener listener) {
        // Empty or null ids and null listeners are logged and dropped; a repeated id replaces the
        // earlier listener.
        if (TextUtils.isEmpty(id) || listener == null) {
            Logger.logInfo("registerListener id null or listener null");
            return;
        }
        listeners.put(id, listener);
    }

}
