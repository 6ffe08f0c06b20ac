/*
 * Single-method callback that receives a Bitmap, so a lambda can implement it.
 */
package com.evdeto.ad.api;

import android.graphics.Bitmap;

public interface AdIconListener {

    void onIconLoadSuccess(Bitmap bitmap);

}
