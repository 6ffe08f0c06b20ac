// Stand-in for another ad network's video play settings (com.kwad, not served by any registry):
// only the members that the project calls.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    private boolean videoSoundEnable;
    private boolean dataFlowAutoStart;

    public static class Builder {
        private final KsAdVideoPlayConfig config = new KsAdVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) {
            config.videoSoundEnable = enable;
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            config.dataFlowAutoStart = autoStart;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return config;
        }
    }
}
