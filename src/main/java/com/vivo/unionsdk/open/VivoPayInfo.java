/*
 * Order that the game builds with Builder and passes to the pay methods. toMapParams turns it into
 * request parameters: it starts from the extras and layers the named fields over them. Other
 * helpers derive the result key, the auto-debit check and a numeric amount. Only uid, token,
 * extUid and the two flags can change after build.
 */
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String transNo;
    private String accessOpenid;
    private String cpAgreementNo;
    private String uid;
    private String token;
    private boolean withHoldPay;
    private boolean pushBySdk;
    /**
     * Filled by appendExtParams; a copy of it seeds toMapParams.
     */
    private final Map<String, String> extraMap = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getExtUid() {
        return extUid;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    // The key the pay result comes back under: the SDK's order number, else the game's.
    public String getCallbackKey() {
        // A non-null transNo wins even when it is empty: "" is returned over a cpOrderNo of "c1".
        return transNo != null ? transNo : cpOrderNo;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    // True when the order carries a second number (an agreement number for auto-debit).
    public boolean hasSecondNum() {
        // Both null and "" give false.
        return cpAgreementNo != null && !cpAgreementNo.isEmpty();
    }

    // The amount in the smallest currency unit, as given; 0 when it isn't a number.
    public long unitConvert() {
        try {
            // "600" gives 600, while "6.00" and null both throw inside and give 0.
            return Long.parseLong(orderAmount);
        } catch (Exception e) {
            return 0L;
        }
    }

    public Map<String, String> toMapParams() {
        // The extras go in first, so a named field that has a value replaces an extra under the
        // same key. For example, an extra appId=x with appId "y" gives y, while a null appId is
        // skipped and leaves x.
        Map<String, String> map = new HashMap<>(extraMap);
        put(map, "appId", appId);
        put(map, "cpOrderNo", cpOrderNo);
        put(map, "productName", productName);
        put(map, "productDesc", productDesc);
        put(map, "orderAmount", orderAmount);
        // The key is "signature", not the field's name.
        put(map, "signature", vivoSignature);
        put(map, "extUid", extUid);
        put(map, "notifyUrl", notifyUrl);
        put(map, "expireTime", expireTime);
        put(map, "extInfo", extInfo);
        put(map, "transNo", transNo);
        put(map, "uid", uid);
        put(map, "token", token);
        // Always present, as "true" or "false".
        put(map, "pushBySdk", String.valueOf(pushBySdk));
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    /**
     * Like OrderResultInfo.Builder, build returns the one instance being filled, so later setter
     * calls alter it.
     */
    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String value) {
            info.appId = value;
            return this;
        }

        public Builder setCpOrderNo(String value) {
            info.cpOrderNo = value;
            return this;
        }

        public Builder setProductName(String value) {
            info.productName = value;
            return this;
        }

        public Builder setProductDesc(String value) {
            info.productDesc = value;
            return this;
        }

        public Builder setOrderAmount(String value) {
            info.orderAmount = value;
            return this;
        }

        public Builder setVivoSignature(String value) {
            info.vivoSignature = value;
            return this;
        }

        public Builder setExtUid(String value) {
            info.extUid = value;
            return this;
        }

        public Builder setNotifyUrl(String value) {
            info.notifyUrl = value;
            return this;
        }

        public Builder setExpireTime(String value) {
            info.expireTime = value;
            return this;
        }

        public Builder setExtInfo(String value) {
            info.extInfo = value;
            return this;
        }

        public Builder appendExtParams(String key, String value) {
            // A repeated key keeps the last value.
            info.extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
