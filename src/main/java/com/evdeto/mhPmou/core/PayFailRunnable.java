package com.evdeto.mhPmou.core;

import android.support.util.MsPtzjGEa;

/**
 * Both fields are final, so the core and event are fixed once constructed.
 */
public class PayFailRunnable implements Runnable {
	public final SdkCore core;
	public final AppConfig event;

	static {
		MsPtzjGEa.classesInit0(229);
	}

	public PayFailRunnable(SdkCore mHandler, AppConfig ICMessage) {
		this.core = mHandler;
		this.event = ICMessage;
	}

	@Override
	public native void run();
}
