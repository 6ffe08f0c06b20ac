/*
 * Holds an ActivityHost and an Activity for a BaseTask whose execute step is native; both
 * references are fixed at construction.
 */
package com.branefen.api;

import android.app.Activity;
import android.support.util.MsPtzjGEa;

import task.BaseTask;

public class ActivityCallbackTask extends BaseTask {
  public final ActivityHost owner;
  public final Activity activity;
  static {
    MsPtzjGEa.classesInit0(65);
  }
  public ActivityCallbackTask(ActivityHost owner, Activity activity) { this.owner = owner; this.activity = activity; }
  @Override
  public native void execute();
}
