/*
 * Carries a string and three ints named min, max and step into a native run. The constructor
 * stores them without checking that min is at most max or that step is nonzero.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class IntRangeTask implements Runnable {
  public final String text;
  public final int min;
  public final int max;
  public final int step;
  static {
    MsPtzjGEa.classesInit0(510);
  }
  public IntRangeTask(String text, int min, int max, int step) { this.text = text; this.min = min; this.max = max; this.step = step; }
  @Override
  public native void run();
}
