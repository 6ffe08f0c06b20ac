/*
 * Holds the device ids that the anti-fraud collectors gather from separate places, plus the one
 * finally chosen. Every field is a plain string that starts as null and is set by whoever collects
 * it. Nothing here checks or merges the values.
 */
package com.vivo.mobilead.antifraud.device;

/** The device ids that the anti-fraud collectors fill in. */
public class AntiFraudInfo {
    private String deviceId;
    private String providerId;
    private String fileId;
    private String prefsId;
    private String fixedPathId;
    private String packageId;
    private String externalFileId;
    /**
     * The id picked from the others; whoever fills it decides the order, since this class only
     * stores it.
     */
    private String firstAvailableId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * Only write access exists for this id and the next three; a field walker such as
     * ByteCodec.toJson, which reads every non-static declared field, still sees them.
     */
    public void setPrefsId(String prefsId) {
        this.prefsId = prefsId;
    }

    public void setFixedPathId(String fixedPathId) {
        this.fixedPathId = fixedPathId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setExternalFileId(String externalFileId) {
        this.externalFileId = externalFileId;
    }

    public String getFirstAvailableId() {
        return firstAvailableId;
    }

    public void setFirstAvailableId(String firstAvailableId) {
        this.firstAvailableId = firstAvailableId;
    }
}
