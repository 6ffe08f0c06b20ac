/*
 * Record of one source's load attempt. The source id, success flag, ad object (the express view,
 * for native-express ads), error code and message, and request id are fixed at construction. Only
 * the preferred ids can be set afterwards; extra, config and the launch user name are never
 * assigned in this class, so they read null.
 */
package com.vivo.mobilead.util;

/** One ad source's load result, as AdSelector weighs it. */
public class AdLoadResult {
    /**
     * An Integer, so the source id may be null.
     */
    private final Integer sourceId;
    private final boolean success;
    private final Object ad;
    private final int errorCode;
    private final String errorMsg;
    private final String requestId;
    private int[] preferredIds;
    private String extra;
    private Object config;
    private String wxLaunchUserName;

    public AdLoadResult(Integer sourceId, boolean success, Object ad, int errorCode, String errorMsg, String requestId) {
        this.sourceId = sourceId;
        this.success = success;
        this.ad = ad;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
    }

    public Integer getSourceId() {
        return sourceId;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getAd() {
        return ad;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getRequestId() {
        return requestId;
    }

    public int[] getPreferredIds() {
        return preferredIds;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through
     * getPreferredIds.
     */
    public void setPreferredIds(int[] preferredIds) {
        this.preferredIds = preferredIds;
    }

    public String getExtra() {
        return extra;
    }

    public Object getConfig() {
        return config;
    }

    public String getWxLaunchUserName() {
        return wxLaunchUserName;
    }
}
