/*
 * Runnable that replays lifecycle callbacks on a helper so it matches the state in its start
 * holder. Each threshold is checked in turn, so state 4 gives onCreate, onStart, onResume and
 * onStop, while state 0 gives nothing.
 */
package api.manager;

public final class LifecycleStartRunnable implements Runnable {
	public final StartHolder holder;
	public final LifecycleFragmentHelper fragment;
	public final String key;

	public LifecycleStartRunnable(
		StartHolder holder, LifecycleFragmentHelper fragment, String key) {
		this.holder = holder;
		this.fragment = fragment;
		this.key = key;
	}

	@Override
	public final void run() {
		if (StartHolder.getState(holder) > 0) {
			// The saved state is looked up twice; when it is null onCreate gets null instead of
			// the helper's keyed bundle.
			fragment.onCreate(
				StartHolder.getSavedState(holder) != null
					? StartHolder.getSavedState(holder).getBundle(key)
					: null);
		}

		if (StartHolder.getState(holder) >= 2) {
			fragment.onStart();
		}

		if (StartHolder.getState(holder) >= 3) {
			fragment.onResume();
		}

		if (StartHolder.getState(holder) >= 4) {
			fragment.onStop();
		}

		if (StartHolder.getState(holder) >= 5) {
			fragment.onDestroy();
		}
	}
}
