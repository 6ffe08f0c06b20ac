/*
 * Shared AppInfo implementation holding a kind number and four public string fields, which start
 * null and are returned unchanged by the getters until code assigns them.
 */
package app.info;

public abstract class BaseAppInfo implements AppInfo {
    public String appId;
    public String packageName;
    /**
     * Set by the constructor; AppInfoFactory passes 1 to 3 for its shared instances and 0
     * otherwise.
     */
    public int kind;
    public String versionCode;
    public String versionName;
    public BaseAppInfo(int kind) {
        this.kind = kind;

    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getVersionCode() {
        return versionCode;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

}
