/*
 * Keeps one process-wide configuration object behind a lazily created singleton. setConfig only
 * moves the stored configuration forward by version, except that null resets it to a shared
 * default.
 */
package app.auth;

public final class ConfigHolder {
    public static ConfigHolder instance;
    public static final ServiceInfo3 defaultConfig;
    static {
        defaultConfig = new ServiceInfo3(0, false, false, 0, 0);
    }

    public ServiceInfo3 config;

    public static ConfigHolder getInstance() {
        final ConfigHolder instance;
        synchronized (ConfigHolder.class) {
            if (ConfigHolder.instance == null) {
                ConfigHolder.instance = new ConfigHolder();
            }
            instance = ConfigHolder.instance;
        }
        return instance;
    }

    public final void setConfig(ServiceInfo3 config) {
        synchronized (this) {
            if (config == null) {
                this.config = ConfigHolder.defaultConfig;
            } else if (this.config == null || this.config.getVersion() < config.getVersion()) {
                this.config = config;
            }
        }
    }


    public ServiceInfo3 getConfig() {
        return config;
    }
}
