/*
 * A Runnable that pairs an ActivityHost with an Activity; both fields are final, so run sees
 * exactly the constructor's arguments.
 */
package com.branefen.api;

import android.app.Activity;
import android.support.util.MsPtzjGEa;

public class ActivityRedeemTask implements Runnable {
  public final ActivityHost owner;
  public final Activity activity;
  static {
    MsPtzjGEa.classesInit0(516);
  }
  public ActivityRedeemTask(ActivityHost owner, Activity activity) { this.owner = owner; this.activity = activity; }
  @Override
  public native void run();
}
