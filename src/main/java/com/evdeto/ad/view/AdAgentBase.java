/*
 * Declares the abstract base for an ad agent. It holds public references to init, banner, splash,
 * JumpResult, reward-video and statistics helpers. It declares the calls a manager makes to load,
 * show, open, close and check ads, and to pass on application, activity and touch events. Every
 * behaviour is native except checkAD and getName, which each subclass writes in Java.
 */
package com.evdeto.ad.view;

import agent.BaseBannerAgent;
import agent.BaseInitAgent;
import agent.JumpResult;
import agent.AdStatistics;
import agent.BaseRewardVideoAgent;
import agent.BaseSplashAgent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.util.MsPtzjGEa;
import android.view.MotionEvent;

import com.evdeto.ad.api.NativeAdImpl;
import com.evdeto.ad.api.AdInfo;

public abstract class AdAgentBase {
	public BaseInitAgent baseInitAgent;
	public BaseBannerAgent baseBannerAgent;
	public BaseSplashAgent baseSplashAgent;
	public JumpResult baseIntersitialAgent;
	public BaseRewardVideoAgent baseRewardVideoAgent;
	public AdStatistics baseMsgAgent;

	/**
	 * Filled by the native getLogTag while the base part of the object is initialized, so an
	 * override of getLogTag runs before the subclass's own fields are set.
	 */
	public String TAG = getLogTag();
	
	private int delayTime = 0;

	static {
		// Runs once when the class is initialized, before any instance exists or any native method
		// is called.
		MsPtzjGEa.classes2Init0(167);
	}

	public native String getLogTag();

	public native boolean init(Activity aty);

	public native void loadAdSource(AdParams2 param2);

	public native void loadAndShowAD(AdInfo ad);

	public native void loadAD(AdInfo ad);

	/**
	 * Abstract, so every concrete agent must implement its own ad check in Java.
	 */
	public abstract void checkAD(AdInfo ad);

	public native void openAD(AdInfo ad, AdHost listen);

	public native void closeAD(AdInfo ad);

	public native NativeAdImpl getNativeAd(AdInfo ad);

	public native void openSplash(String app, String sp, String banner,
			String inter);

	public native void applicationOnCreate(Application aty);

	public native void applicationAttachBaseContext(Application aty,
			Context base);

	public native void onPause();

	public native void onResume();

	public native void onDestroy();

	public native boolean onBackPressed();

	public native void dispatchTouchEvent(MotionEvent ev);

	public native void clearTimeOutAd(AdInfo ad);
	
	public native int getDelayLoadAdTime();
	
	public native void setDelayLoadAdTime(int delayTime);

	/**
	 * Private, so only code in this class can call it.
	 */
	private native void dispatchAd(String methodName, AdInfo ad);

	public abstract String getName();
}
