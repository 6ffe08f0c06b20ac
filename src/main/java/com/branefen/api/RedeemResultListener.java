/*
 * An SdkConfig.ResultCallback that holds an ActivityHost and an Activity. The int passed to
 * onResult is handled natively with both available. ResultTask keeps one of these listeners.
 */
package com.branefen.api;

import android.app.Activity;
import android.support.util.MsPtzjGEa;

import app.bridge4.SdkConfig;

public class RedeemResultListener implements SdkConfig.ResultCallback {
  public final ActivityHost owner;
  public final Activity activity;
  static {
    MsPtzjGEa.classesInit0(449);
  }
  public RedeemResultListener(ActivityHost owner, Activity activity) { this.owner = owner; this.activity = activity; }

  @Override
  public native void onResult(int result);
}
