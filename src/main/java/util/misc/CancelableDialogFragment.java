/*
 * DialogFragment that shows a dialog supplied through newInstance and forwards cancellation to an
 * optional listener. newInstance clears the dialog's own cancel and dismiss listeners, so
 * cancellation reaches callers only through this fragment's onCancel. When no dialog was supplied,
 * onCreateDialog turns off dialog display and returns a placeholder AlertDialog built once for the
 * host activity.
 */
package util.misc;

import app.auth.Preconditions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

public class CancelableDialogFragment extends DialogFragment {
    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener;
    public Dialog defaultDialog;

    public static CancelableDialogFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        CancelableDialogFragment dialogFragment = new CancelableDialogFragment();
        // The dialog goes through Preconditions.checkNotNullMessage with the message "Cannot
        // display null dialog", and the returned value is what gets stored.
        Dialog checkedDialog = Preconditions.checkNotNullMessage(dialog, "Cannot display null dialog");
        checkedDialog.setOnCancelListener(null);
        checkedDialog.setOnDismissListener(null);
        dialogFragment.dialog = checkedDialog;
        if (cancelListener != null) {
            dialogFragment.cancelListener = cancelListener;
        }
        return dialogFragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Without a listener, a cancel is ignored here.
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog;
        if (this.dialog == null) {
            // Turning off showsDialog keeps the fragment from displaying the placeholder returned
            // below.
            setShowsDialog(false);
            if (this.defaultDialog == null) {
                // Built once and reused on later calls; getActivity passes through
                // Preconditions.checkNotNull, so the fragment must be attached.
                this.defaultDialog = new AlertDialog.Builder(Preconditions.checkNotNull(getActivity())).create();
            }
            dialog = this.defaultDialog;
        } else {
            dialog = this.dialog;
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String str) {
        super.show(fragmentManager, str);
    }
}
