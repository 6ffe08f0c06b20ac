/*
 * Keeps waiting calls in weak maps, so a registration or task nobody else references drops out
 * without being failed. Each value is the failOnSuspend flag given when the call was tracked: a
 * suspension fails only entries tracked with true, while a reset fails all of them with
 * ApiManager.signOutError. Tasks leave their map when they complete.
 */
package api.manager;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import app.api.Status;
import app.tasks.CompletionSource;

/**
 * The calls of one connection that still wait for their results: pending results and tasks. They
 * fail when the connection is suspended or the account is signed out.
 */
public final class ListenerRegistry {
    private final Map<ListenerRegistration<?>, Boolean> listeners = Collections.synchronizedMap(new WeakHashMap<>());
    private final Map<CompletionSource<?>, Boolean> tasks = Collections.synchronizedMap(new WeakHashMap<>());

    public static Map<ListenerRegistration<?>, Boolean> getListeners(ListenerRegistry registry) {
        return registry.listeners;
    }

    /** Tracks a pending result until it has its result. */
    public void track(ListenerRegistration<?> registration, boolean failOnSuspend) {
        listeners.put(registration, failOnSuspend);
        registration.setResultCallback(new RemoveListenerCallback(this, registration));
    }

    /** Tracks a task until it completes. */
    public <T> void notifyTask(CompletionSource<T> source, boolean failOnSuspend) {
        tasks.put(source, failOnSuspend);
        source.getTask().addOnCompleteListener(task -> tasks.remove(source));
    }

    /** Whether calls still wait for their results, so the connection must stay. */
    public boolean isExpired() {
        return !listeners.isEmpty() || !tasks.isEmpty();
    }

    public void markSuspended(int cause, String lastDisconnect) {
        // E.g. cause 2 with lastDisconnect null ends the message in "(cause 2)." and with
        // "timeout" ends it in "(cause 2): timeout".
        fail(true, new Status(20, "The connection to the services app was lost (cause " + cause + ")"
                + (lastDisconnect != null ? ": " + lastDisconnect : ".")));
    }

    public void reset() {
        fail(false, ApiManager.signOutError);
    }

    private void fail(boolean onlyFailOnSuspend, Status status) {
        Map<ListenerRegistration<?>, Boolean> results;
        Map<CompletionSource<?>, Boolean> waiting;
        // Snapshots are taken while holding each map's lock, as a synchronized map needs for
        // copying, and failing works on the copies because completing a task or result can remove
        // entries from the live maps.
        synchronized (listeners) {
            results = new java.util.HashMap<>(listeners);
        }
        synchronized (tasks) {
            waiting = new java.util.HashMap<>(tasks);
        }
        results.forEach((registration, flag) -> {
            // With onlyFailOnSuspend false every entry fails; with true only entries tracked with
            // failOnSuspend true.
            if (flag || !onlyFailOnSuspend) {
                registration.setFailedResult(status);
            }
        });
        waiting.forEach((source, flag) -> {
            if (flag || !onlyFailOnSuspend) {
                source.trySetException(new app.api.ApiException(status));
            }
        });
    }
}
