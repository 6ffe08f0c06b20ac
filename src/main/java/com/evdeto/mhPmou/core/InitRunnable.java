package com.evdeto.mhPmou.core;

import android.support.util.MsPtzjGEa;

/**
 * Keeps the core given at construction for the native run method.
 */
public class InitRunnable implements Runnable {
	public final SdkCore core;

	static {
		MsPtzjGEa.classesInit0(87);
	}

	public InitRunnable(SdkCore CreateThreadIn) {
		this.core = CreateThreadIn;
	}

	@Override
	public native void run();
}
