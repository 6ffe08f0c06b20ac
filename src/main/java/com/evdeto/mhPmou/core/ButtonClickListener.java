package com.evdeto.mhPmou.core;

import android.support.util.MsPtzjGEa;
import android.view.View;

/**
 * Holds no fields, so every click goes straight to the native onClick.
 */
public class ButtonClickListener implements View.OnClickListener {
	static {
		MsPtzjGEa.classesInit0(492);
	}

	@Override
	public native void onClick(final View var1);
}
