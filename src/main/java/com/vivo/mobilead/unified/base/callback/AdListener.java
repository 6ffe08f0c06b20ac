/*
 * A single callback that receives only the click's details, not the view.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.ClickInfo;

/** Handles a click that an ad's view hands on (the ending card's, the slide area's), with where it went. */
public interface AdListener {
    void handleClick(ClickInfo clickInfo);
}
