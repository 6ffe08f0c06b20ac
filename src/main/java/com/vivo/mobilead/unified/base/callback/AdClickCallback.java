/*
 * One method that receives the clicked view and the click's details.
 */
package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.ClickInfo;

/** Told of a click on an ad's view. */
public interface AdClickCallback {
    void onAdClick(View view, ClickInfo clickInfo);
}
