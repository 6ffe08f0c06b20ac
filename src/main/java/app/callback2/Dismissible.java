/*
 * A single callback run when something is dismissed.
 */
package app.callback2;

public interface Dismissible {
    void onDismiss();
}
