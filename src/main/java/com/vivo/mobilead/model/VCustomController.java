/*
 * Every permission check returns true and every value getter returns null by default. A subclass
 * overrides only the methods it wants to change; the class is abstract but declares no abstract
 * method.
 */
package com.vivo.mobilead.model;

/** What the host lets the SDK collect; an app overrides the parts it allows otherwise. */
public abstract class VCustomController {

    public boolean isCanUseLocation() {
        return true;
    }

    public VLocation getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public boolean isCanUseImsi() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUseMac() {
        return true;
    }

    public boolean isCanUseApplist() {
        return true;
    }

    public boolean isCanUseIp() {
        return true;
    }

    public boolean isCanPersonalRecommend() {
        return true;
    }

    public String getOaid() {
        return null;
    }
}
