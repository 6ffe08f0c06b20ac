/*
 * Turns one JSON configuration object into a flat set of ad settings that the rest of the SDK
 * reads through getters. The constructor does all the work. It reads each scalar with a fallback,
 * builds lists and maps from nested arrays, and wraps nested objects in their own model classes.
 * Along the way it pushes some values straight into the AdManager and FileCacheManager singletons
 * and starts a CacheFileUtils download. After construction only reportEvent has any further
 * effect, forwarding pauseDelay or loadTimeout to AdManager depending on the event code. The
 * boolean getters compare stored int flags against fixed values instead of storing booleans.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache.FileCacheManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.util.AdLogger;
import com.vivo.mobilead.util.CacheFileUtils;
import com.vivo.mobilead.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import decode.StringDecoder;
import app.decode.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are written only by the constructor. fullScreenFlag and priority carry a field
 * initializer of 0, but the constructor overwrites both anyway.
 */
public class AdConfig implements Serializable {
    private int gapTime;
    private int exposureWait;
    private int enabledFlag;
    private List<ItemModel> tagList;
    private float ratio;
    private int maxWidth;
    private int countdownSeconds;
    private int exposureLimit;
    private String title;
    private int dataCount;
    private int retryCount;
    private String packageName;
    private ActionButton exposureConfig;
    private int loadCount;
    private AdError2 frequencyConfig;
    private int bidType;
    private long cacheDuration;
    private int splashTimeout;
    private int cacheMode;
    private int maxShowCount;
    private int retryInterval;
    private int lockTime;
    private int preloadFlag;
    private int cacheSize;
    private AdStyleConfig productConfig;
    private int dataVersion;
    private int pauseDelay;
    private int sizeLimit;
    private int sourceType;
    private int autoPlayFlag;
    private String iconUrl;
    private int positionIndex;
    private int sizeMode;
    private int maxAd;
    /**
     * Never null after construction. The constructor decides when it holds its single default
     * entry.
     */
    private List<AdItem> slotList;
    private DisplayConfig reportConfig;
    private int cacheCount;
    private int adType;
    private int delayTime;
    private int skipFlag;
    private int expiredTime;
    private int fullScreenFlag = 0;
    private int protectTime;
    private int windowHeight;
    private int retryTime;
    private int renderType;
    private int pickCount;
    private Map<String, Object> paramMap;
    private String description;
    private int loadTimeout;
    private int loadType;
    private int priority = 0;
    private int preloadCount;
    private int skipType;
    private int interactiveFlag;
    private int timeoutMs;
    private int reportMode;
    private String sourceUrl;
    private int clickArea;
    private List<AdBrief> itemList;
    private int soundFlag;
    private int bannerStyle;
    private int bufferSize;
    private int timeoutSeconds;
    private int landingFlag;
    private HashMap<Integer, AdStyleConfig> productMap;
    private int displayMode;
    private AdPromptInfo videoConfig;
    private int clickCount;
    private int minInterval;
    private int loadDelay;
    private HashMap<Integer, AdTiming> timingMap;
    private int maxLoadCount;
    private int waitTime;
    private int noCacheFlag;
    private int cacheLimit;
    private Map<String, Object> extraMap;
    private int pluginFlag;
    private HashMap<Integer, ParsedItem> pageMap;
    private int loadStrategy;
    private int cacheDelay;
    private int closeEnabled;
    private int frequencyLimit;
    private int expireTime;

