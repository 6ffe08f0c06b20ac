/*
 * Click handler for one AdCardView, kept final in owner; every click goes to the native onClick
 * with the clicked View.
 */
package com.evdeto.sdk.ui.usul;

import android.support.util.MsPtzjGEa;
import android.view.View;

public class CardClickListener implements View.OnClickListener {
  public  final AdCardView owner;

  static {
    MsPtzjGEa.classes2Init0(76);
  }

  @Override
  native public void onClick(View view);

  public CardClickListener(AdCardView cardView) {
    this.owner = cardView;
  }
}
