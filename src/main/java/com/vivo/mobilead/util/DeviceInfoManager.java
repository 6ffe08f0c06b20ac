/*
 * Decides, item by item, whether the ad SDK may read or report a piece of device information, and
 * returns either the value from DeviceInfoCache or a fallback. The public getters and check
 * methods pass an item flag and four fallback booleans, most often taken from controllerProxy,
 * into resolveValue or resolvePermission. Those methods pick one of four switch/mask pairs using
 * AdManager2's isDeviceInfoEnabled() and getMode(). When the flag's switch bit is set, the mask
 * bit decides; otherwise the fallback decides. The eight pair fields are shared mutable state,
 * restored from AdManager storage by setCustomController and persisted by the saveMode methods.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * 设备权限控制管理器。
 * 负责管理开发者对设备各项权限的控制输出（定位、IP、MAC、IMEI等），
 * 以及从 DeviceInfoCache 读取的设备信息。
 * <p>
 * 使用 4 组开关+掩码控制不同模式下的权限输出（modeOne ~ modeFour），
 * 由 AdManager2 的当前状态决定使用哪一组。
 * 每组的 switch 表示权限是否被覆写，mask 表示覆写后的具体允许/拒绝值。
 */
public class DeviceInfoManager {

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile DeviceInfoManager instance;
    /**
     * Developer-supplied controller, null until setCustomController runs. While it is null,
     * controllerProxy answers with its built-in defaults and the raw getters return an empty
     * string.
     */
    private VCustomController customController;

    /**
     * Flag n is read from bit n-1 of these ints (see bitAt). A switch of 0, the initial value,
     * sends every flag to its fallback, so a mask only matters for flags whose switch bit is set.
     * Example: 0xf3f has bits 0-5 and 8-11 set, so flags 1-6 and 9-12 are allowed and flags 7, 8,
     * 13 and 14 are denied.
     */
    private volatile int modeOneMask = 0xf3f;
    private volatile int modeOneSwitch = 0;
    /**
     * 0xd17 sets bits 0-2, 4, 8, 10 and 11. Flags 1-3, 5, 9, 11 and 12 are allowed, and flags 4
     * and 10 are denied whenever their switch bits are on.
     */
    private volatile int modeThreeMask = 0xd17;
    private volatile int modeThreeSwitch = 0;
    private volatile int modeTwoMask = 0xf3f;
    private volatile int modeTwoSwitch = 0;
    /**
     * 0xd1f differs from 0xd17 only in bit 3, so flag 4 (IMEI) is allowed in this mode.
     */
    private volatile int modeFourMask = 0xd1f;
    private volatile int modeFourSwitch = 0;

