/*
 * Callbacks for start, error data, a success title and body, and a status result.
 */
package app.callback2;

public interface NetworkCallback {
    public void onError(String data);
    public void onSuccess(String title, String body);
    public void onStart();
    public void onResult(String status, String msg);
}
