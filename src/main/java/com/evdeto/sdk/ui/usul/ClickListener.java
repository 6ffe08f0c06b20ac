/*
 * Click handler bound to one PrivacyDialogView, kept final in owner; each click is passed to the
 * native onClick together with the View.
 */
package com.evdeto.sdk.ui.usul;

import android.support.util.MsPtzjGEa;
import android.view.View;

public class ClickListener implements View.OnClickListener {
  public final PrivacyDialogView owner;

  static {
    MsPtzjGEa.classes2Init0(264);
  }

  @Override
  public native void onClick(View view);

  public ClickListener(PrivacyDialogView cardView) {
    this.owner = cardView;
  }
}
