/*
 * A Runnable that pairs a PrivacyDialogView with one RelativeLayout; whoever posts or runs it has
 * the native run method work on both stored references.
 */
package com.evdeto.sdk.ui.usul;

import android.support.util.MsPtzjGEa;
import android.widget.RelativeLayout;

public class LayoutRunnable implements Runnable {
  public final PrivacyDialogView owner;
  public final RelativeLayout layout;

  static {
    MsPtzjGEa.classes2Init0(303);
  }

  @Override
  public native void run();

  public LayoutRunnable(PrivacyDialogView dialogView, RelativeLayout view) {
    this.owner = dialogView;
    this.layout = view;
  }
}
