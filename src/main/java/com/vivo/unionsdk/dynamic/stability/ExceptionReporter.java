/*
 * One shared reporter writes each throwable to the log with a crash-or-exception label;
 * reportException does the same as report.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

// Collects the SDK's caught exceptions. The report server is not in this build: they are logged.
public class ExceptionReporter {
    private static final ExceptionReporter INSTANCE = new ExceptionReporter();
    private Context context;

    public static ExceptionReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application-wide context, so no Activity passed in is held; a null context
        // throws here.
        this.context = context.getApplicationContext();
    }

    public void report(Throwable throwable, boolean isCrash) {
        // isCrash only picks the label; for example, true logs under "crash".
        LOG.e("ExceptionReporter", isCrash ? "crash" : "exception", throwable);
    }

    public void reportException(Throwable throwable, boolean isCrash) {
        report(throwable, isCrash);
    }
}
