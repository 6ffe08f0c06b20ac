/*
 * Ad request options that only the nested Builder can write. A caller makes a Builder with the
 * position id, chains setters that write straight into one private AdParams, and calls build to
 * get it. The getters only read fields. No setter checks its value, so keeping ranges and nulls
 * right is left to the caller.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

/** What the media app asks of an ad position: its id and the load and display settings, made by a Builder. */
public class AdParams {
    /**
     * Set once from the Builder's argument; null is not rejected.
     */
    private final String positionId;
    private String wxAppId;
    private BackUrlInfo backUrlInfo;
    private String sourceAppend;
    private int fetchTimeout;
    private int splashOrientation;
    private int refreshIntervalSeconds;
    private int videoPolicy;
    /**
     * Stays -1 when the Builder never sets a width, and the height below starts at -1 the same
     * way.
     */
    private int nativeExpressWidth = -1;
    private int nativeExpressHegiht = -1;
    /**
     * Only autoNativeExpressHegiht ever sets this, and only to true, so once on it cannot be
     * turned back off.
     */
    private boolean autoNativeExpressHegiht;
    private int floorPrice;
    private boolean videoPlayMute;
    private boolean audioFocus;
    /**
     * Starts at 1 rather than 0, so getAdCount returns 1 when setAdCount is never called.
     */
    private int adCount = 1;

    /**
     * Private so that an AdParams can only come from Builder.
     */
    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public BackUrlInfo getBackUrlInfo() {
        return backUrlInfo;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public int getFetchTimeout() {
        return fetchTimeout;
    }

    public int getSplashOrientation() {
        return splashOrientation;
    }

    public int getRefreshIntervalSeconds() {
        return refreshIntervalSeconds;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }

    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public int getNativeExpressHegiht() {
        return nativeExpressHegiht;
    }

    public boolean getAutoNativeExpressHegiht() {
        return autoNativeExpressHegiht;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public boolean getVideoPlayMute() {
        return videoPlayMute;
    }

    public boolean getAudioFocus() {
        return audioFocus;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        /**
         * The single instance that every setter writes to and that build returns.
         */
        private final AdParams params;

        public Builder(String positionId) {
            params = new AdParams(positionId);
        }

        public Builder setWxAppid(String wxAppId) {
            params.wxAppId = wxAppId;
            return this;
        }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            params.backUrlInfo = backUrlInfo;
            return this;
        }

        /**
         * The game id is stored as sourceAppend and read back through getSourceAppend; it has no
         * getter of its own name.
         */
        public Builder setGameId(String gameId) {
            params.sourceAppend = gameId;
            return this;
        }

        /**
         * There is no bounds check: 0 or a negative value is stored as given.
         */
        public Builder setFetchTimeout(int fetchTimeout) {
            params.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            params.splashOrientation = splashOrientation;
            return this;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            params.refreshIntervalSeconds = seconds;
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            params.videoPolicy = videoPolicy;
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            params.nativeExpressWidth = width;
            return this;
        }

        public Builder setNativeExpressHegiht(int height) {
            params.nativeExpressHegiht = height;
            return this;
        }

        public Builder autoNativeExpressHegiht() {
            params.autoNativeExpressHegiht = true;
            return this;
        }

        public Builder setFloorPrice(int floorPrice) {
            params.floorPrice = floorPrice;
            return this;
        }

        public Builder setVideoPlayMute(boolean mute) {
            params.videoPlayMute = mute;
            return this;
        }

        public Builder setAudioFocus(boolean audioFocus) {
            params.audioFocus = audioFocus;
            return this;
        }

        public Builder setAdCount(int adCount) {
            params.adCount = adCount;
            return this;
        }

        /**
         * Returns the same object on every call, not a copy, so setters used after build also
         * change any AdParams already handed out.
         */
        public AdParams build() {
            return params;
        }
    }
}
