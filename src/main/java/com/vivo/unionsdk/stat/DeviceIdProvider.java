/*
 * Builds a map of device, account and app parameters and posts it as a report. The class also
 * keeps one process-wide instance that holds the application context, a background Handler and a
 * persisted random identifier. report calls fillReportParams, which adds model, identifier,
 * timestamps, versions, account and client values. It then calls addDeviceIds, which attaches
 * device identifiers depending on values already in the map and on the Android version.
 * fillReportParams reads the identifier through getInstance(context), so the context passed to
 * report also sets up the singleton.
 */
package com.vivo.unionsdk.stat;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.Account;
import com.vivo.sdkplugin.account.AccountCache;
import com.vivo.unionsdk.ChannelInfoStore;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.ConfigStore;
import com.vivo.unionsdk.config.ExtendedIdInfo;
import com.vivo.unionsdk.dynamic.client.internal.ClientStateHelper;
import com.vivo.unionsdk.login.SdkStartupManager;
import com.vivo.unionsdk.request.HttpRequest;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.open.IdInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import static app.decode.StringDecoderB.decode;
import static app.decode.StringDecryptor.decrypt2;

/**
 * 设备标识符提供接口;上报传递设备信息;
 */
public class DeviceIdProvider {
    /**
     * Compared in addDeviceIds against one entry of the map; a match stops any device identifiers
     * from being added.
     */
    private static final List<String> blockedValues = new ArrayList<String>() {
        {
            add(decode(new byte[0], 31));
            add(decrypt2(new byte[0], 45));
            add(decrypt2(new byte[0], 167));
            add(decode(new byte[0], 242));
            add(decode(new byte[0], 19));
            add(decode(new byte[0], 96));
            add(decrypt2(new byte[0], 4));
            add(decrypt2(new byte[0], 23));
            add(decode(new byte[0], 145));
            add(decrypt2(new byte[0], 90));
            add(decode(new byte[0], 36));
            add(decode(new byte[0], 87));
        }
    };
    /**
     * Created lazily by getInstance and never replaced in this class.
     */
    private static DeviceIdProvider sInstance;
    private Context context;
    private Handler handler;
    private String uuid;

