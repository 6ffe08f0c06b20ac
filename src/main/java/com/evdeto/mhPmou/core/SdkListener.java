package com.evdeto.mhPmou.core;

import com.payment.api.pay.PayManager;

/**
 * Implementations must provide both callbacks: one for events and one for pay items.
 */
public interface SdkListener {
    public void onEvent(AppConfig event);
    public void onPayItem(PayManager payItem);
}
