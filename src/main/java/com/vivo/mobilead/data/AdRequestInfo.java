/*
 * Holds the state of one ad request: its source string, tag, timing, status, error code, retry and
 * load counts, and identifiers such as app id, token, position id and report URL that callers fill
 * in through setters. A short code can be cut out of the source string on demand. A static helper
 * adds each non-empty parameter to a report URL and logs the result.
 */
package com.vivo.mobilead.data;

import android.text.TextUtils;

import com.vivo.mobilead.model.AdUrls.AdScene;
import com.vivo.mobilead.util.AdLogger;
import com.vivo.mobilead.manager.ReportManager;

import java.util.Map;

import app.decode.StringDecryptor;
import decode.StringDecoder;
import app.nativebridge.Logger;

import org.json.JSONObject;

public class AdRequestInfo {

    private int position;
    private String pageId;

    private String source;
    private long createTime;
    private int status;
    private int errorCode;
    private long timeout;
    private int retryTimes = 0;
    private boolean enabled = true;

    private String appId;
    private String token;
    private String tag;
    private int loadCount;

    private AdScene model;

    private String shortCode;
    private String posId;
    private String reportUrl;
    private String extra;

    /**
     * Starts a fresh request by stamping the current time and setting status 1 and error code 0.
     * Timeout starts at -1, which getTimeout returns until setTimeout is called.
     */
    public AdRequestInfo(String source, String tag) {
        this.source = source;
        this.tag = tag;
        createTime = System.currentTimeMillis();
        status = 1;
        errorCode = 0;
        timeout = -1;
    }

    /**
     * Rebuilds a request from stored values, taking the creation time as given instead of reading
     * the clock.
     */
    public AdRequestInfo(String source, String tag, long createTime, int status, int errorCode,
            long timeout) {
        this.source = source;
        this.tag = tag;
        this.createTime = createTime;
        this.status = status;
        this.errorCode = errorCode;
        this.timeout = timeout;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns the cached short code. If the source is empty or lacks the marker, the field is left
     * as it was, so the result stays null until a parse succeeds.
     */
    public String parseShortCode() {
        if (!TextUtils.isEmpty(source)
                && source.contains(StringDecoder.decode(new byte[]{},53))) {
            int pos = source.indexOf(StringDecryptor.decrypt(new byte[]{},53));
            int shortTokenLen = 3;
            // the code starts six characters after the marker
            int start = pos + 6;
            int end = start + shortTokenLen;
            // The code is at most three characters and is cut short near the end of the source.
            // Example: marker at 10 gives start 16 and end 19. A 20-character source passes the
            // check and yields substring(16, 19). An 18-character one fails it and yields
            // substring(16), just two characters.
            if (end > source.length() - 1) {
                shortCode = source.substring(start);
            } else {
                shortCode = source.substring(start, end);
            }
            AdLogger.logInfo(StringDecoder.decode(new byte[]{},125), StringDecryptor.decrypt(new byte[]{},156) + shortCode);
        }
        return shortCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setToken(String token) {
        this.token = token;
    }
    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void setModel(AdScene model) {
        this.model = model;
    }

    public void setRetryTimes(int retryTimes){
        this.retryTimes = retryTimes;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public String getTag() {
        return tag;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getExtra() {
        return extra;
    }

    public int getStatus() {
        return status;
    }

    public AdScene getModel() {
        return model;
    }

    public String getPageId() {
        return pageId;
    }

    public String getToken() {
        return token;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getTimeout() {
        return timeout;
    }

    /**
     * Null and empty both come back as the empty string, so callers can compare or concatenate
     * without a null check.
     */
    public String getPosId() {
        return TextUtils.isEmpty(posId) ? "" : posId;
    }

    public String getSource() {
        return source;
    }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Returns the URL with one parameter added per non-empty value, in the map's iteration order;
     * null or empty values are skipped. A null map returns the URL untouched and logs nothing.
     */
    public static String appendParams(String reportUrl, Map<String, String> params) {
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (!TextUtils.isEmpty(value)) {
                    reportUrl = ReportManager.appendParam(reportUrl, key, value);
                }
            }
            // The whole map is logged, skipped entries included, followed by the final URL.
            String paramStr = new JSONObject(params).toString();
            Logger.logVerbose(StringDecoder.decode(new byte[]{},44), paramStr);
            Logger.logVerbose(StringDecoder.decode(new byte[]{},37), reportUrl);
        }
        return reportUrl;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of most fields, each preceded by a decoded label. String fields
        // that were never set print as null.
        return StringDecryptor.decrypt(new byte[]{},95) + timeout
                + StringDecoder.decode(new byte[]{},121) + source
                + StringDecoder.decode(new byte[]{},79) + createTime
                + StringDecoder.decode(new byte[]{},180) + status
                + StringDecryptor.decrypt(new byte[]{},190) + errorCode
                + StringDecoder.decode(new byte[]{},221) + tag
                + StringDecoder.decode(new byte[]{},217) + pageId
                + StringDecryptor.decrypt(new byte[]{},158) + appId
                + StringDecryptor.decrypt(new byte[]{},173) + token
                + StringDecoder.decode(new byte[]{},0) + loadCount
                + StringDecryptor.decrypt(new byte[]{},97) + retryTimes
                + StringDecoder.decode(new byte[]{},231) + shortCode
                + StringDecoder.decode(new byte[]{},238) + posId
                + StringDecoder.decode(new byte[]{},51);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
