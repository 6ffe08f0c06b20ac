/*
 * Turns an AdHost into a request snapshot. Callers fill a Builder, call build(), and the
 * constructor reads the builder back through its static accessors and copies values from the ad
 * data, app context, cache and counter. An optional layout index picks one of the ad's templates,
 * which overrides the app name and landing URL. Almost every field is final; only enabled,
 * retryIndex and finished can change after construction.
 */
package app.ad.launch;

import cache.CacheManager;

import core.AppContextHolder;

import host.AdHost;
import addata.DetailInfo;
import addata.AdTemplate;
import addata.ServiceProvider;
import addata.VideoConfig;

import app.params.DrawableIds;
import media.ExtractorThreadFactory;

import app.ad.report.AdStatusHelper;
import app.ad.report.UrlUtils;

import report.RequestConverter;

import types.LandingType;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

public class AdRequestParams {

    /**
     * Set when the constructor runs. This differs from timestamp, which comes from the builder's
     * createdAt and so, by default, from the ad data itself.
     */
    public final long createTime = System.currentTimeMillis();
    public final int adType;
    public final String appName;
    public final boolean downloadable;
    public final boolean flag;
    public final boolean hasLandingUrl;
    public final String landingUrl;
    public final DrawableIds adSlot;
    public final AdHost adData;
    public final VideoConfig videoConfig;
    public final boolean muted;
    public final boolean isPageType;
    public final boolean isNative;
    public final boolean allowSkip;
    public final boolean useCache;
    public final boolean needWebView;
    public final boolean isTestMode;
    public final boolean allowRedirect;
    public final boolean isRewarded;
    /**
     * Holds three states: TRUE when AdStatusHelper.isFlagged holds, FALSE when only
     * isFlaggedByState holds, and null when neither does.
     */
    public final Boolean flagged;
    public boolean enabled = true;
    public int retryIndex;
    public boolean finished = false;
    public final int templateId;
    public final String extra;
    /**
     * Read from CounterHolder once, at construction, so a later change to the count does not reach
     * requests that already exist.
     */
    public final int maxCount;
    public final int pageIndex;
    public final int maxRetries;
    public final Integer requestType;
    public final long timestamp;
    public final Context context;
    public final RequestConverter reporter;

    /**
     * adData must be assigned first, because adSlot, adType, the template lookup and most other
     * fields read from it.
     */
    public AdRequestParams(Builder b) {
        boolean isUseCache;
        int templateId;
        adData = Builder.getAdSpec(b);
        adSlot = adData.getAdSlot();
        adType = adData.getAdType();
        String link;
        int layoutType = Builder.getLayoutType(b);
        // The default layoutType of -1 skips templates. For example, layoutType 2 with three
        // templates uses templates.get(2). With only two templates, or a null list, it falls back
        // to the ad's own name and landing URL.
        if (layoutType > -1) {
            List<AdTemplate> templates = adData.getTemplates();
            if (templates != null && templates.size() > Builder.getLayoutType(b)) {
                AdTemplate template = templates.get(Builder.getLayoutType(b));
                String title = template.getTitle();
                // The title and the URL fall back independently. A template with an empty title
                // but its own URL gets the ad's app name together with the template URL.
                appName = TextUtils.isEmpty(title) ? adData.getAppName() : title;
                link = template.getUrl();
                if (TextUtils.isEmpty(link)) {
                    link = adData.getLandingUrl();
                }
            } else {
                appName = adData.getAppName();
                link = adData.getLandingUrl();
            }
        } else {
            appName = adData.getAppName();
            link = adData.getLandingUrl();
        }
        downloadable = adData.isDownloadable();
        // landingUrl keeps the chosen link only when UrlUtils.isNonUrlString accepts it; in every
        // other case it is null and hasLandingUrl is false.
        hasLandingUrl = UrlUtils.isNonUrlString(link);
        landingUrl = hasLandingUrl ? link : null;
        flag = adData.getFlag();
        DetailInfo detailInfo = adData.getDetailInfo();
        // A cached template id is looked up only when detail info exists and has a non-empty
        // template name; otherwise templateId is 0.
        if (detailInfo == null || TextUtils.isEmpty(detailInfo.getTemplateName())) {
            isUseCache = false;
        } else {
            isUseCache = true;
        }
        if (isUseCache) {
            templateId = CacheManager.getInstance().getTemplateId(detailInfo.getTemplateName());
        } else {
            templateId = 0;
        }
        this.templateId = templateId;
        if (AdStatusHelper.isFlagged(adData)) {
            flagged = Boolean.TRUE;
        } else if (!AdStatusHelper.isFlaggedByState(adData)) {
            flagged = null;
        } else {
            flagged = Boolean.FALSE;
        }
        videoConfig = adData.getVideoConfig();
        muted = adData.isMuted();
        // True only for ServiceProvider ads whose landing type is PAGE. Any other AdHost yields
        // false.
        isPageType = (adData instanceof ServiceProvider) && ((ServiceProvider) adData).getLandingType() == LandingType.PAGE;
        isNative = adData.getRenderType() == 1;
        extra = Builder.getPlacementIdValue(b);
        // Builder fields map to differently named fields here: priority to maxRetries,
        // skipAnimation to needWebView, forceRefresh to isTestMode, enabled to allowSkip,
        // showDialog to allowRedirect, maxRetries to pageIndex and isVideo to isRewarded. Follow
        // the accessor calls, not the names, when you change one of them.
        maxRetries = Builder.getPriority(b);
        Builder.getDefaultPolicy(b);
        useCache = Builder.getCacheEnabled(b);
        needWebView = Builder.getSkipAnimation(b);
        requestType = Builder.getRequestType(b);
        timestamp = Builder.getCreatedAt(b);
        isTestMode = Builder.getForceRefresh(b);
        allowSkip = Builder.getEnabled(b);
        allowRedirect = Builder.getShowDialog(b);
        // The context comes from the AppContextHolder singleton, not from the builder, so the
        // holder must hold a context before build() is called.
        context = AppContextHolder.getInstance().getContext();
        reporter = RequestConverter.create(adData);
        maxCount = CounterHolder.getCount();
        pageIndex = Builder.getMaxRetries(b);
        isRewarded = Builder.getVideo(b);
        Builder.getExtras(b);
        retryIndex = Builder.getAdCount(b);
    }

