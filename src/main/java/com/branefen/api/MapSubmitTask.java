/*
 * Holds a raw HashMap reference for its native run. The map is not copied, so edits made after
 * construction still show up.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

import java.util.HashMap;

public class MapSubmitTask implements Runnable {
  public final HashMap values;
  static {
    MsPtzjGEa.classesInit0(578);
  }
  public MapSubmitTask(HashMap values) { this.values = values; }
  @Override
  public native void run();
}
