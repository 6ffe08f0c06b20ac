/*
 * A stateless Runnable that does all of its work in a native run.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class CdKeyRefreshTask implements Runnable {
  static {
    MsPtzjGEa.classesInit0(461);
  }
  @Override
  public native void run();
}
