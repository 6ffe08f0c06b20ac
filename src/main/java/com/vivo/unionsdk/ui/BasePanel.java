/*
 * Adds a dialog stage to a page. onCreate goes straight to showDialog, and each subclass reports
 * its kind through getType.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

// A page of the SDK that shows a dialog over its host activity.
public abstract class BasePanel extends BaseDialog {

    public BasePanel(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    public abstract int getType();

    @Override
    public void onCreate() {
        showDialog();
    }

    public void onShow() {
    }

    public void showDialog() {
    }

    public void onDismiss() {
    }

    public boolean handleBack() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // handleBack runs first. The host activity is finished only when handleBack returns false,
        // so a panel keeps a back press by returning true.
        return handleBack() || super.onBackPressed();
    }
}