    /**
     * Parses every field from json in one pass. AdfType and isJabVideo only affect the fallback
     * for sizeLimit. Missing nested objects leave their fields null, while slotList, pageMap and
     * paramMap are always non-null once this returns. Malformed array elements are skipped one at
     * a time, so one bad element does not stop the rest from being read. Because this writes to
     * singletons, building a second AdConfig replaces the values the first one pushed there.
     */
    public AdConfig(JSONObject json, int AdfType, boolean isJabVideo) {
        this.enabledFlag = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 187), json, 0);
        this.displayMode = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 166), json, 0);
        this.retryCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 92), json, 2);
        this.preloadCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 242), json, 0);
        this.bidType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 175), json, 0);
        this.countdownSeconds = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 77), json, 15);
        this.timeoutSeconds = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 220), json, 15);
        JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 241), json, 0);
        JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 127), json, 0);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 100), json, 0);
        JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 88), json, 300000);
        JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 183), json, 0);
        JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 139), json, 0);
        JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 64), json, 0);
        this.loadStrategy = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 37), json, 1);
        this.maxShowCount = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 207), json, 80);
        this.frequencyLimit = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 52), json, 5);
        this.pauseDelay = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 79), json, 0);
        this.loadTimeout = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 74), json, 180);
        this.expireTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 177), json, 60);
        this.clickArea = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 238), json, 0);
        this.renderType = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 27), json, 0);
        this.bannerStyle = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 243), json, 0);
        this.skipType = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 149), json, 0);
        this.maxAd = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 135), json, 0);
        this.dataVersion = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 6), json, 0);
        this.noCacheFlag = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 98), json, 0);
        // The slot array is read before the other arrays so that slotList can fall back to a
        // default entry when the array is absent or empty.
        JSONArray slotArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 238), json);
        this.slotList = new ArrayList();
        // An absent or empty array yields exactly one AdItem built from 10, a decoded default
        // string and 6, the same numbers used below as per-field fallbacks. A non-empty array
        // whose elements all fail to parse can still leave the list empty.
        if (slotArray == null || slotArray.length() <= 0) {
            this.slotList.add(new AdItem(10, StringDecryptor.decode(new byte[]{}, 223), 6));
        } else {
            for (int i = 0; i < slotArray.length(); i++) {
                // getJSONObject throws when an element is not an object; the catch drops that
                // element and moves on to the next index.
                try {
                    JSONObject slotJson = slotArray.getJSONObject(i);
                    // optInt and optString return their second argument when the key is missing.
                    // An element carrying only the string field therefore becomes AdItem(10,
                    // thatString, 6).
                    int leadingInt = slotJson.optInt(StringDecoder.decode(new byte[]{}, 28), 10);
                    int trailingInt = slotJson.optInt(StringDecoder.decode(new byte[]{}, 239), 6);
                    this.slotList.add(new AdItem(leadingInt, slotJson.optString(StringDecoder.decode(new byte[]{}, 21), StringDecryptor.decode(new byte[]{}, 143)), trailingInt));
                } catch (JSONException ignored) {
                }
            }
        }
        // Default for sizeLimit depends on the ad type and video flag.
        int sizeLimitDefault = 511;
        // Worked cases: AdfType 2 gives 383. AdfType 4 gives 447 with isJabVideo true but keeps
        // 511 with false. AdfType 9 gives 447 whatever isJabVideo is, and any other type keeps
        // 511.
        if (AdfType == 2) {
            sizeLimitDefault = 383;
        } else if ((AdfType == 4 && isJabVideo) || AdfType == 9) {
            sizeLimitDefault = 447;
        }
        this.adType = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 254), json, 0);
        // sizeLimitDefault is only the fallback; a value present in json wins regardless of
        // AdfType.
        this.sizeLimit = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 45), json, sizeLimitDefault);
        // adType must be read before this branch because it picks the fallbacks. adType 1 gives
        // lockTime 15 and retryInterval 10, and any other value gives 30 and 12. The two branches
        // also read lockTime and retryInterval from different keys.
        if (this.adType == 1) {
            this.lockTime = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 64), json, 15);
            this.retryInterval = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 107), json, 10);
        } else {
            this.lockTime = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 63), json, 30);
            this.retryInterval = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 79), json, 12);
        }
        this.minInterval = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 18), json, 3);
        this.sourceUrl = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 59), json);
        this.cacheDuration = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 160), json, 1800L);
        this.waitTime = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 133), json, 0);
        this.clickCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 225), json, 0);
        this.exposureLimit = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 110), json, 0);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 67), json, 200);
        this.splashTimeout = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 166), json, 0);
        this.interactiveFlag = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 178), json, 1);
        this.pluginFlag = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 200), json, 0);
        this.timeoutMs = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 207), json, 0);
        this.reportMode = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 61), json, 1);
        this.delayTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 45), json, 0);
        this.cacheSize = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 27), json, 0);
        this.loadCount = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 68), json, 5);
        // frequencyConfig stays null when this nested object is absent, so callers of
        // getFrequencyConfig must handle null.
        JSONObject jsonConfig = JsonParserUtil.getObject(StringDecryptor.decode(new byte[]{}, 15), json);
        if (jsonConfig != null) {
            this.frequencyConfig = new AdError2(jsonConfig);
        }
        // itemList is created only for a non-empty array, so getItemList returns null rather than
        // an empty list when nothing was sent. Elements that fail getJSONObject are logged through
        // AdLogger.logWarn and skipped.
        JSONArray itemArray = JsonParserUtil.getJSONArray(StringDecryptor.decode(new byte[]{}, 218), json);
        if (itemArray != null && itemArray.length() > 0) {
            this.itemList = new ArrayList<>(itemArray.length());
            for (int i = 0; i < itemArray.length(); i++) {
                try {
                    JSONObject itemJson = itemArray.getJSONObject(i);
                    if (itemJson != null) {
                        this.itemList.add(new AdBrief(itemJson));
                    }
                } catch (JSONException e) {
                    AdLogger.logWarn(StringDecryptor.decode(new byte[]{}, 133), "", e);
                }
            }
        }
        this.dataCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 173), json, 0);
        this.exposureWait = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 80), json, 0);
        JSONObject jsonData = JsonParserUtil.getObject(StringDecryptor.decode(new byte[]{}, 51), json);
        if (jsonData != null) {
            this.productConfig = new AdStyleConfig(jsonData);
        }
        // productMap also stays null when its array is absent or empty. Each element adds an entry
        // keyed by an int read from the element, whose value is an AdStyleConfig built from the
        // element's nested object. Elements that are not objects, or that lack the nested object,
        // are skipped. A repeated key keeps the last element's value.
        JSONArray productArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 152), json);
        if (productArray != null && productArray.length() > 0) {
            this.productMap = new HashMap<>();
            for (int i = 0; i < productArray.length(); i++) {
                JSONObject jsonItem = productArray.optJSONObject(i);
                if (jsonItem != null) {
                    int key = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 162), jsonItem);
                    JSONObject jsonData2 = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 211), jsonItem);
                    if (jsonData2 != null) {
                        AdStyleConfig promoData = new AdStyleConfig(jsonData2);
                        this.productMap.put(key, promoData);
                    }
                }
            }
        }
        this.autoPlayFlag = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 249), json, 0);
        // extraMap is set only for a non-empty string, so it may stay null; getExtraString guards
        // against that.
        String jsonString = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 18), json);
        if (!TextUtils.isEmpty(jsonString)) {
            this.extraMap = JsonUtils.parseJsonToMap(jsonString, 10);
        }
        String jsonString2 = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 232), json);
        if (!TextUtils.isEmpty(jsonString2)) {
            this.paramMap = JsonUtils.parseJsonToMap(jsonString2, 10);
        }
        // Unlike extraMap, paramMap is replaced by an empty HashMap when the string is missing or
        // parsing leaves it null, so getParamMap never returns null.
        if (this.paramMap == null) {
            this.paramMap = new HashMap<>();
        }
        // This value is not kept in the object; it goes straight to the AdManager singleton, with
        // -1 as the fallback.
        AdManager.getInstance().setConfigValue(JsonParserUtil.getLong(StringDecryptor.decode(new byte[]{}, 242), json, -1L));
        this.pickCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 201), json, 0);
        this.soundFlag = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 175), json, 1);
        this.bufferSize = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 34), json, 0);
        this.cacheMode = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 82), json, 0);
        JSONObject jsonConfig2 = JsonParserUtil.getObject(StringDecryptor.decode(new byte[]{}, 4), json);
        if (jsonConfig2 != null) {
            this.videoConfig = new AdPromptInfo(jsonConfig2);
        }
        this.landingFlag = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 187), json, 1);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 178), json, -1);
        this.cacheDelay = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 110), json, 6);
        this.skipFlag = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 122), json, 0);
        this.cacheLimit = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 65), json, 10);
        // cacheLimit, loadDelay and expiredTime are each handed to the FileCacheManager singleton
        // right after being read, so every new AdConfig reconfigures the shared cache. With none
        // of the keys present, the values passed are 10, 3000 and 4320.
        FileCacheManager.getInstance().setMaxConcurrentDownloads(this.cacheLimit);
        this.loadDelay = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 240), json, 3000);
        FileCacheManager.getInstance().setMaxSizeKb(this.loadDelay);
        this.expiredTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 252), json, 4320);
        FileCacheManager.getInstance().setMaxAgeMinutes(this.expiredTime);
        // pageMap is created even when the array is missing, so getPageMap never returns null.
        // Entries are keyed by ParsedItem.getType(), and two pages of the same type leave only the
        // later one.
        this.pageMap = new HashMap<>();
        JSONArray pageArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 56), json);
        if (pageArray != null) {
            int length = pageArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject pageJson = pageArray.getJSONObject(i);
                    if (pageJson != null) {
                        ParsedItem aggPhase = new ParsedItem(pageJson);
                        this.pageMap.put(Integer.valueOf(aggPhase.getType()), aggPhase);
                    }
                } catch (JSONException ignored) {
                }
            }
        }
        this.title = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 117), json);
        this.description = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 215), json);
        this.positionIndex = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 39), json, 0);
        this.packageName = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 55), json);
        JSONObject jsonConfig3 = JsonParserUtil.getObject(StringDecryptor.decode(new byte[]{}, 44), json);
        if (jsonConfig3 != null) {
            this.reportConfig = new DisplayConfig(jsonConfig3);
        }
        JSONObject jsonData3 = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 124), json);
        if (jsonData3 != null) {
            this.exposureConfig = new ActionButton(jsonData3);
        }
        this.iconUrl = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 202), json);
        this.priority = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 171), json, 0);
        // title and description must be parsed before this call, which passes them, the context
        // from AdManager2 and a null fourth argument to CacheFileUtils.download.
        CacheFileUtils.download(AdManager2.getInstance().getContext(), this.title, this.description, null);
        this.preloadFlag = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 240), json, 0);
        JSONArray timingArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 96), json);
        // timingMap is created whenever the array exists, so it is null when the key is missing
        // but empty when the array is empty. Entries are keyed by startTime, and a repeated
        // startTime keeps the last entry. Parse failures are printed through
        // AdLogger.logStackTrace and skipped.
        if (timingArray != null) {
            this.timingMap = new HashMap<>();
            for (int i = 0; i < timingArray.length(); i++) {
                try {
                    JSONObject timingJson = timingArray.getJSONObject(i);
                    if (timingJson != null) {
                        AdTiming shieldingData = new AdTiming(timingJson);
                        this.timingMap.put(Integer.valueOf(shieldingData.startTime), shieldingData);
                    }
                } catch (JSONException e2) {
                    AdLogger.logStackTrace(e2);
                }
            }
        }
        this.cacheCount = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 118), json, 0);
        this.sourceType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 103), json, 0);
        this.maxLoadCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 217), json, 0);
        this.retryTime = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 186), json, 0);
        // ItemModel.parseList receives whatever getJSONArray returned, so the result for a missing
        // array depends on that method.
        this.tagList = ItemModel.parseList(JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 183), json));
        this.fullScreenFlag = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 118), json, 0);
        this.windowHeight = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 190), json, 1552);
        this.loadType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 161), json, 0);
        this.closeEnabled = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 16), json, 1);
        this.ratio = JsonParserUtil.getFloat(StringDecryptor.decode(new byte[]{}, 169), json, 1.5f);
        this.maxWidth = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 92), json, 0);
        this.sizeMode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 85), json, 1);
        this.protectTime = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 184), json, 0);
        this.gapTime = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 128), json, 0);
    }

    /**
     * Returns the value under one fixed extraMap key when it is a String. An absent map, an absent
     * key or a non-String value all give an empty string, never null.
     */
    public String getExtraString() {
        Map<String, Object> map = this.extraMap;
        if (map != null) {
            Object obj = map.get(StringDecryptor.decode(new byte[]{}, 97));
            if (obj != null && (obj instanceof String)) {
                return (String) obj;
            }
        }
        return "";
    }

    public int getAdType() {
        return this.adType;
    }

    /**
     * Only event codes 9 and 5 do anything: 9 forwards pauseDelay and 5 forwards loadTimeout to
     * AdManager, and every other code is ignored. Both values come from the constructor, with
     * fallbacks 0 and 180.
     */
    public void reportEvent(int reportType) {
        if (reportType == 9) {
            AdManager.getInstance().setPauseDelay(this.pauseDelay);
        } else if (reportType == 5) {
            AdManager.getInstance().setLoadTimeout(this.loadTimeout);
        }
    }

    public int getRetryInterval() {
        return this.retryInterval;
    }

    public int getMinInterval() {
        return this.minInterval;
    }

    /**
     * Looks up the AdTiming whose startTime equals i. Returns null both when timingMap was never
     * built and when no entry has that startTime.
     */
    public AdTiming getShieldConfig(int i) {
        HashMap<Integer, AdTiming> hashMap = this.timingMap;
        if (hashMap != null) {
            return hashMap.get(i);
        }
        return null;
    }

    public String getSourceUrl() {
        return this.sourceUrl;
    }

    public long getCacheDuration() {
        return this.cacheDuration;
    }

    public int getBidType() {
        return this.bidType;
    }

    public int getTimeoutSeconds() {
        return this.timeoutSeconds;
    }

    /**
     * True when noCacheFlag is 0, which is also its fallback, so a config without that key reports
     * true.
     */
    public boolean isNoCache() {
        return this.noCacheFlag == 0;
    }

    public int getCountdownSeconds() {
        return this.countdownSeconds;
    }

    public int getDelayTime() {
        return this.delayTime;
    }

    public AdPromptInfo getVideoConfig() {
        return this.videoConfig;
    }

    public int getLockTime() {
        return this.lockTime;
    }

    public int getPreloadCount() {
        return this.preloadCount;
    }

    public int getGapTime() {
        return this.gapTime;
    }

    public int getProtectTime() {
        return this.protectTime;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public int getExposureLimit() {
        return this.exposureLimit;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public DisplayConfig getReportConfig() {
        return this.reportConfig;
    }

    public int getLoadType() {
        return this.loadType;
    }

    public int getLoadStrategy() {
        return this.loadStrategy;
    }

    public int getDataCount() {
        return this.dataCount;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getCacheSize() {
        return this.cacheSize;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public List<ItemModel> getTagList() {
        return this.tagList;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public int getMaxShowCount() {
        return this.maxShowCount;
    }

    public int getClickCount() {
        return this.clickCount;
    }

    public int getMaxLoadCount() {
        return this.maxLoadCount;
    }

    public int getPickCount() {
        return this.pickCount;
    }

    public int getCacheMode() {
        return this.cacheMode;
    }

    /**
     * fullScreenFlag is read from the same key and with the same fallback as cacheCount, so the
     * two always hold the same stored number.
     */
    public boolean isFullScreen() {
        return this.fullScreenFlag == 1;
    }

    public List<AdBrief> getItemList() {
        return this.itemList;
    }

    public int getMaxWidth() {
        return this.maxWidth;
    }

    public int getTimeoutMs() {
        return this.timeoutMs;
    }

    public int getBannerStyle() {
        return this.bannerStyle;
    }

    public int getReportMode() {
        return this.reportMode;
    }

    public int getPositionIndex() {
        return this.positionIndex;
    }

    public AdError2 getFrequencyConfig() {
        return this.frequencyConfig;
    }

    public int getClickArea() {
        return this.clickArea;
    }

    public float getRatio() {
        return this.ratio;
    }

    public ActionButton getExposureConfig() {
        return this.exposureConfig;
    }

    public int getDataVersion() {
        return this.dataVersion;
    }

    public int getSkipType() {
        return this.skipType;
    }

    public List<AdItem> getSlotList() {
        return this.slotList;
    }

    public int getSplashTimeout() {
        return this.splashTimeout;
    }

    public int getMaxAd() {
        return this.maxAd;
    }

    public Map<String, Object> getParamMap() {
        return this.paramMap;
    }

    public int getSizeLimit() {
        return this.sizeLimit;
    }

    public int getExposureWait() {
        return this.exposureWait;
    }

    public int getCacheCount() {
        return this.cacheCount;
    }

    public int getFrequencyLimit() {
        return this.frequencyLimit;
    }

    public AdStyleConfig getProductConfig() {
        return this.productConfig;
    }

    public int getCacheDelay() {
        return this.cacheDelay;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public boolean isPreloadFlag() {
        return this.preloadFlag == 1;
    }

    public int getLoadCount() {
        return this.loadCount;
    }

    /**
     * displayMode is split into two predicates; its fallback of 0, or any value other than 1 and
     * 2, makes both false.
     */
    public boolean isDisplayMode1() {
        return this.displayMode == 1;
    }

    public int getRenderType() {
        return this.renderType;
    }

    /**
     * landingFlag and enabledFlag read the same key with fallbacks 1 and 0. They therefore agree
     * whenever the key is present and differ only when it is missing.
     */
    public boolean isLandingFlag() {
        return this.landingFlag == 1;
    }

    public int getSizeMode() {
        return this.sizeMode;
    }

    public boolean isSkipFlag() {
        return this.skipFlag == 1;
    }

    public HashMap<Integer, AdStyleConfig> getProductMap() {
        return this.productMap;
    }

    public boolean isDisplayMode2() {
        return this.displayMode == 2;
    }

    public HashMap<Integer, ParsedItem> getPageMap() {
        return this.pageMap;
    }

    public boolean isPluginFlag() {
        return this.pluginFlag == 1;
    }

    public int getRetryTime() {
        return this.retryTime;
    }

    /**
     * Only exactly 1 counts; the fallback 0 and any other number give false.
     */
    public boolean isEnabledFlag() {
        return this.enabledFlag == 1;
    }

    public int getBufferSize() {
        return this.bufferSize;
    }

    /**
     * Unlike the other flag getters, which require exactly 1, this treats any non-zero value as
     * enabled, so a stored 2 returns true here. Its fallback of 1 means a missing key also returns
     * true.
     */
    public boolean isCloseEnabled() {
        return this.closeEnabled != 0;
    }

    public int getWaitTime() {
        return this.waitTime;
    }

    public boolean isInteractiveFlag() {
        return this.interactiveFlag == 1;
    }

    public int getWindowHeight() {
        return this.windowHeight;
    }

    /**
     * The fallback of 0 means a missing key returns false.
     */
    public boolean isAutoPlayFlag() {
        return this.autoPlayFlag == 1;
    }

    public int getExpireTime() {
        return this.expireTime;
    }

    /**
     * The fallback of 1 means a missing key returns true, while any stored value other than 1
     * returns false.
     */
    public boolean isSoundFlag() {
        return this.soundFlag == 1;
    }
}
