/*
 * Holds the same eight values as EightFieldTask plus a ninth note string, all final, for a native
 * run.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

public class NineFieldTask implements Runnable {
  public final int id;
  public final int type;
  public final String title;
  public final String url;
  public final int count;
  public final String source;
  public final String content;
  public final String extra;
  public final String note;

  static {
    MsPtzjGEa.classesInit0(104);
  }

  /**
   * Uses EightFieldTask's parameter order, with note appended last. Calls that pass the wrong
   * order compile silently when neighbouring types match.
   */
  public NineFieldTask(int id, int type, String title, String url, int count, String source, String content, String extra, String note) {
    this.id = id;
    this.type = type;
    this.title = title;
    this.url = url;
    this.count = count;
    this.source = source;
    this.content = content;
    this.extra = extra;
    this.note = note;
  }

  @Override
  public native void run();
}
