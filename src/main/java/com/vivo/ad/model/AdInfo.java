/*
 * Builds one ad's data model from a JSON object in the constructor, then hands it to callers
 * mostly through getters. The constructor reads the scalar fields first and then the nested
 * objects. Order matters: AppInfo is given the already-read sourceType, AdConfig learns whether an
 * end page was parsed, and related ads and group items copy the parsed config's size mode. Expiry
 * is fixed once, at construction, from the ttl, and sourceType picks a platform name. Callers set
 * the flags, timestamps and load state after parsing, and refreshPriority recomputes priority on
 * demand from the download cache manager.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.download.AdCacheManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Serializable, so Java serialization of an instance also walks every non-transient
 * field, including the nested model objects held here.
 */
public class AdInfo implements Serializable {
    private String adId;
    private int adType;
    private String landingUrl;
    private int sourceType;
    private int materialType;
    private int actionType;
    private int flag;
    private String title;
    private String advertiser;
    private String description;
    private AdAppDetail endPageInfo;
    private int width;
    private AdTag imageInfo;
    private AppInfo downloadInfo;
    private int height;
    /**
     * Starts at 0; the JSON constructor never touches it, and only setTimeOffset changes it.
     */
    private long timeOffset = 0;
    /**
     * Created for each instance and never reassigned in this class, so getSourceConfig and
     * getConfigKey always work on this same object.
     */
    private SourceConfig sourceConfig = new SourceConfig();
    /**
     * The default of 3 stays in effect for the no-arg constructor; the JSON constructor reads the
     * value again with 3 as its fallback.
     */
    private int maxCount = 3;
    private boolean exposed = false;
    private boolean clicked = false;
    private long lastTime = 0;
    /**
     * False until a caller marks the ad with setValid; parsing never sets it.
     */
    private boolean valid = false;
    /**
     * Absolute time in epoch milliseconds, computed in the JSON constructor as the parse time plus
     * ttl seconds. It stays 0 for the no-arg constructor unless setExpireTime is called.
     */
    private long expireTime;
    /**
     * Starts at 1 and changes only when refreshPriority finds its conditions met and a download
     * URL is present.
     */
    private int priority = 1;
    private boolean preloaded = false;
    private ExtraInfo trackInfo;
    /**
     * Stays null when the JSON array is missing or empty, so callers must check for null before
     * reading entries.
     */
    private int[] specialIds;
    /**
     * Null when the key is absent, but an empty list when the array exists and holds no object
     * entries.
     */
    private ArrayList<CategoryNode> images;
    private int templateType;
    private long interval;
    private int playMode;
    private String deeplink;
    private String buttonText;
    private String appName;
    private String category;
    private ResultStatus videoInfo;
    private int mode;
    private AdTag bannerInfo;
    private String iconUrl;
    private int sortOrder;
    /**
     * Never null after the JSON constructor, even without an actions array; it is null after the
     * no-arg constructor.
     */
    private List<WeightedItem> actions;
    private TrackingInfo deepLinkInfo;
    private AdConfig playConfig;
    private AdNotice feedbackInfo;

    private AdMaterial rewardInfo;
    /**
     * Filled from the related-ads array by repeat count; null when no entry carries the close
     * role.
     */
    private AdInfo2 closeAd;
    private AdInfo2 mainAd;
    private ExtraData countdownInfo;
    private ChoiceItem recommendInfo;
    /**
     * Maps each group's integer key to its parsed items, kept in the order the keys first appear
     * in the JSON array.
     */
    private LinkedHashMap<Integer, LinkedList<VideoAdInfo>> groups;

    /**
     * Holds only the titles of group items whose isSizeFit is true; it is created together with
     * groups and is null whenever groups is.
     */
    private ArrayList<String> clickUrls;
    private int rank;
    private String subtitle;
    private LabelUrl appInfo;
    private long reportTime;
    private String platformName;
    private long loadTime;
    private String slotId;
    private int loadState;
    private String ticket;
    /**
     * Seconds, not milliseconds: the constructor multiplies it by 1000 before adding it to the
     * current time.
     */
    private long ttl;

