/*
 * A plain holder filled through its constructors and setters; only the code and the message have
 * getters.
 */
package com.vivo.ad.model;

/** Why an ad request gave no ad: the code and message, the request's id, and the title and priorities of the ads it refused. */
public class AdError {
    private int errorCode;
    private String errorMsg;
    private String requestId;
    private String token;
    private int[] showPriority;

    public AdError(int errorCode, String errorMsg, String token, int[] showPriority) {
        // The shorter constructor leaves requestId null for setRequestId to fill in later.
        this(errorCode, errorMsg, null, token, showPriority);
    }

    public AdError(int errorCode, String errorMsg, String requestId, String token, int[] showPriority) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.token = token;
        // The array is stored by reference, so later changes by the caller show through here.
        this.showPriority = showPriority;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setShowPriority(int[] showPriority) {
        this.showPriority = showPriority;
    }
}
