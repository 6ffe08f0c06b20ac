/*
 * Turns a completion callback into a UI step: it keeps its LoginTask in a package-visible field,
 * so the LoginPromptTask built from this worker can reach it.
 */
package com.vivo.unionsdk.sdk;

import com.vivo.unionsdk.login.CompletionCallback;
import com.vivo.unionsdk.utils.ThreadUtils;

// Once the cookies are back, opens the login page on the UI thread.
class LoginWorker implements CompletionCallback {
    final LoginTask loginTask;

    LoginWorker(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void onComplete() {
        // On the main thread the prompt runs before onComplete returns; from any other thread it
        // is posted.
        ThreadUtils.runOnUiThread(new LoginPromptTask(this));
    }
}
