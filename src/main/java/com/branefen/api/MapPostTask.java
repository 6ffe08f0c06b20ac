/*
 * Wraps a raw HashMap for a native run. The reference is kept as given, so later changes to the
 * map are visible to run.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

import java.util.HashMap;

public class MapPostTask implements Runnable {
  public final HashMap values;
  static {
    MsPtzjGEa.classesInit0(354);
  }
  public MapPostTask(HashMap values) { this.values = values; }
  @Override
  public native void run();
}
