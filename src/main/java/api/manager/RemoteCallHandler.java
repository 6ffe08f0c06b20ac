/*
 * Base for a call made to a remote service, carrying a client version and the hooks a subclass
 * fills in: the service call itself, which may throw DeadObjectException, plus completion, error
 * and status-result callbacks. The static helper turns a RemoteException into a status with code
 * 19 whose text names the exception class.
 */
package api.manager;

import android.os.DeadObjectException;
import android.os.RemoteException;

import app.api.Status;

public abstract class RemoteCallHandler {
	public final int clientVersion;

	public RemoteCallHandler(int clientVersion) {
		this.clientVersion = clientVersion;
	}

	public abstract void onComplete(ListenerRegistry listenerRegistry, boolean success);

	public abstract void callService(ApiConnectionManager apiConnectionManager) throws DeadObjectException;
	public abstract void onError(Exception exception);
	public abstract void onResult(Status status);

	/**
	 * Produces Status 19 with text "SimpleName: message". A null message gives, for example,
	 * "DeadObjectException: null".
	 */
	public static Status fromRemoteException(RemoteException remoteException) {
		String className = remoteException.getClass().getSimpleName();
		String localizedMessage = remoteException.getLocalizedMessage();
		return new Status(19, className + ": " + localizedMessage);
	}
}
