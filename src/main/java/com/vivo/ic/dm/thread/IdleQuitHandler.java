/*
 * A looper handler that shuts down its own thread after about ten seconds with no new work. Each
 * send records the latest scheduled time and cancels any pending quit. Each dispatch re-arms the
 * quit timer. When the quit message arrives, ThreadManager removes the handler and stops its
 * looper.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

class IdleQuitHandler extends Handler {
    private static final int MSG_QUIT = -27;
    private static final int IDLE_TIMEOUT_MS = 10*1000;
    private static final String tag = null;
    private final String name;
    private boolean quitting = false;
    /**
     * Latest uptime at which any non-quit message was scheduled, or -1 before the first one.
     */
    private long lastScheduledTime = -1;
    private static final boolean DEBUG = true;

    public IdleQuitHandler(String name, Looper looper) {
        super(looper);
        this.name = name;
        log(StringDecoderB.decode(new byte[]{}, 163));
    }

    // Quits this handler's thread once no message has been sent for IDLE_TIMEOUT_MS.
    private void scheduleIdleQuit() {
        if (quitting) {
            return;
        }
        // A negative idle time means a later message is still pending. For example, a task
        // dispatched at uptime 5000 while another waits for 8000 gives -3000, so the quit is armed
        // only after the 8000 one runs, for uptime 18000.
        long idleTime = SystemClock.uptimeMillis() - lastScheduledTime;
        log(StringDecryptor.decrypt2(new byte[]{}, 247)+idleTime+StringDecoderB.decode(new byte[]{}, 76));
        if (idleTime < 0) {
            return;
        }

        removeMessages(MSG_QUIT);
        sendEmptyMessageDelayed(MSG_QUIT, IDLE_TIMEOUT_MS);
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(StringDecoderB.decode(new byte[]{}, 52) + msg.what);
        super.dispatchMessage(msg);
        scheduleIdleQuit();
    }

    @Override
    public void handleMessage(Message msg) {
        log(StringDecryptor.decrypt2(new byte[]{}, 236) + msg.what);
        // Once quitting is set, scheduleIdleQuit returns early, so no new quit timer is armed
        // after this message.
        if (msg.what == MSG_QUIT) {
            // removeHandler quits this looper, and quitting drops any messages still queued.
            ThreadManager.getInstance().removeHandler(name);
            removeMessages(MSG_QUIT);
            quitting = true;
            return;
        }
        super.handleMessage(msg);
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(StringDecoderB.decode(new byte[]{}, 224) + msg.what);
        // Post, postDelayed and sendEmptyMessageDelayed all route through here. The quit message
        // itself is skipped, so it never counts as activity or cancels itself.
        if (msg.what != MSG_QUIT && lastScheduledTime < uptimeMillis) {
            lastScheduledTime = uptimeMillis;
            removeMessages(MSG_QUIT);
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String msg) {
        if (DEBUG) {
            String log = name + StringDecoderB.decode(new byte[]{}, 13) + msg;
            VLog.d(StringDecryptor.decrypt2(new byte[]{}, 166), log);
        }
    }
}
