/*
 * Receives the pay info of an order as one VivoPayInfo object.
 */
package com.vivo.sdkplugin.pay;

import com.vivo.unionsdk.open.VivoPayInfo;

public interface PayCallback {
    void onPayInfo(VivoPayInfo payInfo);
}
