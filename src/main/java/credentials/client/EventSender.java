/*
 * Declares nothing beyond its constructor, which passes the binder and a fixed interface
 * descriptor string to ServiceProxy.
 */
package credentials.client;

import android.os.IBinder;

/** Calls a remote credentials service over its binder. */
public final class EventSender extends ServiceProxy implements CredentialsService {
    public EventSender(IBinder binder) {
        super(binder, "com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
    }
}
