/*
 * Value key for ConnectionManager's map of shared bindings. Two keys are equal when package,
 * action, flags and dynamic all match, so clients that give the same four values share one
 * binding.
 */
package app.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

/** One bound service: the connections of every client that binds the same key share one binding. */
public final class ConnectionKey {
    private final String packageName;
    private final String action;
    private final int flags;
    private final boolean dynamic;

    public ConnectionKey(String packageName, String action, int flags, boolean dynamic) {
        this.packageName = packageName;
        this.action = action;
        this.flags = flags;
        this.dynamic = dynamic;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAction() {
        return action;
    }

    /** The intent that binds this key's service. */
    public Intent getPackageName(Context context) {
        // Setting the package on the action intent makes it specific enough for bindService, which
        // rejects fully implicit service intents.
        return new Intent(action).setPackage(packageName);
    }

    public ComponentName getComponentName() {
        return null;
    }

    @Override
    public boolean equals(Object other) {
        // A null package or action equals another null through Objects.equals. hashCode uses the
        // same four fields, so equal keys hash alike, as the HashMap lookup needs.
        return other instanceof ConnectionKey that && flags == that.flags && dynamic == that.dynamic
                && Objects.equals(packageName, that.packageName) && Objects.equals(action, that.action);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, action, flags, dynamic);
    }

    @Override
    public String toString() {
        // Omits flags and dynamic, so two unequal keys can print the same text.
        return packageName + "/" + action;
    }
}
