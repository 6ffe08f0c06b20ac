/*
 * Callback taking an AdTouchEvent and a View, the same parameters as AdInfo.onViewClick.
 */
package com.evdeto.ad.api;

import android.view.View;

public interface AdViewClickListener {

    void onClick(AdTouchEvent touchEvent, View clickView);

}