    /**
     * Defaults: priority -999, requestType 0, enabled and showDialog true, layoutType -1, and
     * caching, skipAnimation and isVideo false. layoutType, forceRefresh, cacheEnabled,
     * showDialog, adCount and extras have no setter, so they can only be changed by assigning the
     * public fields directly.
     */
    public static class Builder {
        public AdHost adSpec;
        public boolean forceRefresh;
        public int priority = -999;
        public int maxRetries;
        public boolean cacheEnabled = false;
        public boolean skipAnimation = false;
        public Integer requestType = 0;
        public String placementId;
        public boolean enabled = true;
        public boolean showDialog = true;
        public long createdAt;
        public int layoutType = -1;
        public boolean isVideo = false;
        public int adCount;
        public JSONObject extras;

        /**
         * createdAt is copied from the ad data here, so adData cannot be null.
         */
        public Builder(AdHost adData) {
            adSpec = adData;
            createdAt = adData.getCreatedAt();
        }

        public static boolean getForceRefresh(Builder b) {
            return b.forceRefresh;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public static boolean getEnabled(Builder b) {
            return b.enabled;
        }

        public Builder setPlacementId(String str) {
            this.placementId = str;
            return this;
        }

        public Builder setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public Builder setRequestType(int requestType) {
            this.requestType = requestType;
            return this;
        }

        public Builder setVideo(boolean isVideo) {
            this.isVideo = isVideo;
            return this;
        }

        public Builder setSkipAnimation(boolean skipAnimation) {
            this.skipAnimation = skipAnimation;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public static ExtractorThreadFactory getDefaultPolicy(Builder b) {
            return null;
        }

        public static boolean getCacheEnabled(Builder b) {
            return b.cacheEnabled;
        }

        public static boolean getSkipAnimation(Builder b) {
            return b.skipAnimation;
        }

        public static long getCreatedAt(Builder b) {
            return b.createdAt;
        }

        public static int getPriority(Builder b) {
            return b.priority;
        }

        public static String getPlacementIdValue(Builder b) {
            return b.placementId;
        }

        public static Integer getRequestType(Builder b) {
            return b.requestType;
        }

        public static AdHost getAdSpec(Builder b) {
            return b.adSpec;
        }

        public static boolean getShowDialog(Builder b) {
            return b.showDialog;
        }

        public static int getLayoutType(Builder b) {
            return b.layoutType;
        }

        public static boolean getVideo(Builder b) {
            return b.isVideo;
        }

        public static JSONObject getExtras(Builder b) {
            return b.extras;
        }

        public static int getMaxRetries(Builder b) {
            return b.maxRetries;
        }

        public static int getAdCount(Builder b) {
            return b.adCount;
        }

        /**
         * Each call makes a new instance. createTime and maxCount are taken at that moment, not
         * when the builder was created.
         */
        public AdRequestParams build() {
            return new AdRequestParams(this);
        }
    }
}
