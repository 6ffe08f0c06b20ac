/*
 * Runnable that brings a lifecycle helper up to the state recorded in its resume holder. The state
 * is read again before each step: above 0 replays onCreate, 2 or more adds onStart, 3 onResume, 4
 * onStop and 5 onDestroy, always in that order, so a state of 3 yields onCreate, onStart and
 * onResume.
 */
package api.manager;

public final class LifecycleResumeRunnable implements Runnable {
	public final ResumeHolder holder;
	public final LifecycleFragmentHelper fragment;
	public final String key;

	public LifecycleResumeRunnable(
		ResumeHolder holder, LifecycleFragmentHelper fragment, String key) {
		this.holder = holder;
		this.fragment = fragment;
		this.key = key;
	}

	@Override
	public final void run() {
		if (ResumeHolder.getState(holder) > 0) {
			// The helper receives only its own bundle, stored under its key; a null saved state
			// gives onCreate a null bundle.
			fragment.onCreate(
				ResumeHolder.getSavedState(holder) != null
					? ResumeHolder.getSavedState(holder).getBundle(key)
					: null);
		}

		if (ResumeHolder.getState(holder) >= 2) {
			fragment.onStart();
		}

		if (ResumeHolder.getState(holder) >= 3) {
			fragment.onResume();
		}

		if (ResumeHolder.getState(holder) >= 4) {
			fragment.onStop();
		}

		if (ResumeHolder.getState(holder) >= 5) {
			fragment.onDestroy();
		}
	}
}
