/*
 * Runnable that fetches its coordinator's status callback and delivers status code 4 to it when
 * run.
 */
package api.manager;

import util.misc.StatusCode;

public final class StatusNotifyRunnable implements Runnable {
	public final SignInCoordinator owner;

	public StatusNotifyRunnable(SignInCoordinator status) {
		this.owner = status;
	}

	@Override
	public final void run() {
		StatusCallback callback = SignInCoordinator.getCallback(owner);
		callback.onResult(new StatusCode(4));
	}
}
