package com.evdeto.mhPmou.core;

import android.support.util.MsPtzjGEa;

/**
 * Core and event are fixed at construction, and the event is not checked for null.
 */
public class NotifyRunnable implements Runnable {
	public final SdkCore core;
	public final AppConfig event;

	static {
		MsPtzjGEa.classesInit0(13);
	}

	public NotifyRunnable(SdkCore callbackReadFinishP, AppConfig event) {
		this.core = callbackReadFinishP;
		this.event = event;
	}

	@Override
	public native void run();
}
