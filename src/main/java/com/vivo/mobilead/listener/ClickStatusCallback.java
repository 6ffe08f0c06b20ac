/*
 * Lets a view report its touch time and its clicked and touchable states for a click report.
 */
package com.vivo.mobilead.listener;

/** A view that records how it was touched; AdCommonUtils.fillClickStatus copies this into the click report. */
public interface ClickStatusCallback {
    long getTouchTime();

    boolean isClicked();

    boolean isTouchable();
}
