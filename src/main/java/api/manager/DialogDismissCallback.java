/*
 * Dismiss callback that clears the pending error on the resolving fragment, then closes the dialog
 * only if it is still on screen.
 */
package api.manager;

import android.app.Dialog;

public final class DialogDismissCallback extends DismissCallback {
	public final ResolveRunnable owner;
	public final Dialog dialog;

	public DialogDismissCallback(ResolveRunnable owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void dismissDialog() {
		ErrorResolutionFragment.clearErrorStatic(owner.fragment);
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
