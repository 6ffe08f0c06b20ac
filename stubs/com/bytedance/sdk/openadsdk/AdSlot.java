// Stand-in for the other ad network's ad request (not served by any registry): only the members
// that the project calls.
package com.bytedance.sdk.openadsdk;

/**
 * Unlike the SDK's AdSlot, this has no getters, so the values set through the builder are never
 * read back.
 */
public class AdSlot {
    private String codeId;
    private boolean autoPlay;
    private int adCount;
    private String bid;
    private float expressViewWidth;
    private float expressViewHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setIsAutoPlay(boolean autoPlay) {
            slot.autoPlay = autoPlay;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder withBid(String bid) {
            slot.bid = bid;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewWidth = width;
            slot.expressViewHeight = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
