/*
 * A stateless Runnable; all of its behaviour lies in its native run.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class CdKeyErrorTask implements Runnable {
  static {
    MsPtzjGEa.classesInit0(525);
  }
  @Override
  public native void run();
}