    /**
     * Starts a dedicated HandlerThread whose looper backs the Handler returned by getHandler;
     * nothing in this class quits that thread.
     */
    private DeviceIdProvider(Context context2) {
        this.context = context2;
        HandlerThread handlerThread = new HandlerThread(decrypt2(new byte[0], 85));
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    /**
     * The synchronized method and the inner block both lock DeviceIdProvider.class, so only one
     * instance is built. It keeps the application context rather than the one passed in, so it
     * does not hold on to a shorter-lived context.
     */
    public static synchronized DeviceIdProvider getInstance(Context context2) {
        DeviceIdProvider deviceIdProvider;
        synchronized (DeviceIdProvider.class) {
            if (sInstance == null) {
                sInstance = new DeviceIdProvider(context2.getApplicationContext());
            }
            deviceIdProvider = sInstance;
        }
        return deviceIdProvider;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public static void report(HashMap<String, String> map, Context context, int reason, String packageName, String accountId, String openId, boolean isSecondaryCall) {
        String str;
        fillReportParams(map, context, reason, packageName, accountId, openId, isSecondaryCall);
        // reason 0 selects the first endpoint and any other value the second; the map is sent with
        // both remaining arguments null.
        if (reason == 0) {
            str = decode(new byte[0], 223);
        } else {
            str = decrypt2(new byte[0], 114);
        }
        HttpRequest.send(str, map, null, null);
    }


    /**
     * Lookup order is the cached field, then the value stored in ChannelInfoStore. Only when both
     * are empty is a random UUID created, and it is written back so later calls and later
     * processes reuse it.
     */
    public String getUuid() {
        if (TextUtils.isEmpty(this.uuid)) {
            String uuid = ChannelInfoStore.getInstance(this.context).getUuid();
            this.uuid = uuid;
            if (TextUtils.isEmpty(uuid)) {
                this.uuid = UUID.randomUUID().toString();
                ChannelInfoStore.getInstance(this.context).setUuid(this.uuid);
            }
        }
        return this.uuid;
    }

    private static void fillReportParams(HashMap<String, String> map, Context context, int reason, String packageName, String accountId, String openId, boolean isSecondaryCall) {
        if (map == null) {
            map = new HashMap<>();
        }
        // An empty accountId is filled from the cached account for packageName, which also
        // supplies openId. Without such an account the current account is used and openId stays as
        // passed.
        if (TextUtils.isEmpty(accountId)) {
            Account account = AccountCache.getInstance().getAccountForPackage(packageName);
            if (account != null) {
                accountId = account.getEffectiveId();
                openId = account.getOpenId();
            } else {
                accountId = AccountCache.getInstance().getCurrentAccount();
            }
        }
        String phoneModel = Device.getProductName();
        map.put(decrypt2(new byte[0], 62), phoneModel);
        String uuid = getInstance(context).getUuid();
        map.put(decrypt2(new byte[0], 87), uuid);
        // Time is recorded twice, as epoch milliseconds and as Date.toString text. A failure while
        // formatting the latter is logged and the rest of the map is still filled.
        String timeMs = String.valueOf(System.currentTimeMillis());
        map.put(decode(new byte[0], 147), timeMs);
        try {
            map.put(decode(new byte[0], 153), String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable th) {
            LOG.i(decrypt2(new byte[0], 222), th.toString());
        }
        String sdkVersion = Helpers.formatPackageVersion(context);
        map.put(decrypt2(new byte[0], 176), sdkVersion);
        String type = String.valueOf(reason);
        map.put(decode(new byte[0], 91), type);
        map.put(decode(new byte[0], 101), packageName);
        map.put(decode(new byte[0], 87), decrypt2(new byte[0], 227));
        map.put(decode(new byte[0], 200), accountId);
        map.put(decode(new byte[0], 216), openId);
        // The extra version code is added only while SdkStartupManager reports itself enabled.
        if (SdkStartupManager.getInstance().isEnabled()) {
            map.put(decode(new byte[0], 65), "" + Helpers.getAppVersionCode(context, decrypt2(new byte[0], 239)));
        }
        int sdkInt = Build.VERSION.SDK_INT;
        map.put(decrypt2(new byte[0], 137), String.valueOf(sdkInt));
        ClientStateHelper instance = ClientStateHelper.getInstance();
        // The client id is sent prefixed with a fixed string.
        map.put(decode(new byte[0], 125), decrypt2(new byte[0], 233) + instance.getId());
        // Channel information is attached only for secondary calls.
        if (isSecondaryCall) {
            ChannelInfoManager channelInfoManager = ChannelInfoManager.getInstance();
            map.put(decrypt2(new byte[0], 141), channelInfoManager.getChannelInfo());
        }
        addDeviceIds(map, context);
    }

    public static void addDeviceIds(HashMap<String, String> infoMap, Context context) {
        String uuid;
        String svousid = "";
        // Two early exits leave the map without device identifiers. The first is when the value
        // under this key is one of blockedValues. The second is when it equals either of two
        // specific values while the uid entry is empty.
        String uuid2 = infoMap.get(decode(new byte[0], 247));
        if (!TextUtils.isEmpty(uuid2) && blockedValues.contains(uuid2)) {
            LOG.i(decode(new byte[0], 245), decrypt2(new byte[0], 12));
            return;
        }
        String uid = infoMap.get(decrypt2(new byte[0], 34));
        if ((TextUtils.equals(uuid2, decode(new byte[0], 140)) || TextUtils.equals(uuid2, decrypt2(new byte[0], 19))) && TextUtils.isEmpty(uid)) {
            LOG.i(decode(new byte[0], 41), decode(new byte[0], 113));
            return;
        }
        int sdkver = Build.VERSION.SDK_INT;
        // From API 28, ids come from Device.getDeviceAvalidIds. If none are returned, two keys are
        // set to empty strings so the report still carries them.
        if (sdkver >= 28) {
            IdInfo idInfo = Device.getDeviceAvalidIds(context);
            if (idInfo != null) {
                String vaid = idInfo.getVaid();
                infoMap.put(decrypt2(new byte[0], 239), vaid);
                if (idInfo instanceof ExtendedIdInfo) {
                    ExtendedIdInfo extendIdInfo = (ExtendedIdInfo) idInfo;
                    uuid = extendIdInfo.getExtendedId();
                } else {
                    uuid = svousid;
                }
                // An empty extended id, including when idInfo is not an ExtendedIdInfo, falls back
                // to the value saved in ConfigStore, which defaults to an empty string.
                svousid = TextUtils.isEmpty(uuid) ? new ConfigStore(context).get(decode(new byte[0], 10), svousid) : uuid;
                infoMap.put(decode(new byte[0], 228), svousid);
            } else {
                infoMap.put(decrypt2(new byte[0], 180), "");
                infoMap.put(decrypt2(new byte[0], 122), "");
            }
        }
        // The IMEI is added only when the context is non-null, a shared preference flag that
        // defaults to false is true, and the API level is below 29.
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(decrypt2(new byte[0], 230), false) && sdkver < 29) {
            String imei = Device.getImei(context);
            infoMap.put(decode(new byte[0], 114), imei);
        }
    }
}
