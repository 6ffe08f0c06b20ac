/*
 * A Runnable that carries one message string into its native run.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class StringToastTask implements Runnable {
  public final String message;
  static {
    MsPtzjGEa.classesInit0(573);
  }
  public StringToastTask(String message) { this.message = message; }
  @Override
  public native void run();
}
