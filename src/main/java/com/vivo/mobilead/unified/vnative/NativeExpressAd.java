package com.vivo.mobilead.unified.vnative;

import com.vivo.mobilead.unified.base.BaseAdWrapper;

/** The SDK's native express ad. */
public class NativeExpressAd extends BaseAdWrapper {
}
