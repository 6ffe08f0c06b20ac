/*
 * Carries a string, an int count and a label string, all final, into a native run. The values are
 * stored without any checks.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class StringIntStringTask implements Runnable {
  public final String text;
  public final int count;
  public final String label;
  static {
    MsPtzjGEa.classesInit0(429);
  }
  public StringIntStringTask(String text, int count, String label) { this.text = text; this.count = count; this.label = label; }
  @Override
  public native void run();
}
