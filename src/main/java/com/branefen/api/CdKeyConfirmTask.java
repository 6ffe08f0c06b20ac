/*
 * A Runnable with no state; everything it does happens in its native run.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class CdKeyConfirmTask implements Runnable {
  static {
    MsPtzjGEa.classesInit0(95);
  }
  @Override
  public native void run();
}
