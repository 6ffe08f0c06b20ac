/*
 * Holds a single fixed string and hands it over to a native run.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class StringDisplayTask implements Runnable {
  public final String text;
  static {
    MsPtzjGEa.classesInit0(182);
  }
  public StringDisplayTask(String text) { this.text = text; }
  @Override
  public native void run();
}
