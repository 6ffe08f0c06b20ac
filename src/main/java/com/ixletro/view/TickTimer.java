/*
 * Extends CountDownTimer so that each tick and the finish go to native methods. It keeps the
 * CountdownTextView it was built for in a final public field.
 */
package com.ixletro.view;

import android.os.CountDownTimer;
import android.support.util.MsPtzjGEa;

public class TickTimer extends CountDownTimer {
    public final CountdownTextView view;

    static {
        MsPtzjGEa.classes2Init0(296);
    }

    public TickTimer(CountdownTextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }
    @Override
    public native void onTick(long millisUntilFinished);
    @Override
    public native void onFinish();
}
