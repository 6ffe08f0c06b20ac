/*
 * Immutable holder of a binding's package name, action and dynamic flag, which are read back
 * through its getters.
 */
package app.auth;

/** Where a client binds: the package, and the action or the attribution tag of a dynamic lookup. */
public final class ConnectionConfig {
    private final String packageName;
    private final String action;
    private final boolean dynamic;

    public ConnectionConfig(String packageName, String action, boolean dynamic, int flags, boolean featureQuery) {
        this.packageName = packageName;
        this.action = action;
        this.dynamic = dynamic;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAction() {
        return action;
    }

    public boolean isDynamic() {
        return dynamic;
    }
}