    /**
     * 权限代理：在开发者未提供自定义 VCustomController 或其抛出异常时，
     * 使用 SDK 默认行为做代理。
     */
    private VCustomController controllerProxy = new VCustomController() {
        // Each override asks customController first and falls back to a fixed default when the
        // controller is null or throws. A null returned by customController itself is passed
        // through unchanged.
        @Override
        public boolean isCanUsePhoneState() {
            try {
                if (customController != null) {
                    return customController.isCanUsePhoneState();
                }
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public boolean isCanUseWriteExternal() {
            try {
                if (customController != null) {
                    return customController.isCanUseWriteExternal();
                }
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public VLocation getLocation() {
            try {
                if (customController != null) {
                    return customController.getLocation();
                }
            } catch (Exception e) {
            }
            return super.getLocation();
        }

        @Override
        public boolean isCanUseLocation() {
            try {
                if (customController != null) {
                    return customController.isCanUseLocation();
                }
            } catch (Exception e) {
            }
            // With no working controller, location and Android ID follow AdManager2's device-info
            // setting. MAC and IMSI are denied, while phone state, storage, personal
            // recommendation and the app list are allowed.
            return AdManager2.getInstance().isDeviceInfoEnabled();
        }

        @Override
        public boolean isCanUseMac() {
            try {
                if (customController != null) {
                    return customController.isCanUseMac();
                }
            } catch (Exception e) {
            }
            return false;
        }

        @Override
        public boolean isCanPersonalRecommend() {
            try {
                if (customController != null) {
                    return customController.isCanPersonalRecommend();
                }
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public String getImei() {
            try {
                if (customController != null) {
                    return customController.getImei();
                }
            } catch (Exception e) {
            }
            return super.getImei();
        }

        @Override
        public boolean isCanUseApplist() {
            try {
                if (customController != null) {
                    return customController.isCanUseApplist();
                }
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public String getOaid() {
            try {
                if (customController != null) {
                    return customController.getOaid();
                }
            } catch (Exception e) {
            }
            return super.getOaid();
        }

        @Override
        public boolean isCanUseAndroidId() {
            try {
                if (customController != null) {
                    return customController.isCanUseAndroidId();
                }
            } catch (Exception e) {
            }
            return AdManager2.getInstance().isDeviceInfoEnabled();
        }

        @Override
        public boolean isCanUseImsi() {
            try {
                if (customController != null) {
                    return customController.isCanUseImsi();
                }
            } catch (Exception e) {
            }
            return false;
        }

        @Override
        public boolean isCanUseIp() {
            try {
                if (customController != null) {
                    return customController.isCanUseIp();
                }
            } catch (Exception e) {
            }
            // Default IP answer: denied only while AdManager2 reports mode 1.
            return AdManager2.getInstance().getMode() != 0x1;
        }
    };

    private DeviceInfoManager() {
    }

    /** 获取或创建单例实例。 */
    public static DeviceInfoManager getInstance() {
        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (DeviceInfoManager.class) {
                if (instance == null) {
                    instance = new DeviceInfoManager();
                }
            }
        }
        return instance;
    }

    /** 获取 IMEI（通过代理）。 */
    public String getImei2() {
        return controllerProxy.getImei();
    }

    /** 按保存的掩码决策返回 IMEI。 */
    public String getImeiChecked() {
        // All four fallbacks come from isCanUsePhoneState, so the controller is queried four times
        // per call. The controller's own IMEI is the default and is returned when the item is
        // blocked; when it is allowed, flag 4 yields DeviceInfoCache's IMEI instead.
        return resolveValue(4, getImei2(), controllerProxy.isCanUsePhoneState(),
                controllerProxy.isCanUsePhoneState(), controllerProxy.isCanUsePhoneState(),
                controllerProxy.isCanUsePhoneState());
    }

    /** 获取位置字符串，格式为经度、分隔符、纬度。 */
    public String getLocationString() {
        String value = "";
        VLocation location = getLocation2();
        if (location != null) {
            // Longitude comes before latitude here, the reverse of getRawLocation. With no
            // location, the default stays empty.
            value = location.getLng() + StringDecryptor.decrypt2(new byte[]{}, 39) + location.getLat();
        }
        // As with IMEI, a blocked result returns the string built from the proxy, and an allowed
        // result returns the cache's location.
        return resolveValue(5, value, controllerProxy.isCanUseLocation(),
                controllerProxy.isCanUseLocation(), controllerProxy.isCanUseLocation(),
                controllerProxy.isCanUseLocation());
    }

    /** 获取 MAC 地址（通过代理检查权限）。 */
    public String getMacAddress() {
        // In lookupValue, flag 1 maps to DeviceInfoCache.getDeviceId. When the item is blocked,
        // the result is an empty string.
        return resolveValue(1, "", controllerProxy.isCanUseMac(),
                controllerProxy.isCanUseMac(), controllerProxy.isCanUseMac(),
                controllerProxy.isCanUseMac());
    }

    /** 获取标识符 13（未覆写时默认启用）。 */
    public String getExtraIdentifierThirteen() {
        // All fallbacks are true, so the cache's operator value is returned unless the active
        // switch and mask disagree at bit 12, that is, the switch bit is set and the mask bit is
        // clear.
        return resolveValue(13, "", true, true, true, true);
    }

    /** 获取 OAID（未覆写时默认启用）。 */
    public String getOaidChecked() {
        return resolveValue(10, "", true, true, true, true);
    }

    /** 获取原始 IMEI，不检查权限。 */
    public String getRawImei() {
        // Bypasses both the switch/mask logic and controllerProxy, so exceptions thrown by the
        // controller reach the caller.
        if (customController != null) {
            return customController.getImei();
        } else {
            return "";
        }
    }

    /** 获取原始位置字符串，不检查权限。 */
    public String getRawLocation() {
        if (customController != null) {
            VLocation location = customController.getLocation();
            if (location != null) {
                // Latitude comes first, joined to longitude by a decoded string.
                return location.getLat() + StringDecoderB.decode(new byte[]{}, 221) + location.getLng();
            }
        }
        return "";
    }

    /** 获取原始 OAID，不检查权限。 */
    public String getRawOaid() {
        if (customController != null) {
            return customController.getOaid();
        }
        return "";
    }

    /** 返回设备 ID 或 IMEI 的占位值。 */
    public String getDeviceIdOrDefault() {
        // Starts from the permission-checked IMEI, which is the controller's own IMEI when the
        // item is blocked.
        String value = getImeiChecked();
        // An empty value, or one equal to a decoded marker string, falls back to AdManager's
        // cached device ID.
        if (TextUtils.isEmpty(value) || StringDecoderB.decode(new byte[]{}, 200).equals(value)) {
            value = AdManager.getInstance().getCachedDeviceId();
        }
        // If the value is still empty or matches a second decoded string, a third decoded constant
        // is returned instead.
        return TextUtils.isEmpty(value) || TextUtils.equals(StringDecryptor.decrypt2(new byte[]{}, 17), value) ?
                StringDecryptor.decrypt2(new byte[]{}, 74) : value;
    }

    /** 获取标识符 12（未覆写时默认启用）。 */
    public String getExtraIdentifierTwelve() {
        return resolveValue(12, "", true, true, true, true);
    }

    /** 获取标识符 11。 */
    public String getAltIdentifierEleven() {
        // Only the second fallback argument, fallbackMode3, is false. With device info disabled
        // and mode 1, flag 11 is therefore blocked unless modeThreeSwitch and modeThreeMask both
        // have bit 10 set.
        return resolveValue(11, "", true, false, true, true);
    }

    /** 依次获取所有标识符。 */
    public void prefetchAll() {
        // Each getter runs only for its calls into the controller and DeviceInfoCache; the
        // returned values are discarded.
        getMacAddress();
        getImeiChecked();
        getLocationString();
        getAndroidId();
        getOaidChecked();
        getAltIdentifierEleven();
        getFlagValue();
        getVendorId();
        getExtraIdentifierThirteen();
        getExtraIdentifierTwelve();
    }

    /** 检查应用列表权限。 */
    public boolean checkAppListPermission() {
        // Flags 2, 3 and 6 appear only in permission checks; lookupValue has no case for them.
        return resolvePermission(3, controllerProxy.isCanUseApplist(),
                controllerProxy.isCanUseApplist(), controllerProxy.isCanUseApplist(),
                controllerProxy.isCanUseApplist());
    }

    /** 检查 IP 权限。 */
    public boolean checkIpPermission() {
        return resolvePermission(2, controllerProxy.isCanUseIp(),
                controllerProxy.isCanUseIp(), controllerProxy.isCanUseIp(),
                controllerProxy.isCanUseIp());
    }

    /** 检查位置权限。 */
    public boolean checkLocationPermission() {
        return resolvePermission(5, controllerProxy.isCanUseLocation(),
                controllerProxy.isCanUseLocation(), controllerProxy.isCanUseLocation(),
                controllerProxy.isCanUseLocation());
    }

    /** 检查 MAC 权限。 */
    public boolean checkMacPermission() {
        return resolvePermission(1, controllerProxy.isCanUseMac(), controllerProxy.isCanUseMac(),
                controllerProxy.isCanUseMac(), controllerProxy.isCanUseMac());
    }

    /** 检查电话状态权限。 */
    public boolean checkPhoneStatePermission() {
        return resolvePermission(4, controllerProxy.isCanUsePhoneState(),
                controllerProxy.isCanUsePhoneState(), controllerProxy.isCanUsePhoneState(),
                controllerProxy.isCanUsePhoneState());
    }

    /** 检查外部存储写入权限。 */
    public boolean checkWriteExternalPermission() {
        return resolvePermission(6, controllerProxy.isCanUseWriteExternal(),
                controllerProxy.isCanUseWriteExternal(), controllerProxy.isCanUseWriteExternal(),
                controllerProxy.isCanUseWriteExternal());
    }

    /**
     * 取 sign 的指定位是否为 1。
     * bit == -101 特殊映射为位 10。
     */
    private boolean isFlagEnabled(int sign, int bit) {
        // -101 is remapped to 10, and bitAt then reads bit 9. That is the same bit flag 10 uses,
        // so both flags share one switch bit and one mask bit.
        if (bit == -101) {
            bit = 10;
        }
        return bitAt(sign, bit) != 0;
    }

    /** 是否设置了自定义 VCustomController。 */
    public boolean hasCustomController() {
        return customController != null;
    }

    /** 设置自定义权限控制器，并从存储中恢复开关+掩码。 */
    public void setCustomController(VCustomController controller) {
        this.customController = controller;
        // The cache is initialised with AdManager2's context before the stored values are read.
        DeviceInfoCache.getInstance().init(AdManager2.getInstance().getContext());
        // Each value is read from AdManager storage under a decoded key, with a default equal to
        // the field initialiser. When nothing is stored, the built-in masks and zero switches stay
        // in place.
        modeOneMask = AdManager.getInstance().getInt(StringDecryptor.decrypt2(new byte[]{}, 242), 0xf3f);
        modeOneSwitch = AdManager.getInstance().getInt(StringDecryptor.decrypt2(new byte[]{}, 251), 0);
        modeThreeMask = AdManager.getInstance().getInt(StringDecryptor.decrypt2(new byte[]{}, 178), 0xd17);
        modeThreeSwitch = AdManager.getInstance().getInt(StringDecryptor.decrypt2(new byte[]{}, 102), 0);
        modeTwoMask = AdManager.getInstance().getInt(StringDecryptor.decrypt2(new byte[]{}, 244), 0xf3f);
        modeTwoSwitch = AdManager.getInstance().getInt(StringDecoderB.decode(new byte[]{}, 19), 0);
        modeFourMask = AdManager.getInstance().getInt(StringDecryptor.decrypt2(new byte[]{}, 84), 0xd1f);
        modeFourSwitch = AdManager.getInstance().getInt(StringDecoderB.decode(new byte[]{}, 16), 0);
    }

    /** 获取 Android ID。 */
    public String getAndroidId() {
        return resolveValue(9, "", controllerProxy.isCanUseAndroidId(),
                controllerProxy.isCanUseAndroidId(), controllerProxy.isCanUseAndroidId(),
                controllerProxy.isCanUseAndroidId());
    }

    /** 是否允许个性化推荐。 */
    public boolean canPersonalRecommend() {
        return controllerProxy.isCanPersonalRecommend();
    }

    /** 获取 Vendor ID。 */
    public String getVendorId() {
        return resolveValue(14, "", true, true, true, true);
    }

    /** 保存 modeOne 的掩码与开关。 */
    public void saveModeOne(int mask, int switchValue) {
        // The in-memory fields are set before the values are persisted, so resolve calls on any
        // thread see the new pair at once.
        modeOneMask = mask;
        modeOneSwitch = switchValue;
        AdManager.getInstance().putInt(StringDecryptor.decrypt2(new byte[]{}, 88), mask);
        AdManager.getInstance().putInt(StringDecryptor.decrypt2(new byte[]{}, 70), switchValue);
    }

    /** 保存 modeTwo 的掩码与开关。 */
    public void saveModeTwo(int mask, int switchValue) {
        modeTwoMask = mask;
        modeTwoSwitch = switchValue;
        AdManager.getInstance().putInt(StringDecryptor.decrypt2(new byte[]{}, 46), mask);
        AdManager.getInstance().putInt(StringDecryptor.decrypt2(new byte[]{}, 32), switchValue);
    }

    /** 保存 modeFour 的掩码与开关。 */
    public void saveModeFour(int mask, int switchValue) {
        modeFourMask = mask;
        modeFourSwitch = switchValue;
        AdManager.getInstance().putInt(StringDecoderB.decode(new byte[]{}, 179), mask);
        AdManager.getInstance().putInt(StringDecoderB.decode(new byte[]{}, 211), switchValue);
    }

    /** 保存 modeThree 的掩码与开关。 */
    public void saveModeThree(int mask, int switchValue) {
        modeThreeMask = mask;
        modeThreeSwitch = switchValue;
        AdManager.getInstance().putInt(StringDecryptor.decrypt2(new byte[]{}, 27), mask);
        AdManager.getInstance().putInt(StringDecoderB.decode(new byte[]{}, 247), switchValue);
    }

    /**
     * 核心权限决策方法。
     * 根据当前模式选择对应的开关和掩码，
     * 判断调用方是否具有某项权限。
     */
    public boolean resolvePermission(int flag, boolean fallbackMode1, boolean fallbackMode3,
                                      boolean fallbackMode2, boolean fallbackMode4) {
        // Device info enabled with mode 1 selects modeOne, enabled otherwise selects modeTwo,
        // disabled with mode 1 selects modeThree, and disabled otherwise selects modeFour. The
        // parameter order puts the mode-three fallback second. Example: for flag 2 with
        // modeOneSwitch 0x2 and modeOneMask 0xf3f, bit 1 is set in both, so IP is allowed whatever
        // fallbackMode1 says.
        if (AdManager2.getInstance().isDeviceInfoEnabled()) {
            if (AdManager2.getInstance().getMode() == 0x1) {
                // modeOne
                if (isFlagEnabled(modeOneSwitch, flag)) {
                    return isFlagEnabled(modeOneMask, flag);
                } else {
                    return fallbackMode1;
                }
            } else if (isFlagEnabled(modeTwoSwitch, flag)) {
                // modeTwo
                return isFlagEnabled(modeTwoMask, flag);
            } else {
                return fallbackMode2;
            }
        } else if (AdManager2.getInstance().getMode() == 0x1) {
            // modeThree
            if (isFlagEnabled(modeThreeSwitch, flag)) {
                return isFlagEnabled(modeThreeMask, flag);
            } else {
                return fallbackMode3;
            }
        } else {
            // modeFour
            if (isFlagEnabled(modeFourSwitch, flag)) {
                return isFlagEnabled(modeFourMask, flag);
            } else {
                return fallbackMode4;
            }
        }
    }

    /** 取 value 的 (bit-1) 位，返回 0 或 1。 */
    private int bitAt(int value, int bit) {
        // Bit 1 reads the lowest bit. Example: for value 0xd17 and bit 4, shifting by 3 gives
        // 0x1a2, whose low bit is 0, so flag 4 is off.
        return (value >> (bit - 1)) & 1;
    }

    /** 检查 IP+MAC 是否都被允许。 */
    public boolean canUseIpAndMac() {
        // Short-circuits: when IP is denied, MAC is not checked and the controller is not queried
        // for it.
        return checkIpPermission() && checkMacPermission();
    }

    /** 获取位置对象（直接调用，不检查权限）。 */
    public VLocation getLocation2() {
        return controllerProxy.getLocation();
    }

    /** 获取 flag 值。 */
    public String getFlagValue() {
        // The default is "-1". When allowed, flag -101 yields the cache's net type as a string.
        return resolveValue(-101, String.valueOf(-1), true, true, true, true);
    }

    /** 获取个性化推荐开关状态（0/1 整型）。 */
    public int getPersonalRecommendFlag() {
        return controllerProxy.isCanPersonalRecommend() ? 0x1 : 0;
    }

    /** 校验 OAID 权限（未覆写时默认允许）。 */
    public boolean canUseOaid() {
        // With all fallbacks true, OAID is denied only when the active switch has bit 9 set and
        // the mask has it clear.
        return resolvePermission(10, true, true, true, true);
    }

    /**
     * 根据当前模式选择对应的开关和掩码，解析 flag 对应的值。
     */
    private String resolveValue(int flag, String defaultValue, boolean fallbackMode1,
                                 boolean fallbackMode3, boolean fallbackMode2, boolean fallbackMode4) {
        // Uses the same four-way mode choice as resolvePermission, here returning a value instead
        // of a boolean.
        if (AdManager2.getInstance().isDeviceInfoEnabled()) {
            if (AdManager2.getInstance().getMode() == 0x1) {
                return resolveWithMask(modeOneSwitch, modeOneMask, flag, defaultValue, fallbackMode1);
            } else {
                return resolveWithMask(modeTwoSwitch, modeTwoMask, flag, defaultValue, fallbackMode2);
            }
        } else if (AdManager2.getInstance().getMode() == 0x1) {
            return resolveWithMask(modeThreeSwitch, modeThreeMask, flag, defaultValue, fallbackMode3);
        } else {
            return resolveWithMask(modeFourSwitch, modeFourMask, flag, defaultValue, fallbackMode4);
        }
    }

    /** 在指定 mode 的 switch+mask 下解析值。 */
    private String resolveWithMask(int modeSwitch, int modeMask, int flag, String defaultValue,
                                    boolean fallback) {
        // Switch bit set: the mask bit alone chooses between the cache value and the default.
        // Switch bit clear: the caller's fallback chooses.
        if (isFlagEnabled(modeSwitch, flag)) {
            if (isFlagEnabled(modeMask, flag)) {
                return lookupValue(flag);
            } else {
                return defaultValue;
            }
        } else if (fallback) {
            return lookupValue(flag);
        } else {
            return defaultValue;
        }
    }

    /** 根据 flag 值从缓存中取对应字段值。 */
    private String lookupValue(int flag) {
        // Flags without a case, such as 2, 3 and 6, return an empty string.
        String result = "";
        switch (flag) {
            case -101:
                result = String.valueOf(DeviceInfoCache.getInstance().getNetType());
                break;
            case 1:
                result = DeviceInfoCache.getInstance().getDeviceId();
                break;
            case 4:
                result = DeviceInfoCache.getInstance().getImei();
                break;
            case 5:
                result = DeviceInfoCache.getInstance().getLocation();
                break;
            case 9:
                result = DeviceInfoCache.getInstance().getAndroidId();
                break;
            case 10:
                // OAID：优先取 SdkInfo，为空时回退到 VCustomController
                result = DeviceInfoCache.getInstance().getSdkInfo();
                // An empty or null SdkInfo moves on to the proxy's OAID, which in turn falls back
                // to the base-class value when no controller answers.
                if (TextUtils.isEmpty(result)) {
                    result = controllerProxy.getOaid();
                }
                break;
            case 11:
                result = DeviceInfoCache.getInstance().getDeviceInfo();
                break;
            case 12:
                result = DeviceInfoCache.getInstance().getUserAgent();
                break;
            case 13:
                result = DeviceInfoCache.getInstance().getOperator();
                break;
            case 14:
                result = DeviceInfoCache.getInstance().getSimInfo();
                break;
        }
        return result;
    }
}
