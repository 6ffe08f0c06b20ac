/*
 * Extends AdHost with access to the parent ViewGroup, and restates addADView and getActivity from
 * it.
 */
package com.evdeto.ad.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface AdHostView extends AdHost {

    @Override
    void addADView(View adView, String ad_loc);

    ViewGroup getParent();

    @Override
    Activity getActivity();
}
