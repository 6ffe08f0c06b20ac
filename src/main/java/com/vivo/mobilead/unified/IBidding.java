/*
 * A one-method contract for reading a bidding ad's price as an int.
 */
package com.vivo.mobilead.unified;

/** An ad that takes part in bidding: the price it was won at. */
public interface IBidding {
    int getPrice();
}
