/*
 * Static helpers for an ad SDK. The main path builds a ClickInfo record: createClickInfo or
 * createViewInfo take a snapshot from a view that exposes ad geometry, updateClickInfo or
 * updateViewInfo add to it on later events, fillClickStatus copies touch state, and putClickParams
 * turns it into a string map for reporting. Other helpers destroy groups of ads and release their
 * listeners, clone request parameters, rebuild an ad's image list from its play config, and read
 * process, orientation, package-version and network state. buildStatusMessage joins three private
 * checks into one status string. The only shared mutable state is the id counter.
 */
package com.vivo.mobilead.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.vivo.ad.model.AdBrief;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdStatsInfo;
import com.vivo.ad.model.CategoryNode;
import com.vivo.mobilead.antifraud.util.ByteCodec;
import com.vivo.mobilead.listener.AdResponseListener;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.listener.ViewAdInfoProvider;
import com.vivo.mobilead.listener.ViewClickInfoProvider;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.parser.constants.AdConstants;
import com.vivo.mobilead.unified.BaseAd;
import com.vivo.mobilead.unified.banner.BannerAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdWrapper;
import com.vivo.mobilead.unified.interstitial.InterstitialAd;
import com.vivo.mobilead.unified.reward.RewardAd;
import com.vivo.mobilead.unified.splash.SplashAd;
import com.vivo.mobilead.unified.vnative.NativeAppAd;
import com.vivo.mobilead.unified.vnative.NativeExpressAd;
import com.vivo.mobilead.unified.vnative.NativeFeedAd;
import com.vivo.mobilead.unified.vnative.NativeVideoAd;
import com.vivo.mobilead.util.view.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdCommonUtils {
    /**
     * Holds the next id to hand out and is shared by all threads. It starts at 1, so 0 is never
     * returned.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    // Hands out ids from 1 up to 0xFFFFFF, then wraps around to 1.
    private static int nextId() {
        AtomicInteger atomicInteger = idCounter;
        // A compare-and-set loop instead of a lock. Read the current value, work out its successor
        // with wraparound, and publish it only if no other thread has changed the counter in the
        // meantime. For example, a counter at 16777215 returns 16777215 and stores 1.
        int next = atomicInteger.get();
        int i = next + 1;
        if (16777215 < i) {
            i = 1;
        }
        // Another thread moved the counter between get and compareAndSet, so retry from the fresh
        // value. Only the thread whose swap succeeds returns this value, which keeps each id
        // unique per cycle.
        if (!atomicInteger.compareAndSet(next, i)) {
            return nextId();
        }
        return next;
    }

    /**
     * Finds the current process by matching this pid against the running-process list from a
     * system service. Returns an empty string for a null context, a null list, no match or any
     * exception.
     */
    public static String getCurrentProcessName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            int pid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(StringDecryptor.decrypt2(new byte[0], 158))).getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return "";
            }
            for (ActivityManager.RunningAppProcessInfo next : runningAppProcesses) {
                if (next.pid == pid) {
                    return next.processName;
                }
            }
        } catch (Exception unused) {
        }
        return "";
    }

    /**
     * View.generateViewId gives ids that are valid for setId and do not clash with
     * resource-generated ids.
     */
    public static int createViewId() {
        return View.generateViewId();
    }

    /**
     * Returns 2 only when the current activity's configuration reports orientation 2, which is
     * Configuration.ORIENTATION_LANDSCAPE. Otherwise it returns 1, and also when there is no
     * current activity or an exception is thrown. The activity is looked up twice, so a null on
     * the second lookup is caught and gives 1.
     */
    public static int getScreenOrientation() {
        try {
            if (AdManager2.getInstance().getCurrentActivity() == null) {
                return 1;
            }
            return AdManager2.getInstance().getCurrentActivity().getResources().getConfiguration().orientation == 2 ? 2 : 1;
        } catch (Exception e) {
            AdLogger.logWarn(StringDecoderB.decode(new byte[0], 204), e.getMessage(), e);
            return 1;
        }
    }

    /**
     * A stored time of 0 means no time was recorded yet, so the window counts as elapsed.
     * Otherwise whole elapsed days come from integer division by 86400000 ms.
     */
    public static boolean isDailyWindowElapsed() {
        long smidTime = AntiFraudManager.getInstance().getSmidTime();
        if (smidTime == 0) {
            return true;
        }
        // The nested ternary compares the day count with 1 as 1, 0 or -1, and ">= 0" means at
        // least one full day has passed. For example, 30 hours gives 108000000 / 86400000 = 1,
        // which yields 0 and so true. 23 hours gives 0 days, which yields -1 and so false. A clock
        // set back gives a negative count and so false.
        return (((System.currentTimeMillis() - smidTime) / 86400000) > 1 ? 1 : (((System.currentTimeMillis() - smidTime) / 86400000) == 1 ? 0 : -1)) >= 0;
    }

    /**
     * Returns the first status that applies, in this order: the map holds a non-empty value for a
     * given key, the stats are missing or empty, the ad type fails the isTtInnerAdType check, the
     * storage-write permission is missing. Otherwise it returns the final status. The map may be
     * null, in which case that check is skipped.
     */
    private static String checkPrimaryStatus(int i, AdStatsInfo adStatsInfo, Map<String, String> map) {
        if (map != null && !TextUtils.isEmpty(map.get(StringDecryptor.decrypt2(new byte[0], 90)))) {
            return StringDecryptor.decrypt2(new byte[0], 100);
        }
        if (adStatsInfo == null || TextUtils.isEmpty(adStatsInfo.content)) {
            return StringDecoderB.decode(new byte[0], 254);
        }
        if (!AdTypeChecker.isTtInnerAdType(i)) {
            return StringDecoderB.decode(new byte[0], 88);
        }
        if (!ByteCodec.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return StringDecryptor.decrypt2(new byte[0], 211);
        }
        return StringDecryptor.decrypt2(new byte[0], 101);
    }

    /**
     * Destroys every non-null ad except the one whose key equals num, and a null num destroys all
     * of them. Each destroyed ad of the four listed types also has its listener set to null, so it
     * no longer holds the caller's listener. The whole array is then cleared, so the kept ad also
     * leaves the array but is not destroyed.
     */
    public static <T extends BaseAd> void destroyAllExcept(Integer num, SparseArray<T> sparseArray) {
        if (sparseArray != null && sparseArray.size() != 0) {
            for (int i = 0; i < sparseArray.size(); i++) {
                if (num == null || sparseArray.keyAt(i) != num.intValue()) {
                    BaseAd baseAd = (BaseAd) sparseArray.valueAt(i);
                    if (baseAd != null) {
                        baseAd.destroy();
                        if (baseAd instanceof InterstitialAd) {
                            ((InterstitialAd) baseAd).setListener((AdResponseListener) null);
                        }
                        if (baseAd instanceof RewardAd) {
                            ((RewardAd) baseAd).setListener((AdResponseListener) null);
                        }
                        if (baseAd instanceof BannerAd) {
                            ((BannerAd) baseAd).setListener((AdResponseListener) null);
                        }
                        if (baseAd instanceof SplashAd) {
                            ((SplashAd) baseAd).setListener((AdResponseListener) null);
                        }
                    }
                }
            }
            sparseArray.clear();
        }
    }

    /**
     * Same contract as destroyAllExcept, but for wrappers. Every wrapper has a setListener, so no
     * type checks are needed.
     */
    public static <T extends BaseAdWrapper> void destroyBaseAdsExcept(Integer num, SparseArray<T> sparseArray) {
        if (sparseArray != null && sparseArray.size() != 0) {
            for (int i = 0; i < sparseArray.size(); i++) {
                if (num == null || sparseArray.keyAt(i) != num.intValue()) {
                    BaseAdWrapper baseAdWrapper = (BaseAdWrapper) sparseArray.valueAt(i);
                    if (baseAdWrapper != null) {
                        baseAdWrapper.destroy();
                        baseAdWrapper.setListener((AdResponseListener) null);
                    }
                }
            }
            sparseArray.clear();
        }
    }

    /**
     * Wraps the input between two fixed strings and logs the result. It then Base64-encodes it
     * with flag 2 (Base64.NO_WRAP, so no line breaks) and turns the encoded bytes into a string
     * with a named charset. getBytes uses the platform default charset. Any exception is logged
     * and gives an empty string.
     */
    public static String encodeLogMessage(String str) {
        try {
            String str2 = StringDecoderB.decode(new byte[0], 133) + str + StringDecoderB.decode(new byte[0], 209);
            try {
                AdLogger.logInfo(StringDecryptor.decrypt2(new byte[0], 94), StringDecoderB.decode(new byte[0], 240) + str2);
                return new String(Base64.encode(str2.getBytes(), 2), StringDecryptor.decrypt2(new byte[0], 218));
            } catch (Exception e) {
                AdLogger.logWarn(StringDecryptor.decrypt2(new byte[0], 166), StringDecoderB.decode(new byte[0], 20), e);
                return "";
            }
        } catch (Exception e2) {
            AdLogger.logWarn(StringDecryptor.decrypt2(new byte[0], 166), StringDecoderB.decode(new byte[0], 20), e2);
            return "";
        }
    }

    /**
     * Looks up only the keys 0 to size() - 1, so it assumes the keys are consecutive from 0. For
     * example, with keys {0, 5}, the ad at 0 is destroyed and key 1 is absent. The ad at 5 is then
     * removed by clear without being destroyed.
     */
    public static <T extends BaseAdWrapper> void destroyAllInMap(HashMap<Integer, T> hashMap) {
        if (hashMap != null && !hashMap.isEmpty()) {
            for (int i = 0; i < hashMap.size(); i++) {
                BaseAdWrapper baseAdWrapper = (BaseAdWrapper) hashMap.get(Integer.valueOf(i));
                if (baseAdWrapper != null) {
                    baseAdWrapper.destroy();
                    baseAdWrapper.setListener((AdResponseListener) null);
                }
            }
            hashMap.clear();
        }
    }

    /**
     * Picks a URL from the server value held by AntiFraudManager, which is fetched a second time
     * if the first read is empty. A value with the first prefix is returned as it is. A value with
     * the second prefix gives a fixed alternative. Anything else, or an empty value, falls back to
     * the default.
     */
    public static String getDefaultUrl() {
        String defaultUrl = StringDecryptor.decrypt2(new byte[0], 217);
        String serverSmid = AntiFraudManager.getInstance().getServerSmid();
        if (TextUtils.isEmpty(serverSmid)) {
            serverSmid = AntiFraudManager.getInstance().getServerSmid();
        }
        return !TextUtils.isEmpty(serverSmid) ? serverSmid.startsWith(StringDecryptor.decrypt2(new byte[0], 138)) ? serverSmid : serverSmid.startsWith(StringDecoderB.decode(new byte[0], 80)) ? StringDecoderB.decode(new byte[0], 179) : defaultUrl : defaultUrl;
    }

    /**
     * Returns null when there are no source params or the new key string is empty. The builder is
     * keyed by the given string, and each listed setting is copied across; note that
     * getSourceAppend feeds setGameId.
     */
    public static AdParams cloneAdParams(AdParams adParams, String str) {
        if (adParams == null || TextUtils.isEmpty(str)) {
            return null;
        }
        AdParams.Builder builder = new AdParams.Builder(str);
        builder.setWxAppid(adParams.getWxAppId()).setBackUrlInfo(adParams.getBackUrlInfo()).setGameId(adParams.getSourceAppend()).setFetchTimeout(adParams.getFetchTimeout()).setSplashOrientation(adParams.getSplashOrientation()).setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds()).setVideoPolicy(adParams.getVideoPolicy()).setNativeExpressWidth(adParams.getNativeExpressWidth()).setNativeExpressHegiht(adParams.getNativeExpressHegiht()).setFloorPrice(adParams.getFloorPrice()).setWxAppid(adParams.getWxAppId()).setVideoPlayMute(adParams.getVideoPlayMute()).setAudioFocus(adParams.getAudioFocus()).setAdCount(adParams.getAdCount());
        // The auto-height flag is a toggle method with no argument, so it is applied only when the
        // source params have it set.
        if (adParams.getAutoNativeExpressHegiht()) {
            builder.autoNativeExpressHegiht();
        }
        return builder.build();
    }

    /**
     * Returns null unless the view implements ViewAdInfoProvider. D comes from the view's
     * effective visibility through mapPositionCode. Ad and close component info are each wrapped
     * in a one-element JSONArray, and the button infos are used as they are. A null from the
     * provider leaves that field at its default.
     */
    public static ClickInfo createClickInfo(View view) {
        if (!(view instanceof ViewAdInfoProvider)) {
            return null;
        }
        ViewAdInfoProvider viewAdInfoProvider = (ViewAdInfoProvider) view;
        ClickInfo clickInfo = new ClickInfo();
        clickInfo.F = viewAdInfoProvider.getAdAlpha();
        clickInfo.G = viewAdInfoProvider.getBtnAlpha();
        clickInfo.H = viewAdInfoProvider.getCloseAlpha();
        clickInfo.J = viewAdInfoProvider.getAdCoordinate();
        clickInfo.K = viewAdInfoProvider.getBtnCoordinate();
        clickInfo.O = viewAdInfoProvider.getCloseCoordinate();
        clickInfo.M = viewAdInfoProvider.getAdAreaCover();
        clickInfo.N = viewAdInfoProvider.getCloseAreaCover();
        clickInfo.D = mapPositionCode(ViewUtils.getEffectiveVisibility(view));
        if (viewAdInfoProvider.getAdCompntInfo() != null) {
            clickInfo.P = new JSONArray().put(viewAdInfoProvider.getAdCompntInfo());
        }
        if (viewAdInfoProvider.getBtnCompntInfos() != null) {
            clickInfo.Q = viewAdInfoProvider.getBtnCompntInfos();
        }
        if (viewAdInfoProvider.getCloseCompntInfo() != null) {
            clickInfo.R = new JSONArray().put(viewAdInfoProvider.getCloseCompntInfo());
        }
        return clickInfo;
    }

    /**
     * Acts only for source types 3, 9 and 4 that have a play config. Each config item becomes a
     * CategoryNode, and the ad's image list is replaced with these nodes.
     */
    public static void fixMaterialList(AdInfo adInfo) {
        if (adInfo != null && (adInfo.getSourceType() == 3 || adInfo.getSourceType() == 9 || adInfo.getSourceType() == 4)) {
            AdConfig playConfig = adInfo.getPlayConfig();
            if (playConfig != null) {
                List<AdBrief> itemList = playConfig.getItemList();
                ArrayList arrayList = null;
                if (itemList != null && itemList.size() > 0) {
                    arrayList = new ArrayList();
                    for (int i = 0; i < itemList.size(); i++) {
                        AdBrief adBrief = itemList.get(i);
                        // Null items are skipped. When AdInfo2.isSupportedType rejects the ad
                        // type, the item at index 1 is also skipped. For example, three items with
                        // an unsupported type give nodes for index 0 and index 2.
                        if (!(adBrief == null || (!AdInfo2.isSupportedType(adInfo.getAdType()) && i == 1))) {
                            CategoryNode categoryNode = new CategoryNode();
                            categoryNode.setTitle(adBrief.getLabel());
                            categoryNode.setDesc(adBrief.getSubtitle());
                            categoryNode.setImageUrl(adBrief.getIconUrl());
                            categoryNode.setName(adBrief.getClickUrl());
                            if (i == itemList.size() - 1) {
                                if (adInfo.getImages() != null) {
                                    categoryNode.setChildren(new ArrayList(adInfo.getImages()));
                                }
                            } else {
                                categoryNode.setChildren((ArrayList<CategoryNode>) null);
                            }
                            arrayList.add(categoryNode);
                        }
                    }
                }
                // No usable items means the ad ends up with an empty image list, or it stays null
                // if it was null.
                if (arrayList == null || arrayList.size() <= 0) {
                    if (adInfo.getImages() != null) {
                        adInfo.getImages().clear();
                    }
                    return;
                }
                // When the ad had no image list, the last node has no children, so it is dropped
                // and only the other nodes go into the new list.
                if (adInfo.getImages() == null) {
                    adInfo.setImages(new ArrayList());
                    arrayList.remove(arrayList.size() - 1);
                }
                adInfo.getImages().clear();
                adInfo.getImages().addAll(arrayList);
            }
        }
    }

    /**
     * view is the touched view and view2 is the provider. A view2 that is not a ViewAdInfoProvider
     * returns null, even when clickInfo was passed in. Single-value fields are overwritten, while
     * button alpha and button coordinates build up across calls.
     */
    public static ClickInfo updateClickInfo(ClickInfo clickInfo, View view, View view2) {
        if (!(view2 instanceof ViewAdInfoProvider)) {
            return null;
        }
        if (clickInfo == null) {
            clickInfo = new ClickInfo();
        }
        ViewAdInfoProvider viewAdInfoProvider = (ViewAdInfoProvider) view2;
        clickInfo.F = viewAdInfoProvider.getAdAlpha();
        String str = clickInfo.G;
        // Button alpha is replaced when it is empty or equals a fixed string; otherwise the new
        // value is appended after a separator.
        if (StringDecoderB.decode(new byte[0], 198).equals(str) || TextUtils.isEmpty(clickInfo.G)) {
            clickInfo.G = viewAdInfoProvider.getBtnAlpha();
        } else {
            clickInfo.G += StringDecoderB.decode(new byte[0], 15) + viewAdInfoProvider.getBtnAlpha();
        }
        clickInfo.H = viewAdInfoProvider.getCloseAlpha();
        if (clickInfo.I == -1) {
            clickInfo.I = ViewUtils.getAlphaPercent(view);
        }
        clickInfo.J = viewAdInfoProvider.getAdCoordinate();
        if (TextUtils.isEmpty(clickInfo.K)) {
            clickInfo.K = viewAdInfoProvider.getBtnCoordinate();
        } else {
            clickInfo.K += StringDecryptor.decrypt2(new byte[0], 135) + viewAdInfoProvider.getBtnCoordinate();
        }
        // The bounds of the first touched view are kept; later calls do not overwrite them.
        if (TextUtils.isEmpty(clickInfo.L)) {
            clickInfo.L = ViewUtils.getViewBoundsString(view);
        }
        clickInfo.M = viewAdInfoProvider.getAdAreaCover();
        clickInfo.N = viewAdInfoProvider.getCloseAreaCover();
        clickInfo.O = viewAdInfoProvider.getCloseCoordinate();
        // Copies touch time and click flags from the touched view, not from the provider.
        fillClickStatus(view, clickInfo);
        if (viewAdInfoProvider.getAdCompntInfo() != null) {
            clickInfo.P = new JSONArray().put(viewAdInfoProvider.getAdCompntInfo());
        }
        if (viewAdInfoProvider.getBtnCompntInfos() != null) {
            clickInfo.Q = viewAdInfoProvider.getBtnCompntInfos();
        }
        if (viewAdInfoProvider.getCloseCompntInfo() != null) {
            clickInfo.R = new JSONArray().put(viewAdInfoProvider.getCloseCompntInfo());
        }
        return clickInfo;
    }

    /**
     * Encodes the character with the platform default charset and checks for exactly one byte.
     * With UTF-8, the Android default, this holds for ASCII characters.
     */
    public static boolean isSingleByte(char c) {
        return ("" + c).getBytes().length == 1;
    }

    /**
     * Returns true at the first character that needs more than one byte, for example at index 2 of
     * "ab中". Returns false for null or empty input.
     */
    public static boolean containsMultiByte(String str) {
        if (!TextUtils.isEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                if (!isSingleByte(str.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the package's versionCode, or 0 if the package is not installed. context must not be
     * null, since it is used before the try block.
     */
    public static int getVersionCode(Context context, String str) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(str, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AdLogger.logWarn(StringDecryptor.decrypt2(new byte[0], 26), "", e);
            return 0;
        }
    }

    /**
     * Same order of checks as checkPrimaryStatus, but uses isTqOrUnInnerAdType for the type check
     * and an offline check on the SDK context in place of the permission check.
     */
    private static String checkTertiaryStatus(int i, AdStatsInfo adStatsInfo, Map<String, String> map) {
        if (map != null && !TextUtils.isEmpty(map.get(StringDecryptor.decrypt2(new byte[0], 234)))) {
            return StringDecryptor.decrypt2(new byte[0], 173);
        }
        if (adStatsInfo == null || TextUtils.isEmpty(adStatsInfo.content)) {
            return StringDecryptor.decrypt2(new byte[0], 252);
        }
        if (!AdTypeChecker.isTqOrUnInnerAdType(i)) {
            return StringDecoderB.decode(new byte[0], 21);
        }
        if (NetworkType.isOffline(AdManager2.getInstance().getContext())) {
            return StringDecoderB.decode(new byte[0], 75);
        }
        return StringDecoderB.decode(new byte[0], 23);
    }

    /**
     * Returns the raw configuration orientation. Returns 0 (Configuration.ORIENTATION_UNDEFINED)
     * for a null context or an exception.
     */
    public static int getOrientation(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            return context.getResources().getConfiguration().orientation;
        } catch (Exception unused) {
            return 0;
        }
    }

    /**
     * Like createClickInfo, but takes its data from a ViewClickInfoProvider and has no component
     * info. D uses the parent's own visibility rather than the effective visibility: GONE gives 3,
     * INVISIBLE gives 2, otherwise 1. D is left untouched when the parent is not a ViewGroup, null
     * included.
     */
    public static ClickInfo createViewInfo(View view, ViewParent viewParent) {
        if (!(view instanceof ViewClickInfoProvider)) {
            return null;
        }
        ViewClickInfoProvider viewClickInfoProvider = (ViewClickInfoProvider) view;
        ClickInfo clickInfo = new ClickInfo();
        clickInfo.F = viewClickInfoProvider.getAdAlpha();
        clickInfo.G = viewClickInfoProvider.getBtnAlpha();
        clickInfo.H = viewClickInfoProvider.getCloseAlpha();
        clickInfo.J = viewClickInfoProvider.getAdCoordinate();
        clickInfo.K = viewClickInfoProvider.getBtnCoordinate();
        clickInfo.O = viewClickInfoProvider.getCloseCoordinate();
        clickInfo.M = viewClickInfoProvider.getAdAreaCover();
        clickInfo.N = viewClickInfoProvider.getCloseAreaCover();
        if (viewParent instanceof ViewGroup) {
            if (((ViewGroup) viewParent).getVisibility() == 8) {
                clickInfo.D = 3;
            } else if (((ViewGroup) viewParent).getVisibility() == 4) {
                clickInfo.D = 2;
            } else {
                clickInfo.D = 1;
            }
        }
        return clickInfo;
    }

    public static ClickInfo updateViewInfo(ClickInfo clickInfo, View view, View view2) {
        if (!(view2 instanceof ViewClickInfoProvider)) {
            return null;
        }
        if (clickInfo == null) {
            clickInfo = new ClickInfo();
        }
        ViewClickInfoProvider viewClickInfoProvider = (ViewClickInfoProvider) view2;
        clickInfo.F = viewClickInfoProvider.getAdAlpha();
        String str = clickInfo.G;
        if (StringDecoderB.decode(new byte[0], 14).equals(str) || TextUtils.isEmpty(clickInfo.G)) {
            clickInfo.G = viewClickInfoProvider.getBtnAlpha();
        } else {
            clickInfo.G += StringDecoderB.decode(new byte[0], 237) + viewClickInfoProvider.getBtnAlpha();
        }
        clickInfo.H = viewClickInfoProvider.getCloseAlpha();
        if (clickInfo.I == -1) {
            clickInfo.I = ViewUtils.getAlphaPercent(view);
        }
        clickInfo.J = viewClickInfoProvider.getAdCoordinate();
        if (TextUtils.isEmpty(clickInfo.K)) {
            clickInfo.K = viewClickInfoProvider.getBtnCoordinate();
        } else {
            clickInfo.K += StringDecryptor.decrypt2(new byte[0], 30) + viewClickInfoProvider.getBtnCoordinate();
        }
        if (TextUtils.isEmpty(clickInfo.L)) {
            clickInfo.L = ViewUtils.getViewBoundsString(view);
        }
        clickInfo.M = viewClickInfoProvider.getAdAreaCover();
        clickInfo.N = viewClickInfoProvider.getCloseAreaCover();
        clickInfo.O = viewClickInfoProvider.getCloseCoordinate();
        fillClickStatus(view, clickInfo);
        return clickInfo;
    }

    /**
     * Does nothing unless the view implements ClickStatusCallback and clickInfo is not null. The
     * boolean states are stored as 1 or 0.
     */
    public static void fillClickStatus(View view, ClickInfo clickInfo) {
        if (view instanceof ClickStatusCallback) {
            if (clickInfo != null) {
                ClickStatusCallback clickStatusCallback = (ClickStatusCallback) view;
                clickInfo.C = clickStatusCallback.getTouchTime();
                clickInfo.B = clickStatusCallback.isClicked() ? 1 : 0;
                clickInfo.A = clickStatusCallback.isTouchable() ? 1 : 0;
            }
        }
    }

    public static void putClickParams(ClickInfo clickInfo, Map<String, String> map, AdConfig adConfig) {
        if (clickInfo != null) {
            String str = clickInfo.F;
            map.put(StringDecryptor.decrypt2(new byte[0], 48), str);
            String str2 = clickInfo.G;
            map.put(StringDecoderB.decode(new byte[0], 172), str2);
            String valueOf = String.valueOf(clickInfo.H);
            map.put(StringDecryptor.decrypt2(new byte[0], 88), valueOf);
            String valueOf2 = String.valueOf(clickInfo.I);
            map.put(StringDecryptor.decrypt2(new byte[0], 103), valueOf2);
            String str3 = clickInfo.J;
            map.put(StringDecoderB.decode(new byte[0], 23), str3);
            String str4 = clickInfo.K;
            map.put(StringDecoderB.decode(new byte[0], 180), str4);
            String str5 = clickInfo.L;
            map.put(StringDecoderB.decode(new byte[0], 213), str5);
            String str6 = clickInfo.M;
            map.put(StringDecryptor.decrypt2(new byte[0], 222), str6);
            String str7 = clickInfo.N;
            map.put(StringDecryptor.decrypt2(new byte[0], 1), str7);
            String str8 = clickInfo.O;
            map.put(StringDecoderB.decode(new byte[0], 18), str8);
            // With no config the window is 1.5 s. For example, a touch 1200 ms ago passes (1200 <=
            // 1500) and writes the real touch flags. A touch 2000 ms ago writes "0" under two
            // other keys. A touch time of 0 gives a gap of the whole epoch time, so it always gets
            // the zeros.
            float ratio = adConfig != null ? adConfig.getRatio() : 1.5f;
            // Touch state only counts when the last touch is recent enough.
            if (((float) (System.currentTimeMillis() - clickInfo.C)) <= ratio * 1000.0f) {
                String valueOf3 = String.valueOf(clickInfo.A);
                map.put(StringDecryptor.decrypt2(new byte[0], 253), valueOf3);
                String valueOf4 = String.valueOf(clickInfo.B);
                map.put(StringDecryptor.decrypt2(new byte[0], 42), valueOf4);
                return;
            }
            String valueOf5 = String.valueOf(0);
            map.put(StringDecoderB.decode(new byte[0], 205), valueOf5);
            String valueOf6 = String.valueOf(0);
            map.put(StringDecoderB.decode(new byte[0], 19), valueOf6);
        }
    }

    /**
     * Joins the three checks in a fixed order with two separators. Each check gets its own stats
     * object but the same ad type and map.
     */
    public static String buildStatusMessage(int i, Map<String, String> map, AdStatsInfo adStatsInfo, AdStatsInfo adStatsInfo2, AdStatsInfo adStatsInfo3) {
        return checkPrimaryStatus(i, adStatsInfo, map) + StringDecoderB.decode(new byte[0], 88) + checkSecondaryStatus(i, adStatsInfo2, map) + StringDecoderB.decode(new byte[0], 43) + checkTertiaryStatus(i, adStatsInfo3, map);
    }

    /**
     * Same order of checks as the other two status helpers, but uses isGdtAdType for the type
     * check and an SDK-availability check in the fourth step.
     */
    private static String checkSecondaryStatus(int i, AdStatsInfo adStatsInfo, Map<String, String> map) {
        if (map != null && !TextUtils.isEmpty(map.get(StringDecoderB.decode(new byte[0], 77)))) {
            return StringDecoderB.decode(new byte[0], 83);
        }
        if (adStatsInfo == null || TextUtils.isEmpty(adStatsInfo.content)) {
            return StringDecoderB.decode(new byte[0], 29);
        }
        if (!AdTypeChecker.isGdtAdType(i)) {
            return StringDecryptor.decrypt2(new byte[0], 139);
        }
        if (!SdkAvailabilityChecker.isGdtSdkAvailable()) {
            return StringDecryptor.decrypt2(new byte[0], 177);
        }
        return StringDecryptor.decrypt2(new byte[0], 50);
    }

    /**
     * Returns null for a null view. Any exception from the JSON puts also gives null, never a
     * partly filled object.
     */
    public static JSONObject buildViewJson(View view) {
        if (view == null) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put(StringDecoderB.decode(new byte[0], 69), ViewUtils.getViewBoundsString(view));
                try {
                    jSONObject.put(StringDecryptor.decrypt2(new byte[0], 30), mapPositionCode(ViewUtils.getEffectiveVisibility(view)));
                    try {
                        jSONObject.put(StringDecoderB.decode(new byte[0], 69), ViewUtils.getMinAlphaPercent(view));
                        try {
                            jSONObject.put(StringDecryptor.decrypt2(new byte[0], 6), ViewUtils.getCoveringViewsInfo(view));
                            return jSONObject;
                        } catch (Exception unused) {
                            return null;
                        }
                    } catch (Exception unused2) {
                        return null;
                    }
                } catch (Exception unused3) {
                    return null;
                }
            } catch (Exception unused4) {
                return null;
            }
        } catch (Exception unused5) {
            return null;
        }
    }

    /**
     * Requires more than 16 bytes, so exactly 16 bytes gives false. The first 16 bytes are decoded
     * with the default charset and upper-cased, so the prefix match ignores case.
     */
    public static boolean isValidHeader(byte[] bArr) {
        return bArr != null && bArr.length > 16 && new String(bArr, 0, 16).toUpperCase().startsWith(StringDecryptor.decrypt2(new byte[0], 17));
    }

    /**
     * The wrapper's runtime type selects the lookup key, and the first matching type in the listed
     * order wins. A null map, a null wrapper or any other type reports nothing. A missing key
     * passes null to the reporter.
     */
    public static void reportAdTypeById(BaseAdWrapper baseAdWrapper, HashMap<Integer, String> hashMap) {
        if (hashMap != null) {
            if (baseAdWrapper instanceof NativeExpressAd) {
                AdTypeReporter.report(hashMap.get(AdConstants.NATIVE_EXPRESS_KEY));
            } else if (baseAdWrapper instanceof NativeFeedAd) {
                AdTypeReporter.report(hashMap.get(AdConstants.NATIVE_FEED_KEY));
            } else if (baseAdWrapper instanceof NativeVideoAd) {
                AdTypeReporter.report(hashMap.get(AdConstants.NATIVE_VIDEO_KEY));
            } else if (baseAdWrapper instanceof NativeAppAd) {
                AdTypeReporter.report(hashMap.get(AdConstants.NATIVE_APP_KEY));
            }
        }
    }

    /**
     * Compares the Euclidean distance from (f, f2) to (f3, f4) against the radius f5, counting a
     * point on the edge as inside. For example, (3, 4) against (0, 0) with radius 5 gives distance
     * 5, so true.
     */
    public static boolean isPointInRange(float f, float f2, float f3, float f4, float f5) {
        double sqrt = Math.sqrt(Math.pow((double) (f - f3), 2.0d) + Math.pow((double) (f2 - f4), 2.0d));
        AdLogger.logInfo(StringDecryptor.decrypt2(new byte[0], 46), StringDecoderB.decode(new byte[0], 184) + f + StringDecoderB.decode(new byte[0], 205) + f2 + StringDecryptor.decrypt2(new byte[0], 132) + sqrt + StringDecryptor.decrypt2(new byte[0], 181) + f5 + StringDecoderB.decode(new byte[0], 115) + f3 + StringDecoderB.decode(new byte[0], 99) + f4);
        if (sqrt <= ((double) f5)) {
            return true;
        }
        return false;
    }

    /**
     * Types 3 and 5 share a label, and 4, 9 and 2 each have their own. Any other type returns an
     * empty string.
     */
    public static String getAdTypeLabel(int i) {
        if (i == 3) {
            return StringDecryptor.decrypt2(new byte[0], 191);
        }
        if (i == 4) {
            return StringDecoderB.decode(new byte[0], 229);
        }
        if (i == 5) {
            return StringDecryptor.decrypt2(new byte[0], 191);
        }
        if (i == 9) {
            return StringDecoderB.decode(new byte[0], 92);
        }
        if (i == 2) {
            return StringDecoderB.decode(new byte[0], 219);
        }
        return "";
    }

    /**
     * Sources 1, 2, 3 and 9 each map to their own label. Any other value gets one shared fallback
     * label.
     */
    public static String getSourceLabel(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i == 9) {
                        return StringDecryptor.decrypt2(new byte[0], 146);
                    }
                    return StringDecryptor.decrypt2(new byte[0], 195);
                }
                return StringDecryptor.decrypt2(new byte[0], 197);
            }
            return StringDecoderB.decode(new byte[0], 56);
        }
        return StringDecoderB.decode(new byte[0], 4);
    }

    // Maps a view visibility (GONE = 8, INVISIBLE = 4) to a report code.
    public static int mapPositionCode(int i) {
        // Any value other than 8 and 4, VISIBLE (0) included, maps to 1.
        if (i == 8) {
            return 3;
        }
        return i == 4 ? 2 : 1;
    }

    /**
     * Hard-coded to false, so callers always take the non-debug path.
     */
    public static boolean isDebugEnabled() {
        return false;
    }
}
