/*
 * Formats each message with ImageNumber.format and writes it to the Android log under the tag
 * given at construction. Messages go out at info level, or at error level with the throwable
 * attached.
 */
package app.multidex;

import android.util.Log;

import inappreview.client.ImageNumber;

/** Logger of the split install binding: formats its messages and writes them under one tag. */
public final class SplitLogger {
  public final String tag;

  public SplitLogger(String tag) {
    this.tag = tag;
  }

  public final void info(String format, Object... args) {
    Log.i(tag, ImageNumber.format(format, args));
  }

  public final void error(Throwable error, String format, Object... args) {
    Log.e(tag, ImageNumber.format(format, args), error);
  }
}
