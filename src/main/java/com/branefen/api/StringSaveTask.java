/*
 * A Runnable holding one final string, used by its native run.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class StringSaveTask implements Runnable {
  public final String text;
  static {
    MsPtzjGEa.classesInit0(294);
  }
  public StringSaveTask(String text) { this.text = text; }
  @Override
  public native void run();
}
