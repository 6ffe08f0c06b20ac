/*
 * Keeps one string fixed at construction for its native run.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class StringResultTask implements Runnable {
  public final String text;
  static {
    MsPtzjGEa.classesInit0(415);
  }
  public StringResultTask(String text) { this.text = text; }
  @Override
  public native void run();
}
