/*
 * Callbacks for close, error codes with or without text, and messages.
 */
package app.callback2;

public interface ErrorCallback {
    void onClose();
    void onCode(int notificationError);
    void onError(int notificationError, String str);
    void onMessage(String str);
    public void init();

}
