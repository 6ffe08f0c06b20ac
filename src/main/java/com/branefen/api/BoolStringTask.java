/*
 * Carries a fixed boolean and a string into a natively implemented run, so both can be posted
 * together as one Runnable.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class BoolStringTask implements Runnable {
  public final boolean flag;
  public final String text;
  static {
    MsPtzjGEa.classesInit0(31);
  }
  public BoolStringTask(boolean flag, String text) { this.flag = flag; this.text = text; }
  @Override
  public native void run();
}
