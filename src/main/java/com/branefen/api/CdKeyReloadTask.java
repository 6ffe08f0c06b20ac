/*
 * A stateless Runnable; its only behaviour is the native run.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class CdKeyReloadTask implements Runnable {
  static {
    MsPtzjGEa.classesInit0(172);
  }
  @Override
  public native void run();
}
