/*
 * Checks a permission, or requests one by name, against a Context.
 */
package app.callback2;

import android.content.Context;

public interface PermissionHandler {
    void checkPermission(Context context);
    void requestPermission(Context context, String permission);

}
