package app.config3;

import config.ConfigFetcher;

import core.AppContextHolder;

import callback.AliPayQueryCallback;

import android.text.TextUtils;

import report.EventReporter;

import app.params.AdRequestContext;

/**
 * 字段含义：配置加载器。
 * 业务逻辑：封装 eaetcfg 配置的获取与构建。
 */
public class ConfigLoader {
    /**
     * 字段含义：加载配置。
     * 业务逻辑：获取 eaetcfg 原始配置，为空时返回 EMPTY，否则构建 AdConfig。
     */
    public static AdConfig loadConfig(AdRequestContext context, String data, AliPayQueryCallback callback) {
        String string = fetchRaw(context, "eaetcfg", "", data, callback);
        if (isEmptyConfig(string)) {
            return AdConfig.EMPTY;
        }
        // The setters must run before fromCacheKey because parsing uses their values as fallbacks:
        // timeout -1 when "sd" is absent, and key "eaet" with a position suffix from dim 2.
        return new AdConfig.Builder().setFlags(4).setTimeout(-1L).setNetworkInfo(context).setDimension(2).setFieldKeyValue("eaet").fromCacheKey(string);
    }

    /**
     * 字段含义：获取原始配置。
     * 业务逻辑：上下文为空时直接请求；否则上报事件并初始化上下文后再请求。
     */
    public static String fetchRaw(AdRequestContext context, String name, String appKey, String data, AliPayQueryCallback callback) {
        // A non-null context is reported and initialized before the request. A null
        // context goes straight to the request.
        if (context != null) {
            EventReporter.report(name, context);
            AppContextHolder.getInstance().ensureInitialized();
        }
        return requestRaw(name, appKey, data, callback);
    }

    /**
     * 字段含义：执行请求。
     * 业务逻辑：交给 ConfigFetcher 获取配置。
     */
    public static String requestRaw(String name, String appKey, String data, AliPayQueryCallback callback) {
        return ConfigFetcher.fetch(name, data, appKey, callback);
    }

    /**
     * 字段含义：判断空配置。
     * 业务逻辑：空字符串或空对象视为无配置。
     */
    public static boolean isEmptyConfig(String data) {
        // Only the exact text "{}" matches, so "{ }" or padded whitespace is parsed as a config.
        return TextUtils.isEmpty(data) || "{}".equals(data);
    }
}
