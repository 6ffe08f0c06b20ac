/*
 * Base for results that travel through the client's handler, with deliver and release tracking
 * them in the client's pending list.
 */
package app.auth;

/**
 * A result on its way to a listener through the client's handler. It stays in the client's
 * pending list until it is delivered or released; a released one reaches no listener.
 */
public abstract class ResultBase {
    public final ServiceClient client;
    private Object listener;

    public ResultBase(ServiceClient client, Object listener) {
        this.client = client;
        this.listener = listener;
        // Registration happens in the constructor, under the list's monitor, so every result that
        // is created must later be delivered or released to leave the list.
        synchronized (client.pendingListeners) {
            client.pendingListeners.add(this);
        }
    }

    public abstract void onResult(Object listener);

    public abstract void onComplete();

    public final void deliver() {
        Object target;
        // The listener is read under this object's lock, so a concurrent release lands either
        // before the read, giving onComplete, or after it, leaving onResult to run.
        synchronized (this) {
            target = listener;
        }
        if (target != null) {
            onResult(target);
        } else {
            onComplete();
        }
        release();
    }

    public final void release() {
        synchronized (this) {
            listener = null;
        }
        synchronized (client.pendingListeners) {
            client.pendingListeners.remove(this);
        }
    }
}
