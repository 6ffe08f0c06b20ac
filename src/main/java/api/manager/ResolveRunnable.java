/*
 * Acts on one pending error posted by ErrorResolutionFragment, and does nothing unless the
 * fragment is started. An error with its own resolution intent is launched through the host with
 * request 1; otherwise the availability helper is asked for a resolution intent, and if one exists
 * an error dialog is shown with request 2. Code 18 with no such intent shows a dialog and listens
 * for updates, with DialogDismissCallback clearing the error; any other error is reported straight
 * back through onError.
 */
package api.manager;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.api.ResolutionIntents;
import app.auth.Preconditions;

import util.misc.ApiAvailability;
import util.misc.StatusCode;

public final class ResolveRunnable implements Runnable {
	public final ErrorResolutionFragment fragment;
	public final ResultHolder holder;

	public ResolveRunnable(ErrorResolutionFragment fragment, ResultHolder holder) {
		this.fragment = fragment;
		this.holder = holder;
	}

	@Override
	public final void run() {
		// When the fragment is not started nothing runs, and the error stays in the pending slot.
		if (this.fragment.started) {
			StatusCode result = this.holder.getResult();
			if (result.hasResolution()) {
				int clientId = this.holder.getClientId();
				Activity activity = this.fragment.getActivity();
				PendingIntent resolution = Preconditions.checkNotNull(result.getResolution());
				Intent intent = ResolutionIntents.createIntent(activity, resolution, clientId, false);
				// Request code 1 is the branch onActivityResult treats as a resolution result.
				this.fragment.delegate.startActivityForResult(intent, 1);
			} else {
				Activity activity = this.fragment.getActivity();
				ApiAvailability apiAvailability = this.fragment.apiClient;
				int errorCode = result.getErrorCode();
				Intent errorResolutionIntent = apiAvailability.getErrorResolutionIntent(activity, errorCode, null);
				if (errorResolutionIntent != null) {
					Activity hostActivity = this.fragment.getActivity();
					LifecycleHost delegate = this.fragment.delegate;
					int dialogErrorCode = result.getErrorCode();
					// Request code 2 sends the dialog's outcome to the fragment's availability
					// recheck.
					apiAvailability.showErrorDialogFragment(hostActivity, delegate, dialogErrorCode, 2, this.fragment);
				} else if (result.getErrorCode() == 18) {
					Activity hostActivity = this.fragment.getActivity();
					Dialog dialog = apiAvailability.getErrorDialog(hostActivity, this.fragment);
					Context applicationContext = this.fragment.getActivity().getApplicationContext();
					DialogDismissCallback dialogDismissCallback = new DialogDismissCallback(this, dialog);
					// When the callback fires, it clears the pending error and closes this dialog.
					apiAvailability.listenForUpdates(applicationContext, dialogDismissCallback);
				} else {
					// An error with no resolution path is reported, which also empties the pending
					// slot.
					ErrorResolutionFragment.reportErrorStatic(this.fragment, result, this.holder.getClientId());
				}
			}
		}
	}
}
