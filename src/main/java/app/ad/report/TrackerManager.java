/*
 * Reports ad requests and caches a per-ad code. reportRequest sends one event through EventSender
 * named for the first matching ad format in the request context, then calls recordResult, which
 * resolves a code from a format-specific key and, when positive, saveCodes stores it in
 * counterCache under the ad id, placement id and package name. getCount reads those values back.
 * One instance is shared through getInstance, and its constructor decodes the two host fields from
 * URL-safe Base64.
 */
package app.ad.report;

import event.EventSender;

import core.AppContextHolder;

import host.AdHost;

import android.text.TextUtils;
import android.util.Base64;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.decode.StringDecoderB;

import encoding.CharsetHolder;

import app.decode.StringDecryptor;
import app.params.AdRequestContext;

public class TrackerManager {

    /** Base64 编码的值，构造时解码 */
    public static String primaryHost = "";

    /** Base64 编码的值，构造时解码 */
    public static String secondaryHost = "";

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built object.
     */
    public static volatile TrackerManager instance = null;

    public volatile boolean initialized = false;
    public volatile boolean ready = false;
    public final AtomicInteger pendingCount = new AtomicInteger(0);

    public int lastCode = -1;

    public final AtomicInteger successCount = new AtomicInteger(0);
    public final AtomicInteger failureCount = new AtomicInteger(0);
    public int lastEventId = -1;
    /**
     * Holds at most 64 keys; saveCodes uses up to three per report.
     */
    public final LruCounter counterCache = new LruCounter(64);

    public int batchSize = 0;
    public int sampleLimit = 999;
    public volatile boolean enabled = false;

    public final HashSet<String> seenKeys = new HashSet<>();
    public final HashSet<String> blockedKeys = new HashSet<>();

    public TrackerManager() {
        try {
            // The static fields are overwritten in place, so each construction decodes their
            // current value again; a decode failure is ignored and leaves the remaining value as
            // it was.
            primaryHost = new String(Base64.decode(primaryHost, Base64.URL_SAFE | Base64.NO_WRAP), CharsetHolder.charset);
            secondaryHost = new String(Base64.decode(secondaryHost, Base64.URL_SAFE | Base64.NO_WRAP), CharsetHolder.charset);
        } catch (Exception e) {
        }
    }

    /**
     * 获取单例
     */
    public static TrackerManager getInstance() {
            if (instance == null) {
                synchronized (TrackerManager.class) {
                    if (instance == null) {
                        instance = new TrackerManager();
                    }
                }
            }
            return instance;
        }
    /**
     * 上报广告请求
     */
    public void reportRequest(AdHost report) {
        String eventName;
        AdRequestContext params = report.getRequestContext();
        // Flags are checked in order and only the first true one picks the event; recordResult
        // checks feed before reward, so a request with several flags can map differently there.
        if (params.isSplash()) {
            eventName = StringDecryptor.decrypt2(new byte[]{

            },250);
            EventSender.getSender().send(report, eventName, 0).execute();
        } else if (params.isInterstitial()) {
            eventName = StringDecoderB.decode(new byte[]{

            },167);
            EventSender.getSender().send(report, eventName, 0).execute();
        } else if (params.isReward()) {
            eventName = StringDecoderB.decode(new byte[]{

            },147);
            EventSender.getSender().send(report, eventName, 0).execute();
        } else if (params.isNative()) {
            eventName = StringDecoderB.decode(new byte[]{

            },215);
            EventSender.getSender().send(report, eventName, 0).execute();
        } else if (params.isFeedAd()) {
            eventName = StringDecryptor.decrypt2(new byte[]{

            },141);
            EventSender.getSender().send(report, eventName, 0).execute();
        } else if (params.isBanner()) {
            eventName = StringDecoderB.decode(new byte[]{

            },95);
            EventSender.getSender().send(report, eventName, 0).execute();
        } else if (params.isDraw()) {
            eventName = StringDecoderB.decode(new byte[]{

            },213);
            EventSender.getSender().send(report, eventName, 0).execute();
        } else {
            // With no known format no event is sent, but recordResult still runs.
            recordResult(report);
            return;
        }
        recordResult(report);
    }

    public final void recordResult(AdHost report) {
        int type = 0;
        String eventName;
        AdRequestContext params = report.getRequestContext();
        if (params.isSplash()) {
            eventName = StringDecoderB.decode(new byte[]{

            },247);
            type = resolveCode(eventName, type);
        } else if (params.isInterstitial()) {
            eventName = StringDecryptor.decrypt2(new byte[]{

            },141);
            type = resolveCode(eventName, type);
        } else if (params.isFeedAd()) {
            eventName = StringDecryptor.decrypt2(new byte[]{

            },132);
            type = resolveCode(eventName, type);
        } else if (params.isReward()) {
            eventName = StringDecryptor.decrypt2(new byte[]{

            },17);
            type = resolveCode(eventName, type);
        } else if (params.isNative()) {
            eventName = StringDecoderB.decode(new byte[]{

            },221);
            type = resolveCode(eventName, type);
        } else if (params.isDraw()) {
            eventName = StringDecryptor.decrypt2(new byte[]{

            },194);
            type = resolveCode(eventName, type);
        } else if (params.isBanner()) {
            eventName = StringDecryptor.decrypt2(new byte[]{

            },243);
            type = resolveCode(eventName, type);
        }
        // type starts at 0, so nothing is saved unless a format matched and resolveCode returned a
        // positive code.
        if (type > 0) saveCodes(report, type);
    }

    /**
     * 获取计数器值
     */
    public int getCount(String key) {
        // Null or empty keys give 0 without touching the cache; unknown keys also give 0.
        return TextUtils.isEmpty(key) ? 0 : counterCache.getCount(key);
    }

    /**
     * 是否就绪
     */
    public boolean isReady() {
        return ready;
    }
    /**
     * 容量有限的缓存，超出容量时移除最早插入的项
     */
    public static class LruCounter extends LinkedHashMap<String, Integer> {
        public int maxSize = 32;

        public LruCounter(int max) {
            // A non-positive max keeps the default of 32.
            if (max > 0) maxSize = max;
        }

        public void putCount(String key, int value) {
            // Reads and writes lock the map itself, since LinkedHashMap is not thread-safe.
            synchronized (this) {
                put(key, value);
            }
        }

        public int getCount(String key) {
            synchronized (this) {
                Integer val = get(key);
                return val != null ? val : 0;
            }
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<String, Integer> eldest) {
            // Called by put after each new insertion; true removes the eldest entry.
            return size() > maxSize;
        }
    }

    public final int resolveCode(String key, int defaultVal) {
        AppContextHolder.getInstance().prepare();
        throw null;
    }

    public final void saveCodes(AdHost report, int code) {
        // The same code is stored under each non-empty id; null or empty ids are skipped.
        if (!TextUtils.isEmpty(report.getAdId())) {
            counterCache.putCount(report.getAdId(), code);
        }
        if (!TextUtils.isEmpty(report.getPlacementId())) {
            counterCache.putCount(report.getPlacementId(), code);
        }
        if (!TextUtils.isEmpty(report.getPackageName())) {
            counterCache.putCount(report.getPackageName(), code);
        }
    }
}
