/*
 * Carries the values of one crash report from the code that fills it to ByteCodec.toJson. toJson
 * turns each non-static declared field into a JSON entry named after the field, so the field names
 * here are the report's keys.
 */
package com.vivo.mobilead.antifraud.device;

/** The values of one anti-fraud crash report (read back by ByteCodec.toJson). */
public class ReportData {
    /**
     * Renaming any field changes the matching JSON key in the report, because toJson uses field
     * names as keys.
     */
    private String eventName;
    private String eventType;
    private String eventCode;
    private String osVersion;
    private String model;
    private String appKey;
    private String clientId;
    private String providerId;
    private String fileId;
    private String deviceId;
    private String stackTrace;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }
}
