/*
 * Carries the missing feature so a catcher can inspect it; the message names the feature too.
 */
package app.api;

import util.misc.Feature;

/** A call needed a feature that the connected service doesn't offer. */
public final class JumpResult extends UnsupportedOperationException {
    public final Feature feature;

    public JumpResult(Feature feature) {
        super("Missing " + feature);
        this.feature = feature;
    }
}
