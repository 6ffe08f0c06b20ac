/*
 * Runs as a SafetyTask. doTask hands AccountCookieSync a LoginWorker built around this task, and
 * that worker reads provider and activity through these package-visible fields to take the next
 * step.
 */
package com.vivo.unionsdk.sdk;

import android.app.Activity;

import com.vivo.unionsdk.login.AccountCookieSync;
import com.vivo.unionsdk.utils.SafetyTask;

// Web login, on a worker thread: puts the last account's saved cookies back, then opens the login page.
class LoginTask extends SafetyTask {
    final VivoSdkProvider provider;
    final Activity activity;

    LoginTask(VivoSdkProvider provider, Activity activity) {
        this.provider = provider;
        this.activity = activity;
    }

    @Override
    public void doTask() {
        AccountCookieSync.getInstance(activity).restoreCookies(new LoginWorker(this));
    }
}
