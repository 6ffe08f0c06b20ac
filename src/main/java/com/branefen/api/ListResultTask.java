/*
 * A BaseTask that carries a ListResultListener and a String array to its native execute. The array
 * reference is stored as given, not copied.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

import task.BaseTask;

public class ListResultTask extends BaseTask {
  public final ListResultListener listener;
  public final String[] pair;
  static {
    MsPtzjGEa.classesInit0(269);
  }
  public ListResultTask(ListResultListener listener, String[] pair) { this.listener = listener; this.pair = pair; }
  @Override
  public native void execute();
}
