/*
 * A single callback that receives an ExceptionFactory of product details.
 */
package app.callback2;

import model.ExceptionFactory;

public interface ProductListener {
    void onProducts(ExceptionFactory skuDetails);
}
