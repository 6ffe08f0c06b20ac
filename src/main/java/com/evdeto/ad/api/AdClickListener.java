/*
 * Single-method callback interface with no arguments and no result.
 */
package com.evdeto.ad.api;

public interface AdClickListener {

    void onAdClick();
}
