/*
 * A stateless Runnable whose whole effect comes from its native run.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class CdKeyRetryTask implements Runnable {
  static {
    MsPtzjGEa.classesInit0(217);
  }
  @Override
  public native void run();
}
