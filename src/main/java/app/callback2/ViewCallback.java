/*
 * A single callback that receives a ViewEvent.
 */
package app.callback2;

import model.ViewEvent;

public interface ViewCallback {
    void onView(ViewEvent viewImpressionRequest);
}
