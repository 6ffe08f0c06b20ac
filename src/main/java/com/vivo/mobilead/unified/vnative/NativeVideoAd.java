package com.vivo.mobilead.unified.vnative;

import com.vivo.mobilead.unified.base.BaseAdWrapper;

/** The SDK's native video ad. */
public class NativeVideoAd extends BaseAdWrapper {
}
