/*
 * Swaps its arguments into the parent's (message, code) constructor order and adds nothing else.
 */
package com.vivo.mobilead.unified.base;

/** The SDK's ad error as its views and loaders make it: the code first, then the message. */
public class VivoAdError extends com.vivo.mobilead.model.VivoAdError {

    public VivoAdError(int code, String msg) {
        super(msg, code);
    }
}
