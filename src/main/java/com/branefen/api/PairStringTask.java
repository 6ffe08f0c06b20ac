/*
 * Carries two final strings, first and second, into a natively implemented run.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class PairStringTask implements Runnable {
  public final String first;
  public final String second;
  static {
    MsPtzjGEa.classesInit0(120);
  }
  public PairStringTask(String first, String second) { this.first = first; this.second = second; }
  @Override
  public native void run();
}
