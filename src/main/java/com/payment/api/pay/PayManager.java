package com.payment.api.pay;

/**
 * One pay item that the channel SDK core keeps.
 */
public class PayManager {
}