    /**
     * Parses every field in one pass. sourceType must be read before AppInfo and AdConfig are
     * built, endPageInfo before playConfig, and playConfig before the related ads and group items,
     * which read its size mode.
     */
    public AdInfo(JSONObject jsonObject) {
        this.adId = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 0), jsonObject);
        this.adType = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 89), jsonObject);
        this.landingUrl = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 221), jsonObject);
        this.sourceType = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 184), jsonObject);
        this.materialType = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 41), jsonObject);
        this.actionType = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 144), jsonObject);
        this.flag = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 68), jsonObject);
        this.title = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 34), jsonObject);
        this.advertiser = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 207), jsonObject);
        this.description = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 65), jsonObject);
        this.width = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 35), jsonObject);
        this.height = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 117), jsonObject, 0);
        this.iconUrl = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 149), jsonObject);
        this.rank = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 5), jsonObject, 0);
        this.subtitle = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 3), jsonObject);
        this.templateType = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 159), jsonObject, 0);
        this.interval = JsonParserUtil.getLong(StringDecoderB.decode(new byte[]{}, 2), jsonObject, 0L);
        this.playMode = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 218), jsonObject, 0);
        this.deeplink = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 183), jsonObject);

        String buttonTextValue = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 193), jsonObject);
        // When the JSON value is missing or empty, a fixed default label is used instead, so
        // getButtonText returns the default rather than an empty text.
        this.buttonText = TextUtils.isEmpty(buttonTextValue) ? StringDecoderB.decode(new byte[]{}, 12) : buttonTextValue;

        this.appName = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 196), jsonObject);
        this.category = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 155), jsonObject);
        // Uses 3 as the fallback, matching the field initializer, so an ad without this key keeps
        // the same limit as one built by the no-arg constructor.
        this.maxCount = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 206), jsonObject, 3);
        this.ttl = JsonParserUtil.getLong(StringDecryptor.decrypt2(new byte[]{}, 15), jsonObject);

        // Logs the parsed maxCount as a warning each time an ad is parsed.
        String logMsg = StringDecryptor.decrypt2(new byte[]{}, 231) + this.maxCount;
        AdLogger.logWarn(StringDecoderB.decode(new byte[]{}, 17), logMsg);

        // The fallback of 1 here differs from the 0 used for rank and templateType above.
        this.sortOrder = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 57), jsonObject, 1);
        this.mode = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 2), jsonObject);

        JSONObject videoJson = JsonParserUtil.getObject(StringDecoderB.decode(new byte[]{}, 207), jsonObject);
        if (videoJson != null) {
            this.videoInfo = new ResultStatus(videoJson);
        }

        JSONObject imageJson = JsonParserUtil.getObject(StringDecryptor.decrypt2(new byte[]{}, 246), jsonObject);
        if (imageJson != null) {
            this.imageInfo = new AdTag(imageJson);
        }

        JSONObject bannerJson = JsonParserUtil.getObject(StringDecoderB.decode(new byte[]{}, 36), jsonObject);
        if (bannerJson != null) {
            this.bannerInfo = new AdTag(bannerJson);
        }

        JSONObject tracJson = JsonParserUtil.getObject(StringDecryptor.decrypt2(new byte[]{}, 147), jsonObject);
        if (tracJson != null) {
            this.deepLinkInfo = new TrackingInfo(tracJson);
        }

        JSONObject appJson = JsonParserUtil.getObject(StringDecoderB.decode(new byte[]{}, 64), jsonObject);
        if (appJson != null) {
            // Passes sourceType, which is why sourceType is read among the scalars before any
            // nested object is built.
            this.downloadInfo = new AppInfo(appJson, this.sourceType);
        }

        JSONObject feedbackJson = JsonParserUtil.getObject(StringDecoderB.decode(new byte[]{}, 101), jsonObject);
        if (feedbackJson != null) {
            this.feedbackInfo = new AdNotice(feedbackJson);
        }

        // The list is created before the array is looked up, so getActions never returns null
        // after this constructor. Each element is parsed in its own try, so one bad entry is
        // skipped and the rest still load.
        this.actions = new ArrayList<>();
        JSONArray actionsJa = JsonParserUtil.getJSONArray(StringDecoderB.decode(new byte[]{}, 187), jsonObject);
        if (actionsJa != null) {
            for (int i = 0; i < actionsJa.length(); i++) {
                try {
                    // getJSONObject throws JSONException for an element that is not an object; the
                    // catch below drops only that element.
                    this.actions.add(new WeightedItem(actionsJa.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        JSONArray imagesJa = JsonParserUtil.getJSONArray(StringDecryptor.decrypt2(new byte[]{}, 239), jsonObject);
        if (imagesJa != null) {
            this.images = new ArrayList<>();
            for (int i = 0; i < imagesJa.length(); i++) {
                // optJSONObject returns null for entries that are not objects, and those entries
                // are skipped rather than stored as null.
                JSONObject josnObject = imagesJa.optJSONObject(i);
                if (josnObject != null) {
                    this.images.add(new CategoryNode(josnObject));
                }
            }
        }

        JSONObject endPageJson = JsonParserUtil.getObject(StringDecoderB.decode(new byte[]{}, 230), jsonObject);
        if (endPageJson != null) {
            this.endPageInfo = new AdAppDetail(endPageJson);
        }

        JSONObject configJson = JsonParserUtil.getObject(StringDecoderB.decode(new byte[]{}, 86), jsonObject);
        if (configJson != null) {
            // The third argument tells AdConfig whether an end page was parsed, so the end-page
            // block must stay above this one. reportEvent then runs once per constructed ad that
            // has a config.
            this.playConfig = new AdConfig(configJson, this.sourceType, this.endPageInfo != null);
            this.playConfig.reportEvent(this.sourceType);
        }
        // The current time is read once, so expireTime reflects the moment of parsing, not of
        // first use.
        long now = System.currentTimeMillis();

        // fall back to 10800 when no positive ttl was given
        if (this.ttl <= 0) {
            this.ttl = 10800;
        }
        // Example: a ttl of 0 is replaced by 10800, giving now + 10,800,000 ms, three hours later.
        // A ttl of 60 gives now + 60,000 ms.
        this.expireTime = now + this.ttl * 1000;
        JSONArray specItemArray = JsonParserUtil.getJSONArray(StringDecryptor.decrypt2(new byte[]{}, 248), jsonObject);
        if (specItemArray != null && specItemArray.length() > 0) {
            // The array is sized to the JSON length. optInt yields 0 for an entry that is not a
            // number, so such positions hold 0 rather than being dropped.
            this.specialIds = new int[specItemArray.length()];
            for (int i = 0; i < specItemArray.length(); i++) {
                this.specialIds[i] = specItemArray.optInt(i);
            }
        }
        JSONObject extraInfoJson = JsonParserUtil.getObject(StringDecryptor.decrypt2(new byte[]{}, 161), jsonObject);
        if (extraInfoJson != null) {
            this.trackInfo = new ExtraInfo(extraInfoJson);
        }

        JSONArray videoJa = JsonParserUtil.getJSONArray(StringDecoderB.decode(new byte[]{}, 148), jsonObject);

        if (videoJa != null && videoJa.length() > 0) {
            for (int i = 0; i < videoJa.length(); i++) {
                JSONObject cObject = videoJa.optJSONObject(i);
                if (cObject != null) {
                    // Repeat counts other than 0, 1 and 2 leave both fields unchanged. A later
                    // entry with the same role replaces an earlier one, so the last matching entry
                    // wins.
                    AdInfo2 relatedAd = new AdInfo2(cObject);

                    // repeat count 0 or 1 marks the main ad, 2 the close ad
                    if (relatedAd.getRepeatCount() == 0 || relatedAd.getRepeatCount() == 1) {
                        this.mainAd = relatedAd;
                    } else if (relatedAd.getRepeatCount() == 2) {
                        this.closeAd = relatedAd;
                    }
                    // Each related ad copies the size mode only when playConfig exists, which
                    // depends on the config block being parsed earlier in this constructor.
                    if (this.playConfig != null) {
                        relatedAd.setInteractStatus(this.playConfig.getSizeMode());
                    }
                }
            }
        }

        JSONObject countdownJson = JsonParserUtil.getObject(StringDecryptor.decrypt2(new byte[]{}, 84), jsonObject);
        if (countdownJson != null) {
            this.countdownInfo = new ExtraData(countdownJson);
        }

        JSONObject recElementJson = JsonParserUtil.getObject(StringDecryptor.decrypt2(new byte[]{}, 12), jsonObject);
        if (recElementJson != null) {
            this.recommendInfo = new ChoiceItem(recElementJson);
        }

        JSONObject rewardJson = JsonParserUtil.getObject(StringDecoderB.decode(new byte[]{}, 227), jsonObject);
        if (rewardJson != null) {
            this.rewardInfo = new AdMaterial(rewardJson);
        }

        JSONObject appInfoJson = JsonParserUtil.getObject(StringDecoderB.decode(new byte[]{}, 175), jsonObject);
        if (appInfoJson != null) {
            this.appInfo = new LabelUrl(appInfoJson);
        }

        JSONArray groupsJa = JsonParserUtil.getJSONArray(StringDecryptor.decrypt2(new byte[]{}, 43), jsonObject);
        if (groupsJa != null && groupsJa.length() > 0) {
            // groups and clickUrls are allocated only for a non-empty array, so both stay null
            // when the key is absent or the array is empty.
            this.groups = new LinkedHashMap<Integer, LinkedList<VideoAdInfo>>();
            clickUrls = new ArrayList<String>();
            for (int i = 0; i < groupsJa.length(); i++) {
                JSONObject gp = groupsJa.optJSONObject(i);
                int key = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 86), gp);

                JSONArray group = JsonParserUtil.getJSONArray(StringDecoderB.decode(new byte[]{}, 59), gp);
                LinkedList<VideoAdInfo> list = new LinkedList<VideoAdInfo>();
                // A group whose item array is missing is not put into the map at all, while a
                // present but empty array still maps its key to an empty list.
                if (group != null) {
                    for (int j = 0; j < group.length(); j++) {
                        JSONObject groupItem = group.optJSONObject(j);
                        VideoAdInfo videoAdInfo = new VideoAdInfo(groupItem);
                        // Every item joins its group's list, but only size-fitting items add their
                        // title to clickUrls. Example: a group with three items, one fitting, adds
                        // three items to the list and one entry to clickUrls.
                        String clickUrl = videoAdInfo.getTitle();
                        if (videoAdInfo.isSizeFit()) {
                            clickUrls.add(clickUrl);
                        }
                        list.add(videoAdInfo);
                        if (playConfig != null) {
                            videoAdInfo.setInteractStatus(playConfig.getSizeMode());
                        }
                    }
                    // A repeated key replaces the earlier list. LinkedHashMap keeps that key at
                    // its first insertion position, so the map's order follows the first
                    // occurrence.
                    groups.put(key, list);
                }
            }
        }

        // Only source types 2, 3, 4, 5 and 9 get a fixed platform name; any other value leaves
        // platformName null.
        if (this.sourceType == 3) {
            this.platformName = StringDecoderB.decode(new byte[]{}, 231);
        } else if (this.sourceType == 4) {
            this.platformName = StringDecoderB.decode(new byte[]{}, 30);
        } else if (this.sourceType == 5) {
            this.platformName = StringDecryptor.decrypt2(new byte[]{}, 83);
        } else if (this.sourceType == 9) {
            this.platformName = StringDecryptor.decrypt2(new byte[]{}, 28);
        } else if (this.sourceType == 2) {
            this.platformName = StringDecryptor.decrypt2(new byte[]{}, 157);
        }
    }

    /**
     * Leaves every field at its initializer: maxCount 3, priority 1, expireTime 0, a fresh
     * sourceConfig, and null for actions and all other nested objects.
     */
    public AdInfo() {}

    @Override
    public String toString() {
        return StringDecryptor.decrypt2(new byte[]{}, 22) + adId + "'" +
                StringDecryptor.decrypt2(new byte[]{}, 157) + adType +
                StringDecryptor.decrypt2(new byte[]{}, 181) + landingUrl + "'" +
                StringDecoderB.decode(new byte[]{}, 185) + sourceType +
                StringDecryptor.decrypt2(new byte[]{}, 31) + materialType +
                StringDecryptor.decrypt2(new byte[]{}, 45) + actionType +
                StringDecryptor.decrypt2(new byte[]{}, 238) + flag +
                StringDecoderB.decode(new byte[]{}, 185) + title + "'" +
                StringDecoderB.decode(new byte[]{}, 109) + advertiser + "'" +
                StringDecryptor.decrypt2(new byte[]{}, 172) + description + "'" +
                StringDecoderB.decode(new byte[]{}, 120) + endPageInfo +
                StringDecryptor.decrypt2(new byte[]{}, 44) + width +
                StringDecoderB.decode(new byte[]{}, 2) + imageInfo +
                StringDecryptor.decrypt2(new byte[]{}, 113) + downloadInfo +
                StringDecoderB.decode(new byte[]{}, 233) + timeOffset +
                StringDecryptor.decrypt2(new byte[]{}, 56) + sourceConfig +
                StringDecoderB.decode(new byte[]{}, 101) + maxCount +
                StringDecoderB.decode(new byte[]{}, 20) + height +
                StringDecryptor.decrypt2(new byte[]{}, 62) + ttl +
                StringDecryptor.decrypt2(new byte[]{}, 58) + specialIds +
                StringDecryptor.decrypt2(new byte[]{}, 8) + templateType +
                StringDecoderB.decode(new byte[]{}, 63) + playMode +
                StringDecoderB.decode(new byte[]{}, 25) + rewardInfo +
                "}";
    }

    /**
     * Changing actionType after parsing also changes what isAction20 reports.
     */
    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Replaces the value computed from ttl at parse time.
     */
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getActionType() {
        return actionType;
    }

    /**
     * Material types 2, 5, 6 and 12 count as video. isType56 tests the 5 and 6 subset, so any ad
     * passing isType56 also passes this check.
     */
    public boolean isVideoType() {
        return materialType == 2 ||
                materialType == 5 ||
                materialType == 6 ||
                materialType == 12;
    }

    public boolean isType56() {
        return materialType == 5 ||
                materialType == 6;
    }

    public boolean isAction20() {
        return actionType == 20;
    }

    public boolean isType8() {
        return materialType == 8;
    }

    public boolean isType9() {
        return materialType == 9;
    }

    public boolean isType11() {
        return materialType == 11;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    public String getAdId() {
        return adId;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public int getMaterialType() {
        return materialType;
    }

    public AdTag getImageInfo() {
        return imageInfo;
    }

    public int getAdType() {
        return adType;
    }

    public AppInfo getDownloadInfo() {
        return downloadInfo;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this ad.
     */
    public ArrayList<CategoryNode> getImages() {
        return images;
    }

    /** The ad's own material (title and image URLs) as a banner shows it. */
    public AdTrackingInfo getTrackingInfo() {
        // A new AdTrackingInfo is built on each call from this ad's current state, so two calls
        // give two distinct objects.
        return new AdTrackingInfo(this);
    }

    public List<WeightedItem> getActions() {
        return actions;
    }

    public LabelUrl getAppInfo() {
        return appInfo;
    }

    public ChoiceItem getRecommendInfo() {
        return recommendInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public AdAppDetail getEndPageInfo() {
        return endPageInfo;
    }

    public SourceConfig getSourceConfig() {
        return sourceConfig;
    }

    public boolean isExposed() {
        return exposed;
    }

    /**
     * Like the other flags, it changes only through its setter; neither constructor sets it from
     * JSON.
     */
    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public boolean isClicked() {
        return clicked;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }

    public ArrayList<String> getClickUrls() {
        return clickUrls;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getAppName() {
        return appName;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Recomputes only when the config's priority is nonzero or the SystemUtils device check
     * returns false, and only when downloadInfo exists; otherwise the previous priority, 1 at
     * first, stays. Example: config priority 2 with a download URL stores whatever the cache
     * manager returns for that URL.
     */
    public void refreshPriority() {
        if ((playConfig != null && playConfig.getPriority() != 0) || !SystemUtils.isVivoPhone()) {
            if (downloadInfo != null) {
                this.priority = AdCacheManager.getInstance().getPriority(downloadInfo.getUrl());
            }
        }
    }

    /**
     * Narrows the stored long with a cast, so only values within int range come back unchanged.
     */
    public int getInterval() {
        return (int) interval;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getPlayMode() {
        return playMode;
    }

    public AdTag getBannerInfo() {
        return bannerInfo;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * True only when deep-link info exists, its start-URL list is non-empty and the first entry is
     * non-empty; later entries are never checked.
     */
    public boolean hasDeepLinkText() {
        return getDeepLinkInfo() != null && getDeepLinkInfo().getStartUrls() != null
                && getDeepLinkInfo().getStartUrls().size() > 0 && !TextUtils.isEmpty((String) getDeepLinkInfo().getStartUrls().get(0));
    }

    public TrackingInfo getDeepLinkInfo() {
        return deepLinkInfo;
    }

    public AdConfig getPlayConfig() {
        return playConfig;
    }

    /**
     * Reads the global AdManager setting, so the result is the same for every ad and does not
     * depend on this instance's fields.
     */
    public boolean isAdCacheEnabled() {
        return AdManager.getInstance().isAdCacheEnabled();
    }

    /**
     * Passes the config's product map, or null when no config was parsed, and logs the style
     * config only when one is returned.
     */
    public AdStyleConfig getAdResult() {
        AdStyleConfig adConfig = AdInfoUtils.getStyleConfig(this, this.playConfig != null ? this.playConfig.getProductMap() : null);
        if (adConfig != null) {
            String toStr = adConfig.toString();
            AdLogger.logInfo(StringDecryptor.decrypt2(new byte[]{}, 251), toStr);
        }
        return adConfig;
    }

    /**
     * True only when image material exists and its type is 1; a missing image counts as not
     * single.
     */
    public boolean isSingle() {
        AdTag material = imageInfo;
        if (material != null) {
            return material.getType() == 1;
        }
        return false;
    }

    public AdStyleConfig getProductConfig() {
        return playConfig != null ? playConfig.getProductConfig() : null;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public ExtraInfo getTrackInfo() {
        return trackInfo;
    }

    public void setImages(ArrayList<CategoryNode> images) {
        this.images = images;
    }

    public ExtraData getCountdownInfo() {
        return countdownInfo;
    }

    public AdInfo2 getCloseAd() {
        return closeAd;
    }

    public AdInfo2 getMainAd() {
        return mainAd;
    }

    public AdMaterial getRewardInfo() {
        return rewardInfo;
    }

    /**
     * Material types 1, 10 and 11 count as group types, so an ad of type 11 also passes isType11.
     */
    public boolean isTypeGroup() {
        return materialType == 1 || materialType == 10 || materialType == 11;
    }

    public LinkedHashMap<Integer, LinkedList<VideoAdInfo>> getGroups() {
        return groups;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public AdNotice getFeedbackInfo() {
        return feedbackInfo;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getCategory() {
        return category;
    }

    public int getRank() {
        return rank;
    }

    public int[] getSpecialIds() {
        return specialIds;
    }

    public int getTemplateType() {
        return templateType;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public boolean isModeEnabled() {
        return mode == 1;
    }

    public ResultStatus getVideoInfo() {
        return videoInfo;
    }

    /**
     * Returns 0 when no config was parsed, so callers get a count without a null check.
     */
    public int getClickCount () {
        return playConfig == null ? 0 : playConfig.getClickCount();
    }

    /**
     * Returns an empty key if sourceConfig is null; otherwise it delegates to the config's own
     * key.
     */
    public String getConfigKey () {
        return sourceConfig == null ? "" : sourceConfig.getKey();
    }
    /**
     * Like getClickCount, this falls back to 0 when the JSON carried no config object.
     */
    public int getExposureLimit() {
        return playConfig == null ? 0 : playConfig.getExposureLimit();
    }

    /** The smart landing page's template; no file names its JSON key, so the parser fills none. */
    private SmartH5Info smartH5Info;

    public SmartH5Info getSmartH5Info() {
        return smartH5Info;
    }
}
