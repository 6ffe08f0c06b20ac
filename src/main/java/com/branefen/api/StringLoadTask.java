/*
 * A Runnable wrapping one final string that its native run consumes.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class StringLoadTask implements Runnable {
  public final String text;
  static {
    MsPtzjGEa.classesInit0(469);
  }
  public StringLoadTask(String text) { this.text = text; }
  @Override
  public native void run();
}
