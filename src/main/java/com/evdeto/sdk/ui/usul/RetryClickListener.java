/*
 * Click handler bound to one ImageItemView, stored final in owner; each click reaches the native
 * onClick together with the clicked View.
 */
package com.evdeto.sdk.ui.usul;

import android.support.util.MsPtzjGEa;
import android.view.View;

public class RetryClickListener implements View.OnClickListener {
  public  final ImageItemView owner;

  static {
    MsPtzjGEa.classes2Init0(48);
  }

  @Override
  native public void onClick(View view);

  public RetryClickListener(ImageItemView imageItemView) {
    this.owner = imageItemView;
  }
}
