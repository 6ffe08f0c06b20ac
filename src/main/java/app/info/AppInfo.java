/*
 * Read-only view of an app's id, package name and version strings.
 */
package app.info;

public interface AppInfo {
    String getAppId();

    String getPackageName();

    String getVersionCode();

    String getVersionName();
}
