/*
 * A Runnable holding two fixed strings; the pair is consumed by its native run.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class PairTask implements Runnable {
  public final String first;
  public final String second;
  static {
    MsPtzjGEa.classesInit0(290);
  }
  public PairTask(String first, String second) { this.first = first; this.second = second; }
  @Override
  public native void run();
}
