package com.evdeto.mhPmou.core;

import android.support.util.MsPtzjGEa;

/**
 * Stores the int code as given, with no range check made here.
 */
public class CodeRunnable implements Runnable {
	public final SdkCore core;
	public final int code;

	static {
		MsPtzjGEa.classesInit0(390);
	}

	public CodeRunnable(SdkCore printStream, int mSurfaceVersion) {
		this.core = printStream;
		this.code = mSurfaceVersion;
	}

	@Override
	public native void run();
}
