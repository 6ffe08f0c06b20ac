/*
 * Starts a share from a Context with a string, then reports validity, or an error code with an
 * Image.
 */
package app.callback2;

import model.Image;

import android.content.Context;

public interface ShareCallback {
    void shareTo(final Context context, final String str);

    void onShare(boolean valid, String message);

    void onShareResult(int errorCode, Image errorMessage);
}
