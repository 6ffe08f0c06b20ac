/*
 * Holds one paid impression's revenue with its currency and precision strings; every field is
 * final, so the values are fixed at construction.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

/** Impression-level revenue of one paid event. */
public class TTPILRDData {
    /**
     * A float amount, expressed in the unit given by currency.
     */
    private final float revenue;
    private final String currency;
    private final String precision;

    public TTPILRDData(float revenue, String currency, String precision) {
        this.revenue = revenue;
        this.currency = currency;
        this.precision = precision;
    }

    public float getRevenue() {
        return revenue;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPrecision() {
        return precision;
    }
}
