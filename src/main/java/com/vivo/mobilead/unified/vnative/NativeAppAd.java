package com.vivo.mobilead.unified.vnative;

import com.vivo.mobilead.unified.base.BaseAdWrapper;

/** The SDK's native app ad. */
public class NativeAppAd extends BaseAdWrapper {
}
