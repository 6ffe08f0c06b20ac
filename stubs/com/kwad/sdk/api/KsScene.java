// Stand-in for another ad network's request of an ad position (com.kwad, not served by any
// registry): only the members that the project calls.
package com.kwad.sdk.api;

public class KsScene {
    private final long posId;
    private String bidResponseV2;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final KsScene scene;

        public Builder(long posId) {
            scene = new KsScene(posId);
        }

        public Builder setBidResponseV2(String bidResponseV2) {
            scene.bidResponseV2 = bidResponseV2;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
