package com.evdeto.mhPmou.core;

import android.support.util.MsPtzjGEa;

/**
 * Captures a core and one event at construction so run can act later.
 */
public class PayResultRunnable implements Runnable {
	public final SdkCore core;
	public final AppConfig event;

	static {
		MsPtzjGEa.classesInit0(522);
	}

	public PayResultRunnable(SdkCore mHandler, AppConfig ICMessage) {
		this.core = mHandler;
		this.event = ICMessage;
	}

	@Override
	public native void run();
}
