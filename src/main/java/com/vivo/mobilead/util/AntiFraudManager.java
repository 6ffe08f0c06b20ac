/*
 * Decides which device data the anti-fraud SDK may collect, then starts that SDK. Each item gets
 * an allow flag from a delegating controller, which prefers a host-supplied controller and
 * otherwise falls back to privacy settings or fixed defaults. applyPermission then lets one of
 * four stored mask pairs override that flag, picked by whether device info is allowed and by the
 * collect mode. Denied items add their tokens to notCollect, which init hands to the SDK.
 * loadConfig should run before init, because init reads the controller and masks once while
 * building notCollect.
 */
package com.vivo.mobilead.util;

import android.app.Application;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.manager.AdPreferences;
import com.vivo.mobilead.manager.PrivacyConfigManager;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

import java.util.HashSet;
import java.util.Set;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * 反作弊管理类
 */
public class AntiFraudManager {

    /**
     * Created lazily by getInstance with double-checked locking.
     */
    private static AntiFraudManager instance;

    /**
     * Tokens passed to the SDK as items it must not collect; cleared and rebuilt on each init
     * call.
     */
    private Set<String> notCollect = new HashSet<>();
    /**
     * Each pair is an A mask and a B mask read per bit, where bit idx-1 stands for item idx. A set
     * B bit means the item is configured, and the A bit alone then decides whether it is allowed.
     * The fields are volatile so values written by save or load methods are seen by whichever
     * thread later runs applyPermission.
     */
    private volatile int primaryMaskA = 3903;
    private volatile int primaryMaskB = 0;
    private volatile int secondaryMaskA = 3351;
    private volatile int secondaryMaskB = 0;
    private volatile int tertiaryMaskA = 3903;
    private volatile int tertiaryMaskB = 0;
    private volatile int fallbackMaskA = 3359;
    private volatile int fallbackMaskB = 0;
    /**
     * Stays null until the SDK callback registered in init succeeds; smidTime holds the wall-clock
     * millis of that update.
     */
    private String serverSmid;
    private long smidTime;

    /**
     * Set by loadConfig and may be null, in which case every delegatingController method uses its
     * fallback.
     */
    private VCustomController customController;

