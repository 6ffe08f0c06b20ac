/*
 * Immutable video settings for a native ad, built through the nested Builder; values never set on
 * the builder stay at Java's defaults, false and 0.
 */
package ad.template;

/**
 * How a native ad plays its video: auto play, the video policy and whether it starts muted.
 */
public class AdTemplate {
    public final boolean autoPlay;
    public final int videoPolicy;
    public final boolean muted;

    /**
     * Package-private, so code outside this package gets instances only from Builder.build.
     */
    AdTemplate(Builder builder) {
        autoPlay = builder.autoPlay;
        videoPolicy = builder.videoPolicy;
        muted = builder.muted;
    }

    public static class Builder {
        private boolean autoPlay;
        private int videoPolicy;
        private boolean muted;

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            this.videoPolicy = videoPolicy;
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        /**
         * Each call makes a new template from the builder's current values, so one builder can
         * yield several.
         */
        public AdTemplate build() {
            return new AdTemplate(this);
        }
    }
}
