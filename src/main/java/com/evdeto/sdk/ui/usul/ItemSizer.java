/*
 * A single-method interface mapping an AdInfo to an int.
 */
package com.evdeto.sdk.ui.usul;

import com.evdeto.sdk.model.AdInfo;

/**
 * Gives an ad's rank or size.
 */
public interface ItemSizer {
    int ooO0OOoo(AdInfo adInfo);
}
