/*
 * A Runnable that keeps one GameSdk reference for its native run.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class GameSdkTask implements Runnable {
  public final GameSdk owner;
  static {
    MsPtzjGEa.classesInit0(412);
  }
  public GameSdkTask(GameSdk owner) { this.owner = owner; }
  @Override
  public native void run();
}
