package app.auth;

/** Where a client binds: the package, the action (or the attribution tag of a dynamic lookup), and the bind flags. */
public final class ConnectionConfig {
    private final String packageName;
    private final String action;
    private final boolean dynamic;
    private final int flags;
    private final boolean featureQuery;

    public ConnectionConfig(String packageName, String action, boolean dynamic, int flags, boolean featureQuery) {
        this.packageName = packageName;
        this.action = action;
        this.dynamic = dynamic;
        this.flags = flags;
        this.featureQuery = featureQuery;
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
