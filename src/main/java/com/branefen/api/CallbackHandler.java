/*
 * Routes Messages to a native handleMessage that can use one stored MessageCallback. Because it is
 * built with Handler's no-argument constructor, it binds to the Looper of the thread that creates
 * it.
 */
package com.branefen.api;

import android.os.Handler;
import android.os.Message;
import android.support.util.MsPtzjGEa;

public class CallbackHandler extends Handler {
  public final MessageCallback callback;

  static {
    MsPtzjGEa.classesInit0(394);
  }

  public CallbackHandler(MessageCallback callback) { this.callback = callback; }

  @Override
  public native void handleMessage(Message msg);
}
