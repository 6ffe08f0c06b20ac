/*
 * Each method formats its message first, then writes it to android.util.Log at one level: debug,
 * info, warn or error. error also attaches the throwable's stack trace.
 */
package inappreview.client;

import android.util.Log;

import java.util.Locale;

/** Logger of the review client: formats its messages and writes them under one tag. */
public final class ImageNumber {
  public final String tag;

  public ImageNumber(String tag) {
    this.tag = tag;
  }

  public final void debug(String format, Object... args) {
    Log.d(tag, format(format, args));
  }

  public final void log(String format, Object... args) {
    Log.i(tag, format(format, args));
  }

  public final void warn(String format, Object... args) {
    Log.w(tag, format(format, args));
  }

  public final void error(Throwable error, String format, Object... args) {
    Log.e(tag, format(format, args), error);
  }

  public static String format(String format, Object... args) {
    // With no arguments the text is used as is, so a lone % in it does not throw; with arguments,
    // Locale.US makes %.1f of 2.5 give 2.5 on every device, never 2,5.
    return args.length == 0 ? format : String.format(Locale.US, format, args);
  }
}
