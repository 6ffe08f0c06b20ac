/*
 * A mutable data holder: every field is public and set from outside, and the getters only return
 * fields, except getAdPosition, which reads the request context, and isAppInstalled, which asks
 * the package manager. showTime and closeTime are volatile, so a value set on one thread is seen
 * on another without locking. createdAt is fixed when the object is built.
 */
package host;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

import addata.AdTemplate;
import addata.DetailInfo;
import addata.VideoConfig;
import app.params.AdRequestContext;
import app.params.DrawableIds;

/**
 * One ad as the ad network hands it over: its slot and type, its texts and links, how it plays,
 * the app it may install, and the times it was shown and closed.
 */
public class AdHost {
    public DrawableIds adSlot;
    public int adType;
    public List<AdTemplate> templates;
    public String appName;
    public String landingUrl;
    public String packageName;
    public boolean downloadable;
    public boolean flag;
    public boolean muted;
    public DetailInfo detailInfo;
    public VideoConfig videoConfig;
    public int renderType;
    /**
     * Wall-clock milliseconds at construction, not when the ad was shown; that time is showTime.
     */
    public long createdAt = System.currentTimeMillis();
    /**
     * 0 until setShowTime is called; volatile because it is written and read from different
     * threads.
     */
    public volatile long showTime;
    public volatile long closeTime;
    public String adId;
    public String placementId;
    /**
     * enabled and ready are plain flags set by callers; nothing in this class changes them.
     */
    public boolean enabled;
    public boolean ready;
    public AdRequestContext requestContext;
    public AdInfo adInfo;

    public DrawableIds getAdSlot() {
        return adSlot;
    }

    public int getAdType() {
        return adType;
    }

    public List<AdTemplate> getTemplates() {
        return templates;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public boolean getFlag() {
        return flag;
    }

    public boolean isMuted() {
        return muted;
    }

    public DetailInfo getDetailInfo() {
        return detailInfo;
    }

    public VideoConfig getVideoConfig() {
        return videoConfig;
    }

    public int getRenderType() {
        return renderType;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getAdId() {
        return adId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReady() {
        return ready;
    }

    public AdRequestContext getRequestContext() {
        return requestContext;
    }

    /** The ad's position: that of the request it came with. */
    public int getAdPosition() {
        // Throws NullPointerException when requestContext has not been set.
        return requestContext.getPosition();
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    /** Whether the app this ad installs is on the device already. */
    public boolean isAppInstalled(Context context) {
        try {
            // Flags 0 ask for the package info only, to test presence; on Android 11 and later a
            // package the app cannot see also reports not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }
}
