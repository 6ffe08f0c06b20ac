package api.manager;

import app.api.PendingResult;
import app.api.Status;

/**
 * When the result arrives, whatever its status, removes item from owner's listener set.
 */
public final class RemoveListenerCallback implements PendingResult.ResultCallback {
    @Override
    public final void onResult(Status status) {
        ListenerRegistry.getListeners(owner).remove(item);
    }

    public RemoveListenerCallback(ListenerRegistry ownerKey, ListenerRegistration thatItem) {
        owner = ownerKey;
        item = thatItem;
    }

    public final ListenerRegistry owner;
    public final ListenerRegistration item;
}
