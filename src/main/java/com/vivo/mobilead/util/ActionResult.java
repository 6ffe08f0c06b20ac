/*
 * Mutable holder that starts as a success with code 0 and a null message.
 */
package com.vivo.mobilead.util;

/** What opening an ad's link came to: success, or an error code and message. */
public class ActionResult {
    public boolean success = true;
    public int code;
    public String message;
}
