/*
 * Base class for one-shot operation results tied to a BaseGmsClient; it reports failures to
 * subclasses through notifyFailure.
 */
package app.auth;

import android.app.PendingIntent;
import android.os.Bundle;

import util.misc.StatusCode;

public abstract class BaseOperation extends ResultBase {
    public final BaseGmsClient client;
    public final int statusCode;
    public final Bundle extras;

    public BaseOperation(BaseGmsClient client, int index, Bundle data) {
        super(client, Boolean.TRUE);
        this.client = client;
        this.statusCode = index;
        this.extras = data;
    }

    @Override 
    public final void onComplete() {}
    
    public abstract boolean isResolvable();

    public abstract void notifyFailure(final StatusCode mConnectionStatus);
    
    /**
     * A nonzero status resets the client state to 1 and reports that status, together with any
     * PendingIntent stored under "pendingIntent" in extras. With status 0, a false isResolvable()
     * also resets the state and reports code 8 with no intent. Status 0 with a resolvable result
     * reports nothing.
     */
    @Override 
    public final void onResult(final Object o) {
        PendingIntent pendingIntent = null;
        if (this.statusCode != 0) {
            BaseGmsClient.setStateAndClear(this.client, 1, null);
            if (this.extras != null) {
                pendingIntent = (PendingIntent)this.extras.getParcelable("pendingIntent");
            }
            this.notifyFailure(new StatusCode(this.statusCode, pendingIntent));
            return;
        }
        if (!this.isResolvable()) {
            BaseGmsClient.setStateAndClear(this.client, 1, null);
            this.notifyFailure(new StatusCode(8, null));
        }
    }
}
