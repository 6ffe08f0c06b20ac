package com.vivo.mobilead.unified.vnative;

import com.vivo.mobilead.unified.base.BaseAdWrapper;

/** The SDK's native feed ad. */
public class NativeFeedAd extends BaseAdWrapper {
}
