/*
 * Click handler bound to one PrivacyDialogView, stored in the final owner field; each click goes
 * with its View to the native onClick.
 */
package com.evdeto.sdk.ui.usul;

import android.support.util.MsPtzjGEa;
import android.view.View;

public class PrivacyDialogClickListener implements View.OnClickListener {
  public  final PrivacyDialogView owner;

  static {
    MsPtzjGEa.classes2Init0(258);
  }

  @Override
  native public void onClick(View view);

  public PrivacyDialogClickListener(PrivacyDialogView dialog) {
    this.owner = dialog;
  }
}
