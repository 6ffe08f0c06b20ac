/*
 * Declares a final class that has no members at all.
 */
package com.vivo.mobilead.antifraud.device2;

public final class EmptyHolder {
}
