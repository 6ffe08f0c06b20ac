/*
 * Marker type handed to initialization; it declares no methods.
 */
package com.vivo.unionsdk.open;

public interface InitCallback {
}
