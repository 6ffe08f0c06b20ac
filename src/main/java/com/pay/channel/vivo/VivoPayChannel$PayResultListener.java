/*
 * Receives LoginCallback outcomes for one VivoPayChannel: success brings three strings, failure an
 * int code, cancellation nothing; each case is handled by its own native method.
 */
package com.pay.channel.vivo;

import android.support.util.MsPtzjGEa;

import login.LoginCallback;

public class VivoPayChannel$PayResultListener implements LoginCallback {
    public final VivoPayChannel channel;

    static {
        MsPtzjGEa.classesInit0(0xE6);
    }

    public VivoPayChannel$PayResultListener(final VivoPayChannel channel) {
        this.channel = channel;
    }

    @Override
    public native void onLoginSuccess(final String username, final String resultCode, final String errorCode);

    @Override
    public native void onLoginFailed(final int errorCode);

    @Override
    public native void onLoginCancelled();
}
