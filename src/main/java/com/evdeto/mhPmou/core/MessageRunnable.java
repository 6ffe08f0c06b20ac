package com.evdeto.mhPmou.core;

import android.support.util.MsPtzjGEa;

/**
 * The message string is kept as given, and null is not rejected here.
 */
public class MessageRunnable implements Runnable {
	public final SdkCore core;
	public final String message;

	static {
		MsPtzjGEa.classesInit0(513);
	}

	public MessageRunnable(SdkCore nativeCallback, String string) {
		this.core = nativeCallback;
		this.message = string;
	}

	@Override
	public native void run();
}
