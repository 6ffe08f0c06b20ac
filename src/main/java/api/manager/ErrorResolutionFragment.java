/*
 * Lifecycle helper that holds at most one pending error with its client id and drives its
 * resolution on the main thread. startResolution claims the pending slot and posts a
 * ResolveRunnable; activity results (request 1 for a resolution intent, 2 for an error dialog) and
 * dialog cancellation then either clear the error through onClearState or report it through
 * onError, and both first empty the slot. The pending error survives recreation by being written
 * to the saved-state bundle and read back in onCreate.
 */
package api.manager;

import handler.MainLooperHandler;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import util.misc.ApiAvailability;
import util.misc.StatusCode;

public abstract class ErrorResolutionFragment extends LifecycleFragmentHelper implements DialogInterface.OnCancelListener {
	public final AtomicReference<ResultHolder> pendingError;
	public final Handler handler;
	public final ApiAvailability apiClient;
	/**
	 * Set in onStart and cleared in onDestroy; ResolveRunnable acts only while it is true.
	 * Volatile, so a write on one thread is seen by readers on others.
	 */
	public volatile boolean started;

	public ErrorResolutionFragment(LifecycleHost lifecycleHost, ApiAvailability apiClient) {
		super(lifecycleHost);
		this.pendingError = new AtomicReference<>(null);
		// Bound to the main looper, so posted resolutions run on the main thread.
		this.handler = new MainLooperHandler(Looper.getMainLooper());
		this.apiClient = apiClient;
	}

	/**
	 * Null-tolerant client id lookup that gives -1 when no error is held.
	 */
	public static final int clientIdOf(ResultHolder holder) {
		if (holder == null) {
			return -1;
		}
		return holder.getClientId();
	}

	public static void clearErrorStatic(ErrorResolutionFragment fragment) {
		fragment.clearError();
	}

	public static void reportErrorStatic(ErrorResolutionFragment fragment, StatusCode error, int clientId) {
		fragment.reportError(error, clientId);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// State is restored only on recreation: with resolving_error set, the holder is rebuilt
		// from the saved code, resolution intent and client id (default -1); otherwise any pending
		// error is dropped.
		if (savedInstanceState != null) {
			if (savedInstanceState.getBoolean("resolving_error", false)) {
				ResultHolder holder = new ResultHolder(
					new StatusCode(
						savedInstanceState.getInt("failed_status"),
						(PendingIntent) savedInstanceState.getParcelable("failed_resolution")
					),
					savedInstanceState.getInt("failed_client_id", -1)
				);
				pendingError.set(holder);
			} else {
				pendingError.set(null);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		started = false;
	}

	@Override
	public void onStart() {
		super.onStart();
		started = true;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Cancelling the error dialog reports status 13 with no resolution, keeping the pending
		// client id, or -1 when nothing is pending.
		ResultHolder holder = pendingError.get();
		int clientId;
		if (holder == null) {
			clientId = -1;
		} else {
			clientId = holder.getClientId();
		}
		StatusCode status = new StatusCode(13, null);
		reportError(status, clientId);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		ResultHolder holder = pendingError.get();
		// Request 1 is the resolution intent that ResolveRunnable starts; request 2 is the error
		// dialog it shows.
		if (requestCode != 1) {
			if (requestCode == 2) {
				// For request 2 availability is rechecked: 0 clears the error, and code 18 both on
				// the pending error and on the recheck leaves it pending without a report.
				int availability = apiClient.getAvailability(getActivity());
				if (availability == 0) {
					clearError();
					return;
				}
				if (holder == null) {
					return;
				} else if (holder.getResult().getErrorCode() == 18 && availability == 18) {
					return;
				}
			} else {
				// An unknown request code with a pending error falls through to report it
				// unchanged.
				if (holder == null) {
					return;
				}
			}
			// Reached for request 2 when availability is still nonzero and not the 18/18 case, and
			// for unknown request codes.
			reportError(holder.getResult(), holder.getClientId());
			return;
		}
		// -1 is Activity.RESULT_OK, so a successful resolution clears the error.
		if (resultCode == -1) {
			clearError();
			return;
		}
		// 0 is Activity.RESULT_CANCELED: the detail code from the result intent (default 13, also
		// used when the intent is null) is reported, with the original status's text as the third
		// argument.
		if (resultCode == 0) {
			if (holder == null) {
				return;
			}
			int errorCode;
			if (data != null) {
				errorCode = data.getIntExtra("<<ResolutionFailureErrorDetail>>", 13);
			} else {
				errorCode = 13;
			}
			StatusCode status = new StatusCode(errorCode, null, holder.getResult().toString());
			reportError(status, clientIdOf(holder));
			return;
		}
		// Any other result code re-reports the original pending error as it was.
		if (holder == null) {
			return;
		}
		reportError(holder.getResult(), holder.getClientId());
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		ResultHolder holder = pendingError.get();
		// Nothing is written when no error is pending; on recreation onCreate then finds
		// resolving_error false and leaves the slot empty.
		if (holder == null) {
			return;
		}
		outState.putBoolean("resolving_error", true);
		outState.putInt("failed_client_id", holder.getClientId());
		outState.putInt("failed_status", holder.getResult().getErrorCode());
		outState.putParcelable("failed_resolution", holder.getResult().getResolution());
	}

	// Records the error and posts its resolution, unless another error is already pending.
	public final void startResolution(StatusCode error, int clientId) {
		ResultHolder holder = new ResultHolder(error, clientId);
		AtomicReference<ResultHolder> pendingError = this.pendingError;
		// The loop retries only if the slot was emptied between the failed compareAndSet and the
		// check; when another holder is present this error is dropped and nothing is posted.
		while (!pendingError.compareAndSet(null, holder)) {
			if (pendingError.get() != null) {
				return;
			}
		}
		Handler handler = this.handler;
		ResolveRunnable runnable = new ResolveRunnable(this, holder);
		// Posting rather than running inline means the started check happens later, on the main
		// looper.
		handler.post(runnable);
	}

	public final void reportError(StatusCode error, int clientId) {
		// Emptying the slot before onError lets a startResolution called from inside onError claim
		// it.
		pendingError.set(null);
		onError(error, clientId);
	}

	public abstract void onError(StatusCode error, int clientId);

	public final void clearError() {
		// As in reportError, the slot is emptied before the subclass hook runs.
		pendingError.set(null);
		onClearState();
	}

	public abstract void onClearState();
}
