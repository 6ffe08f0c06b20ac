/*
 * The interface an ad uses to place its view under a location string and to reach the hosting
 * activity.
 */
package com.evdeto.ad.view;

import android.app.Activity;
import android.view.View;

/**
 * Where an opened ad's view goes.
 */
public interface AdHost {
    void addADView(View adView, String ad_loc);

    Activity getActivity();
}
