/*
 * Holds a listener registration and, when the garbage collector finalizes this holder, detaches
 * that registration and releases the task the detach returns.
 */
package api.manager;

public final class ClientCleanupRef {
    public final ListenerRegistration client;

    public ClientCleanupRef(ListenerRegistration registration, TokenMarker marker) {
        client = registration;
    }

    @Override
    public final void finalize() throws Throwable {
        ListenerRegistrationTask task = ListenerRegistration.detach(client);
        ListenerRegistration.release(task);
        super.finalize();
    }
}
