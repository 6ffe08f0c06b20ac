/*
 * Click handler for one PrivacyDialogView, kept in the final owner field; every click is passed to
 * the native onClick with its View.
 */
package com.evdeto.sdk.ui.usul;

import android.support.util.MsPtzjGEa;
import android.view.View;

public class PrivacyViewClickListener implements View.OnClickListener {
  public  final PrivacyDialogView owner;

  static {
    MsPtzjGEa.classes2Init0(346);
  }

  @Override
  native public void onClick(View view);

  public PrivacyViewClickListener(PrivacyDialogView dialog) {
    this.owner = dialog;
  }
}
