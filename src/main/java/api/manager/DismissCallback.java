/*
 * Abstract callback whose subclasses implement dismissDialog.
 */
package api.manager;

/** Told when the services app has been updated, so the dialog that asked for the update can go. */
public abstract class DismissCallback {
    public abstract void dismissDialog();
}
