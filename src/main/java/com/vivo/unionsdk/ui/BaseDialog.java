/*
 * Base for SDK pages that live inside a host activity. The window and every closing call act on
 * that activity, and the lifecycle hooks are empty so subclasses can override only what they need.
 * finish, dismiss and the default back handling all call activity.finish, so closing the page
 * always closes its host.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

// A page of the SDK shown inside a host activity, with the parameters the activity was opened with.
public class BaseDialog {
    /**
     * Every window and closing call goes through this activity, so it must be non-null for those
     * methods to work.
     */
    protected final Activity activity;
    protected final Map<String, String> params;

    public BaseDialog(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void setPortrait() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    // Returns whether the back press was handled; by default it closes the page.
    public boolean onBackPressed() {
        activity.finish();
        return true;
    }

    public void finish() {
        activity.finish();
    }

    public void dismiss() {
        activity.finish();
    }
}
