package com.evdeto.WJCR;

import com.branefen.api.GameSdk;

/**
 * The game SDK's entry under the name that the floating menu calls it by.
 */
public class SXKL extends GameSdk {
}
