/*
 * An immutable value pairing a product name with an integer price, both fixed at construction.
 */
package com.branefen.plugin.core;

/**
 * One order: the product and its price in the smallest currency unit.
 */
public class PayParams {
    private final String productName;
    private final int price;

    public PayParams(String productName, int price) {
        this.productName = productName;
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public int getPrice() {
        return price;
    }
}
