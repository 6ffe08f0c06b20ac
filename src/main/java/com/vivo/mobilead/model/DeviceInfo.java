/*
 * A plain bean of device values, with one getter and one setter for each field and no checks.
 * Every string starts as null and netType starts at -1, so a value that was never set can be told
 * apart. Setters keep the value exactly as given, including null or empty strings, and nothing
 * here is validated or combined.
 */
package com.vivo.mobilead.model;

/** The device values that DeviceInfoCache collects and keeps. */
public class DeviceInfo {
    private String androidId;
    private String deviceId;
    private String imei;
    private String location;
    /**
     * Stays -1 until setNetType is called.
     */
    private int netType = -1;
    private String operator;
    private String sdkInfo;
    private String simInfo;
    private String userAgent;
    private String vaid;

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getNetType() {
        return netType;
    }

    /**
     * Accepts any int; nothing limits it to known network types.
     */
    public void setNetType(int netType) {
        this.netType = netType;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getSdkInfo() {
        return sdkInfo;
    }

    public void setSdkInfo(String sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public String getSimInfo() {
        return simInfo;
    }

    public void setSimInfo(String simInfo) {
        this.simInfo = simInfo;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }
}
