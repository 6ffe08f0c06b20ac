/*
 * Carries a string, four ints named left, top, right and bottom, and a gravity int into a native
 * run. All six are stored unchecked, exactly as passed.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class SixFieldTask implements Runnable {
  public final String text;
  public final int left;
  public final int top;
  public final int right;
  public final int bottom;
  public final int gravity;
  static {
    MsPtzjGEa.classesInit0(288);
  }
  public SixFieldTask(String text, int left, int top, int right, int bottom, int gravity) {
    this.text = text;
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.gravity = gravity;
  }
  @Override
  public native void run();
}
