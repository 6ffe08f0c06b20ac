/*
 * Caches device identifiers and environment values for the ad SDK in one shared DeviceInfo,
 * reached through a lazily created singleton. Each public getter returns the cached value, or
 * first runs the matching loader on the caller's thread when the value is empty, then maps null to
 * an empty string. Every loader counts its attempts in an AtomicInteger and stops after three
 * tries (one for location), whether or not a try produced a value. The user agent, and the full
 * batch run by message 1, are loaded on a private HandlerThread instead, so those getters can
 * return empty until that thread finishes.
 */
package com.vivo.mobilead.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.identifier.DeviceIdentifier;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.model.DeviceInfo;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.annotation.RequiresApi;

import java.util.concurrent.atomic.AtomicInteger;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class DeviceInfoCache {

    /**
     * Attempt counters, one per value; a loader runs only while its counter is within its limit,
     * so a value that keeps coming back empty is not retried forever.
     */
    private final AtomicInteger deviceIdCount = new AtomicInteger(0);
    private final AtomicInteger androidIdCount = new AtomicInteger(0);
    private final AtomicInteger locationCount = new AtomicInteger(0);
    private final AtomicInteger sdkInfoCount = new AtomicInteger(0);
    private final AtomicInteger deviceInfoCount = new AtomicInteger(0);
    private final AtomicInteger netInfoCount = new AtomicInteger(0);
    private final AtomicInteger userAgentCount = new AtomicInteger(0);
    private final AtomicInteger imeiCount = new AtomicInteger(0);
    private final AtomicInteger operatorCount = new AtomicInteger(0);
    private final AtomicInteger simInfoCount = new AtomicInteger(0);

    /**
     * Zero-length arrays used only as separate monitors, so loaders of different values never
     * block each other.
     */
    private final byte[] deviceIdLock = new byte[0];
    private final byte[] androidIdLock = new byte[0];
    private final byte[] locationLock = new byte[0];
    private final byte[] sdkInfoLock = new byte[0];
    private final byte[] deviceInfoLock = new byte[0];
    private final byte[] netInfoLock = new byte[0];
    private final byte[] userAgentLock = new byte[0];
    private final byte[] imeiLock = new byte[0];
    private final byte[] operatorLock = new byte[0];
    private final byte[] simInfoLock = new byte[0];

    /**
     * Time of the last getDeviceInfo load attempt, used to space retries at least 260 ms apart.
     */
    private long lastDeviceInfoTime = 0;

    /**
     * Shared store written by every loader and read by every getter; the location callback and the
     * handler thread also write to it from other threads.
     */
    private DeviceInfo info = new DeviceInfo();

    /**
     * Starts with the AdManager2 context; init replaces it only with a non-null one.
     */
    private Context context = AdManager2.getInstance().getContext();
    private Handler handler;

    /**
     * Holder idiom: INSTANCE is created when the holder class is first used, so the constructor
     * and its thread start run once.
     */
    public static class SingletonHolder {
        private static final DeviceInfoCache INSTANCE = new DeviceInfoCache();

        public static DeviceInfoCache getInstance() {
            return INSTANCE;
        }
    }

    private DeviceInfoCache() {
        try {
            // Background thread whose looper serves the handler below; the message code selects
            // which loaders run on it.
            HandlerThread handlerThread = new HandlerThread(StringDecoderB.decode(new byte[0], 246));
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.M)
                public boolean handleMessage(Message message) {
                    // Code 1 loads every value in turn, 4 only the device info and 7 only the user
                    // agent; other codes do nothing. Returning false lets the Handler's own
                    // handleMessage run as well.
                    switch (message.what) {
                        case 1:
                            loadImei();
                            loadDeviceId();
                            loadSimInfo();
                            loadOperator();
                            checkLocationPermission();
                            loadAndroidId();
                            loadSdkInfo();
                            loadDeviceInfo();
                            loadNetInfo();
                            loadUserAgent();
                            break;

                        case 4:
                            loadDeviceInfo();
                            break;

                        case 7:
                            loadUserAgent();
                            break;
                    }
                    return false;
                }
            });
        } catch (Exception e) {

        }

    }

    public static DeviceInfoCache getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Loads on demand when empty; once three attempts are used up, an empty value stays empty and
     * "" is returned.
     */
    public String getAndroidId() {
        if (TextUtils.isEmpty(info.getAndroidId())) {
            loadAndroidId();
        }
        return info.getAndroidId() == null ? "" : info.getAndroidId();
    }

    public String getSimInfo() {
        if (TextUtils.isEmpty(info.getSimInfo())) {
            loadSimInfo();
        }
        return info.getSimInfo() == null ? "" : info.getSimInfo();
    }

    /**
     * From API 29 the IMEI is never read and "" is returned; below that, any value isInvalid
     * rejects triggers another load.
     */
    public String getImei() {
        if (Build.VERSION.SDK_INT >= 29) {
            return "";
        }
        if (isInvalid(info.getImei())) {
            loadImei();
        }
        return info.getImei() != null ? info.getImei() : "";
    }

    public String getLocation() {
        if (TextUtils.isEmpty(info.getLocation())) {
            checkLocationPermission();
        }
        return info.getLocation() == null ? "" : info.getLocation();
    }

    public String getDeviceId() {
        if (TextUtils.isEmpty(info.getDeviceId())) {
            loadDeviceId();
        }
        return info.getDeviceId() == null ? "" : info.getDeviceId();
    }

    public String getOperator() {
        if (TextUtils.isEmpty(info.getOperator())) {
            loadOperator();
        }
        return info.getOperator() == null ? "" : info.getOperator();
    }

    public String getSdkInfo() {
        if (TextUtils.isEmpty(info.getSdkInfo())) {
            loadSdkInfo();
        }
        return info.getSdkInfo() == null ? "" : info.getSdkInfo();
    }

    /**
     * -1 marks the value as not yet loaded; unlike the string getters there is no fallback, so the
     * stored int is returned as is.
     */
    public int getNetType() {
        if (info.getNetType() == -1) {
            loadNetInfo();
        }
        return info.getNetType();
    }

    /**
     * Asynchronous: the first call only posts message 7 and usually returns "", and later calls
     * see the value once the handler thread stores it. Each empty call posts another message, but
     * the counter stops loading after three.
     */
    public String getUserAgent() {
        if (TextUtils.isEmpty(info.getUserAgent())) {
            handler.sendEmptyMessage(7);
        }
        return info.getUserAgent() == null ? "" : info.getUserAgent();
    }

    /**
     * Throttled: while the vaid is empty, a load runs at most once per 260 ms, e.g. calls at 0 ms
     * and 100 ms load once and a call at 300 ms loads again, up to three loads in all.
     */
    public String getDeviceInfo() {
        if (TextUtils.isEmpty(info.getVaid()) && System.currentTimeMillis() - lastDeviceInfoTime > 260) {
            loadDeviceInfo();
            lastDeviceInfoTime = System.currentTimeMillis();
        }
        return info.getVaid() == null ? "" : info.getVaid();
    }

    /**
     * DeviceIdentifier always receives the argument itself, even when it is null and this.context
     * is kept.
     */
    public void init(Context context) {
        if (context != null) {
            this.context = context;
        }
        //吧当前的context给DeviceIdentifier
        DeviceIdentifier.getInstance().setContext(context);
    }

    private void loadAndroidId() {
        // The check outside the lock skips the monitor once attempts are used up; the increment
        // inside the lock is the real gate, so at most three reads happen even when threads race.
        if ((this.context != null) && (androidIdCount.get() < 3)) {
            synchronized (androidIdLock) {
                if (androidIdCount.incrementAndGet() <= 3) {
                    final ContentResolver contentResolver = context.getContentResolver();
                    String androidId = Settings.System.getString(contentResolver, StringDecryptor.decrypt2(new byte[0], 20));
                    info.setAndroidId(androidId);
                }
            }
        }
    }

    /**
     * Maps the SIM operator code to a label by prefix: one label for either of the first two
     * prefixes, others for the third and fourth, a default when none matches, and a separate value
     * when the operator is empty.
     */
    private void loadSimInfo() {
        if (context != null && simInfoCount.get() < 3) {
            synchronized (simInfoLock) {
                if (simInfoCount.incrementAndGet() <= 3) {
                    try {
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoderB.decode(new byte[0], 36));
                        if (tm == null) {
                            // Returning here still counts as an attempt, and leaving the
                            // synchronized block releases the lock.
                            return;
                        }
                        String operator = tm.getSimOperator();
                        String sim = StringDecoderB.decode(new byte[0], 51);
                        if (!TextUtils.isEmpty(operator)) {
                            if (operator.startsWith(StringDecryptor.decrypt2(new byte[0], 107)) || operator.startsWith(StringDecryptor.decrypt2(new byte[0], 48))) {
                                sim = StringDecoderB.decode(new byte[0], 17);
                            } else if (operator.startsWith(StringDecryptor.decrypt2(new byte[0], 67))) {
                                sim = StringDecryptor.decrypt2(new byte[0], 91);
                            } else if (operator.startsWith(StringDecoderB.decode(new byte[0], 96))) {
                                sim = StringDecryptor.decrypt2(new byte[0], 106);
                            }
                        } else {
                            sim = StringDecryptor.decrypt2(new byte[0], 51);
                        }
                        info.setSimInfo(sim);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    private void loadImei() {
        if (Build.VERSION.SDK_INT >= 29) {
            return;
        }
        // The runtime permission check applies only from API 23 and only when a context is set; a
        // denied permission returns before any attempt is counted.
        if (Build.VERSION.SDK_INT >= 23) {
            if ((context != null) && PackageManager.PERMISSION_DENIED == (context.checkSelfPermission(StringDecoderB.decode(new byte[0], 93)))) {
                return;
            }
        }
        if (imeiCount.get() < 3) {
            synchronized (imeiLock) {
                if (imeiCount.incrementAndGet() <= 3) {
                    info.setImei(SystemUtils.getImei(context));
                }
            }
        }
    }


    /**
     * From API 23 location loads only if either of two permissions is granted; earlier versions
     * load without checking.
     */
    private void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if ((context != null) && ((PackageManager.PERMISSION_GRANTED == context.checkSelfPermission(StringDecryptor.decrypt2(new byte[0], 165))) ||
                    (PackageManager.PERMISSION_GRANTED == context.checkSelfPermission(StringDecoderB.decode(new byte[0], 59))))) {
                loadLocation();
            }
        } else {
            loadLocation();
        }
    }

    private void loadDeviceId() {
        if (deviceIdCount.get() < 3) {
            if (context != null) {
                synchronized (deviceIdLock) {
                    if (deviceIdCount.incrementAndGet() <= 3) {
                        String deviceId = IdentifierHelper.getDeviceId(context);
                        info.setDeviceId(deviceId);
                    }
                }
            }
        }
    }

    private void loadOperator() {
        if (context != null && operatorCount.get() < 3) {
            synchronized (operatorLock) {
                if (operatorCount.incrementAndGet() <= 3) {
                    try {
                        // Stores the SIM operator code unchanged, unlike loadSimInfo, which turns
                        // it into a label.
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt2(new byte[0], 38));
                        if (tm == null) {
                            return;
                        }
                        String operator = tm.getSimOperator();
                        info.setOperator(operator);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    private void loadSdkInfo() {
        if (sdkInfoCount.get() < 3) {
            synchronized (sdkInfoLock) {
                if (sdkInfoCount.incrementAndGet() <= 3) {
                    // Reads from the DeviceIdentifier singleton with no context check here; init
                    // passes the context to that object.
                    DeviceIdentifier deviceIdentifier = DeviceIdentifier.getInstance();
                    String sdkInfo = deviceIdentifier.getOaid();
                    info.setSdkInfo(sdkInfo);
                }
            }
        }
    }

    private void loadNetInfo() {
        if (netInfoCount.get() < 3) {
            synchronized (netInfoLock) {
                if (netInfoCount.incrementAndGet() <= 3) {
                    DeviceIdentifier deviceIdentifier = DeviceIdentifier.getInstance();
                    // The support state reported by DeviceIdentifier is what gets stored as the
                    // net type.
                    int supportState = deviceIdentifier.getSupportState();
                    info.setNetType(supportState);
                }

            }
        }
    }

    private void loadDeviceInfo() {
        if (deviceInfoCount.get() < 3) {
            synchronized (deviceInfoLock) {
                if (deviceInfoCount.incrementAndGet() <= 3) {
                    DeviceIdentifier deviceIdentifier = DeviceIdentifier.getInstance();
                    String device = deviceIdentifier.getVaid();
                    info.setVaid(device);
                }
            }
        }
    }

    private void loadUserAgent() {
        if (userAgentCount.get() < 3 && context != null) {
            synchronized (userAgentLock) {
                if (userAgentCount.incrementAndGet() <= 3) {
                    try {
                        // Runs on the handler thread when reached through getUserAgent; Throwable
                        // is caught, so a WebView failure leaves the value empty and only uses up
                        // an attempt.
                        String userAgent = WebSettings.getDefaultUserAgent(context);
                        info.setUserAgent(userAgent);
                    } catch (Throwable th) {
                    }
                }
            }
        }
    }

    private void loadLocation() {
        // Location gets a single attempt for the life of the singleton; the result arrives through
        // the callback, possibly after getLocation has already returned "".
        if ((locationCount.get() < 1) && (context != null)) {
            synchronized (locationLock) {
                if (locationCount.incrementAndGet() <= 1) {
                    AdRequestState.getInstance().requestLocation(context, new LocationCallback() {
                        @Override
                        public void onLocationResult(VLocation location) {
                            // A null location stores a fixed fallback string, so the value is no
                            // longer empty and getLocation does not ask again.
                            info.setLocation(location == null ? StringDecoderB.decode(new byte[0], 214) : location.getLocationInfo());
                        }
                    });
                }
            }
        }
    }

    /**
     * Empty, or equal to one fixed string, counts as no usable IMEI.
     */
    private boolean isInvalid(String str) {
        return (TextUtils.isEmpty(str) || StringDecryptor.decrypt2(new byte[0], 61).equals(str));
    }

}