    /**
     * 代理自定义控制器的实现，当用户设置了自定义控制器时，使用用户的自定义控制器实现
     * 当用户未设置控制器或调用出错时，使用SDK的默认实现
     */
    private VCustomController delegatingController = new VCustomController() {
        @Override
        public boolean isCanUseLocation() {
            try {
                // An exception from the host controller is swallowed, so the fallback below is
                // used instead of failing the caller.
                if (customController != null) return customController.isCanUseLocation();
            } catch (Exception e) {
            }
            // Without a working host controller, location is allowed exactly when the privacy
            // config allows device info; Android ID follows the same rule.
            return PrivacyConfigManager.getInstance().isDeviceInfoAllowed();
        }

        @Override
        public VLocation getLocation() {
            try {
                if (customController != null) return customController.getLocation();
            } catch (Exception e) {
            }
            // Falls back to the base VCustomController implementation.
            return super.getLocation();
        }

        @Override
        public boolean isCanUsePhoneState() {
            try {
                if (customController != null) return customController.isCanUsePhoneState();
            } catch (Exception e) {
            }
            // Fixed fallbacks: phone state, external storage, app list and personal recommendation
            // default to allowed, while IMSI and MAC default to denied.
            return true;
        }

        @Override
        public String getImei() {
            try {
                if (customController != null) return customController.getImei();
            } catch (Exception e) {
            }
            return super.getImei();
        }

        @Override
        public boolean isCanUseImsi() {
            try {
                if (customController != null) return customController.isCanUseImsi();
            } catch (Exception e) {
            }
            return false;
        }

        @Override
        public boolean isCanUseWriteExternal() {
            try {
                if (customController != null) return customController.isCanUseWriteExternal();
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public boolean isCanUseAndroidId() {
            try {
                if (customController != null) return customController.isCanUseAndroidId();
            } catch (Exception e) {
            }
            return PrivacyConfigManager.getInstance().isDeviceInfoAllowed();
        }

        @Override
        public boolean isCanUseMac() {
            try {
                if (customController != null) return customController.isCanUseMac();
            } catch (Exception e) {
            }
            return false;
        }

        @Override
        public boolean isCanUseApplist() {
            try {
                if (customController != null) return customController.isCanUseApplist();
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public boolean isCanUseIp() {
            try {
                if (customController != null) return customController.isCanUseIp();
            } catch (Exception e) {
            }
            // IP is allowed unless the collect mode is 1.
            return PrivacyConfigManager.getInstance().getCollectMode() != 1;
        }

        @Override
        public boolean isCanPersonalRecommend() {
            try {
                if (customController != null) return customController.isCanPersonalRecommend();
            } catch (Exception e) {
            }
            return true;
        }
    };

    /**
     * 存储首次权限允许矩阵
     * 
     */
    public void saveFirstMasks(int maskA, int maskB) {
        // Updates the in-memory pair used by applyPermission and persists both values; a saved
        // mask changes notCollect only when applyPermission runs again, such as on the next init.
        // The other three save methods work the same way.
        this.primaryMaskA = maskA;
        this.primaryMaskB = maskB;
        AdPreferences.getInstance().putInt(StringDecryptor.decrypt2(new byte[]{}, 23), maskA);
        AdPreferences.getInstance().putInt(StringDecoderB.decode(new byte[]{}, 182), maskB);
    }

    /**
     * 存储二次权限允许矩阵
     * 
     */
    public void saveSecondMasks(int maskA, int maskB) {
        this.secondaryMaskA = maskA;
        this.secondaryMaskB = maskB;
        AdPreferences.getInstance().putInt(StringDecryptor.decrypt2(new byte[]{}, 61), maskA);
        AdPreferences.getInstance().putInt(StringDecoderB.decode(new byte[]{}, 143), maskB);
    }

    /**
     * 存储三次权限允许矩阵
     * 
     */
    public void saveThirdMasks(int maskA, int maskB) {
        this.tertiaryMaskA = maskA;
        this.tertiaryMaskB = maskB;
        AdPreferences.getInstance().putInt(StringDecoderB.decode(new byte[]{}, 225), maskA);
        AdPreferences.getInstance().putInt(StringDecoderB.decode(new byte[]{}, 145), maskB);
    }

    /**
     * 存储四次权限允许矩阵
     * 
     */
    public void saveFourthMasks(int maskA, int maskB) {
        this.fallbackMaskA = maskA;
        this.fallbackMaskB = maskB;
        AdPreferences.getInstance().putInt(StringDecryptor.decrypt2(new byte[]{}, 5), maskA);
        AdPreferences.getInstance().putInt(StringDecryptor.decrypt2(new byte[]{}, 62), maskB);
    }

    /**
     * 获取Server端的smid
     * 
     */
    public String getServerSmid() {
        return serverSmid;
    }

    /**
     * 获取Server端smid更新的时间
     * 
     */
    public long getSmidTime() {
        return smidTime;
    }

    /**
     * 获取anti-fraud单例
     * 
     */
    public static AntiFraudManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (DeviceInfoManager.class) {
                if (instance == null) {
                    instance = new AntiFraudManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化anti-fraud
     * 
     */
    public void init(Application application) {
        // Clearing first keeps a repeated init from carrying over tokens denied under an earlier
        // controller or mask state.
        notCollect.clear();
        addDefaultPermissions();
        VivoAntiFraud.VivoOption option = new VivoAntiFraud.VivoOption();
        //组织机构
        option.setOrganization(StringDecoderB.decode(new byte[]{}, 18));
        //组织机构下的AppId
        option.setAppId(StringDecoderB.decode(new byte[]{}, 21));
        //公钥
        option.setPublicKey(StringDecryptor.decrypt2(new byte[]{}, 168));
        //接口地址
        option.setUrl(StringDecryptor.decrypt2(new byte[]{}, 138));
        option.setConfUrl(StringDecryptor.decrypt2(new byte[]{}, 131));
        // The set is already filled by addDefaultPermissions, so every exclusion must be decided
        // before this call.
        option.setNotCollect(notCollect);
        //返回SDK是否初始化成功
        boolean isSuccess = VivoAntiFraud.create(application, option);
        // The status text ends with the boolean result of create, printed as true or false.
        String status = StringDecryptor.decrypt2(new byte[]{}, 45) + isSuccess;
        AdLogger.logInfo(StringDecryptor.decrypt2(new byte[]{}, 182), status);

        // The smid arrives asynchronously, so right after init getServerSmid may return null and
        // getSmidTime 0. onError leaves both values unchanged.
        VivoAntiFraud.registerServerIdCallback(new VivoAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String smidStr) {
                serverSmid = smidStr;
                smidTime = System.currentTimeMillis();
            }

            @Override
            public void onError(int errCode) {

            }
        });
    }

    /**
     * 加载反作弊权限参数
     * 
     */
    public void loadConfig(VCustomController controller) {
        // Replaces the host controller and reloads all eight masks, using the same defaults as the
        // field initializers when a value is not stored.
        this.customController = controller;
        primaryMaskA = AdPreferences.getInstance().getInt(StringDecoderB.decode(new byte[]{}, 19), 3903);
        primaryMaskB = AdPreferences.getInstance().getInt(StringDecryptor.decrypt2(new byte[]{}, 33), 0);
        secondaryMaskA = AdPreferences.getInstance().getInt(StringDecryptor.decrypt2(new byte[]{}, 115), 3351);
        secondaryMaskB = AdPreferences.getInstance().getInt(StringDecryptor.decrypt2(new byte[]{}, 23), 0);
        tertiaryMaskA = AdPreferences.getInstance().getInt(StringDecoderB.decode(new byte[]{}, 168), 3903);
        tertiaryMaskB = AdPreferences.getInstance().getInt(StringDecryptor.decrypt2(new byte[]{}, 226), 0);
        fallbackMaskA = AdPreferences.getInstance().getInt(StringDecryptor.decrypt2(new byte[]{}, 112), 3359);
        fallbackMaskB = AdPreferences.getInstance().getInt(StringDecryptor.decrypt2(new byte[]{}, 239), 0);
    }

    private void addDefaultPermissions() {
        // Each call checks one item against the active mask pair. Items 10 and 13 pass true, so
        // only a configured mask bit that is clear can exclude them.
        applyPermission(1, delegatingController.isCanUseMac());
        applyPermission(2, delegatingController.isCanUseIp());
        applyPermission(10, true);
        applyPermission(9, delegatingController.isCanUseAndroidId());
        applyPermission(13, true);
        applyPermission(5, delegatingController.isCanUseLocation());
        applyPermission(6, delegatingController.isCanUseWriteExternal());
        // These two tokens are added regardless of any permission or mask; the second is the same
        // token item 9 adds, and the set keeps one copy.
        notCollect.add(StringDecryptor.decrypt2(new byte[]{}, 219));
        notCollect.add(StringDecoderB.decode(new byte[]{}, 113));
    }

    /**
     * 根据权限矩阵判断权限，不允许时存入notCollect集合
     * 
     */
    public void applyPermission(int idx, boolean allow) {
        // Picks one of four mask pairs: device info allowed with collect mode 1 uses the primary
        // pair, allowed with another mode the tertiary pair, not allowed with mode 1 the secondary
        // pair, otherwise the fallback pair. The rule applied within the chosen pair is the same
        // in every branch.
        if (PrivacyConfigManager.getInstance().isDeviceInfoAllowed()) {
            if (PrivacyConfigManager.getInstance().getCollectMode() == 1) {
                // Example with idx 5: if B has bit 4 set, A decides, and a clear bit 4 in A adds
                // the location token even when allow is true; if B's bit 4 is clear, the token is
                // added only when allow is false.
                if (isBitSet(primaryMaskB, idx)) { // 一次矩阵对应权限已配置
                    if (!isBitSet(primaryMaskA, idx)) {
                        addPermissionTokens(idx);
                    }
                } else if (!allow) {
                    addPermissionTokens(idx);
                }
            } else {
                if (isBitSet(tertiaryMaskB, idx)) { // 三次矩阵对应权限已配置
                    if (!isBitSet(tertiaryMaskA, idx)) {
                        addPermissionTokens(idx);
                    }
                } else if (!allow) {
                    addPermissionTokens(idx);
                }
            }
        } else {
            if (PrivacyConfigManager.getInstance().getCollectMode() == 1) {
                if (isBitSet(secondaryMaskB, idx)) { // 二次矩阵对应权限已配置
                    if (!isBitSet(secondaryMaskA, idx)) {
                        addPermissionTokens(idx);
                    }
                } else if (!allow) {
                    addPermissionTokens(idx);
                }
            } else {
                if (isBitSet(fallbackMaskB, idx)) { // 四次矩阵对应权限已配置
                    if (!isBitSet(fallbackMaskA, idx)) {
                        addPermissionTokens(idx);
                    }
                } else if (!allow) {
                    addPermissionTokens(idx);
                }
            }
        }
    }

    private void addPermissionTokens(int idx) {
        // Several calls may add the same token, and the HashSet keeps one copy. An index without a
        // case adds nothing, so a mask bit for such an item has no effect.
        switch (idx) { // 对应权限不允许采集时，加入反作弊notCollect集合
            case 1: // MAC
                notCollect.add(StringDecryptor.decrypt2(new byte[]{}, 79));
                notCollect.add(StringDecryptor.decrypt2(new byte[]{}, 239));
                notCollect.add(StringDecryptor.decrypt2(new byte[]{}, 149));
                break;
            case 2: // IP
                notCollect.add(StringDecoderB.decode(new byte[]{}, 72));
                break;
            case 5: //位置
                notCollect.add(StringDecoderB.decode(new byte[]{}, 1));
                break;
            case 6: //存储权限
                notCollect.add(StringDecryptor.decrypt2(new byte[]{}, 183));
                break;
            case 9: //androidId
                notCollect.add(StringDecoderB.decode(new byte[]{}, 113));
                break;
            case 10:
                notCollect.add(StringDecryptor.decrypt2(new byte[]{}, 63));
                break;
            case 13:
                notCollect.add(StringDecryptor.decrypt2(new byte[]{}, 139));
                break;
            default:
                break;
        }
    }

    private int bitAt(int mask, int pos) {
        // Positions start at 1, and callers here pass 1 to 13. With mask 5 (binary 101), pos 1
        // gives 1, pos 2 gives 0 and pos 3 gives 1.
        return (mask >> (pos - 1)) & 1;
    }

    private boolean isBitSet(int m, int pos) {
        // True when the 1-based bit is 1.
        return bitAt(m, pos) != 0;
    }
}
