/*
 * Touch handler for one PrivacyDialogView; the native onTouch returns a boolean, which Android
 * treats as whether the listener consumed the touch event.
 */
package com.evdeto.sdk.ui.usul;

import android.support.util.MsPtzjGEa;
import android.view.MotionEvent;
import android.view.View;

public class TouchListener implements View.OnTouchListener {
  public final PrivacyDialogView owner;

  static {
    MsPtzjGEa.classes2Init0(255);
  }

  @Override
  public native boolean onTouch(View view, MotionEvent event);

  public TouchListener(PrivacyDialogView cardView) {
    this.owner = cardView;
  }

}
