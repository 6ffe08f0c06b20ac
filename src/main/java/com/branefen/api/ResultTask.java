/*
 * A Runnable that carries one RedeemResultListener, so its native run can act on it on whatever
 * thread runs it.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class ResultTask implements Runnable {
  public final RedeemResultListener listener;
  static {
    MsPtzjGEa.classesInit0(475);
  }
  public ResultTask(RedeemResultListener listener) { this.listener = listener; }
  @Override
  public native void run();
}
