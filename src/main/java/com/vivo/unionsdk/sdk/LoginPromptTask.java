/*
 * Runs as a SafetyTask whose doTask asks VivoAccountManager to open a decoded URL in the activity
 * held by the owning LoginWorker's loginTask, then reports a statistics event for that same
 * activity.
 */
package com.vivo.unionsdk.sdk;

import com.vivo.unionsdk.login.VivoAccountManager;
import com.vivo.unionsdk.stat.StatReporter;
import com.vivo.unionsdk.utils.SafetyTask;

import app.decode.StringDecoderB;

class LoginPromptTask extends SafetyTask {
    final LoginWorker loginWorker;

    public LoginPromptTask(LoginWorker loginWorker) {
        this.loginWorker = loginWorker;
    }

    @Override
    public void doTask() {
        VivoAccountManager.getInstance().openUrl(loginWorker.loginTask.activity, StringDecoderB.decode(new byte[]{}, 11), 0);

        StatReporter.reportEvent(this.loginWorker.loginTask.activity, StringDecoderB.decode(new byte[]{}, 47),
                StringDecoderB.decode(new byte[]{}, 54));
    }
}
