/*
 * An SdkCore.PairListener that keeps an ActivityHost and a raw List. Each pair of strings
 * delivered to onPairResult is handled natively with both available. ListResultTask carries one of
 * these.
 */
package com.branefen.api;

import app.bridge3.SdkCore;

import android.support.util.MsPtzjGEa;

import java.util.List;

public class ListResultListener implements SdkCore.PairListener {
  public final ActivityHost owner;
  public final List list;

  static {
    MsPtzjGEa.classesInit0(0);
  }

  public ListResultListener(ActivityHost owner, List list) { this.owner = owner; this.list = list; }

  @Override
  public native void onPairResult(String first, String second);
}
