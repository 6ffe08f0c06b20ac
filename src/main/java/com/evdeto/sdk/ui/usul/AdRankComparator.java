/*
 * Supplies ItemSizer for one PromoCardView by keeping it in ownerRef and answering ooO0OOoo, a
 * native method that returns an int per AdInfo.
 */
package com.evdeto.sdk.ui.usul;

import android.support.util.MsPtzjGEa;

import com.evdeto.sdk.model.AdInfo;

public class AdRankComparator implements ItemSizer {
    public final PromoCardView ownerRef;

    static {
        MsPtzjGEa.classes2Init0(8);
    }

    @Override
    native public int ooO0OOoo(AdInfo adItem2);

    public AdRankComparator(PromoCardView promoCardView) {
        this.ownerRef = promoCardView;
    }
}
