/*
 * Binds a GameSdk to two strings for a native run. All three fields are final, so the task carries
 * a fixed snapshot to whichever thread runs it.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class GameSdkPairTask implements Runnable {
  public final GameSdk owner;
  public final String first;
  public final String second;
  static {
    MsPtzjGEa.classesInit0(581);
  }
  public GameSdkPairTask(GameSdk owner, String first, String second) { this.owner = owner; this.first = first; this.second = second; }
  @Override
  public native void run();
}
