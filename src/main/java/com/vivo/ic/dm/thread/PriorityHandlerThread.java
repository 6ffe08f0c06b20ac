package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

/**
 * A HandlerThread whose OS priority at start depends on the shared PriorityThread.highPriority
 * flag. When the flag is set it uses background priority, otherwise default priority. It logs the
 * choice.
 */
public class PriorityHandlerThread extends HandlerThread {
    private static final String tag = null;

	public PriorityHandlerThread(String name) {
        super(name, isPriorityEnabled(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }

	private static boolean isPriorityEnabled(String name) {
		// The flag is read once, at construction, so later changes do not affect a thread that
		// already exists.
		boolean priorityEnabled = PriorityThread.highPriority;
		String logMsg = StringDecoderB.decode(new byte[]{}, 90) + priorityEnabled
				+ StringDecryptor.decrypt2(new byte[]{}, 255) + name;
		VLog.d(StringDecryptor.decrypt2(new byte[]{}, 148), logMsg);
        return priorityEnabled;
    }

	public PriorityHandlerThread(String name, int priority) {
		super(name, priority);
	}
}
