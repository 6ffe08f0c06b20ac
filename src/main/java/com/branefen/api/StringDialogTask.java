/*
 * A Runnable that keeps one final string for its native run.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class StringDialogTask implements Runnable {
  public final String text;
  static {
    MsPtzjGEa.classesInit0(98);
  }
  public StringDialogTask(String text) { this.text = text; }
  @Override
  public native void run();
}
