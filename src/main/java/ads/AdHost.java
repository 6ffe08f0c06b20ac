/*
 * Immutable holder of one placement's id, ad type and request extras; all three are set once in
 * the constructor and read through getters.
 */
package ads;

import org.json.JSONObject;

import app.params.DrawableIds;

/**
 * An ad placement as the sampling of cached templates sees it: its id, its type and the extra
 * config values given with its request.
 */
public class AdHost {
    public final String placementId;
    public final DrawableIds adType;
    public final JSONObject extras;

    /**
     * The extras object is kept as passed, not copied, so later changes to it show through
     * getExtras.
     */
    public AdHost(String placementId, DrawableIds adType, JSONObject extras) {
        this.placementId = placementId;
        this.adType = adType;
        this.extras = extras;
    }

    public String getPlacementId() {
        return placementId;
    }

    public DrawableIds getAdType() {
        return adType;
    }

    public JSONObject getExtras() {
        return extras;
    }
}
