/*
 * Runnable that passes a stored resolve result to its coordinator's sign-in result handling when
 * run, so that handling runs on whatever thread or queue executes it.
 */
package api.manager;

import signin.internal.ResolveResult;

public final class ConnectRunnable implements Runnable {
	public final SignInCoordinator owner;
	public final ResolveResult result;

	public ConnectRunnable(SignInCoordinator coordinator, ResolveResult result) {
		this.owner = coordinator;
		this.result = result;
	}

	@Override
	public final void run() {
		SignInCoordinator.handleSignInResult(owner, result);
	}
}
