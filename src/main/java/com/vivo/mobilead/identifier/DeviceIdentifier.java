/*
 * Lazily resolves a device's OAID, VAID and support state through one process-wide instance. When
 * the manufacturer matches two decoded strings, values are read straight from DeviceIdReader;
 * otherwise getOaid and getVaid fall back to a one-time init that tries VendorOaidReader, then the
 * MdidSdkHelper listener, then SystemValueReader's callback, all writing the shared oaid and vaid
 * fields. setContext should run before the getters, since every lookup is passed the stored
 * context. Only non-empty values count as found, so an empty result leads to another lookup on the
 * next call.
 */
package com.vivo.mobilead.identifier;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.provider.DeviceIdReader;
import com.vivo.mobilead.device.OaidCallback;
import com.vivo.mobilead.device.SystemValueReader;
import com.vivo.mobilead.deviceid.vendor.VendorOaidReader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

import logging.LogUtil;

/**
 * 设备标识符获取类
 */
public class DeviceIdentifier {

    /**
     * Set only by setContext; stays null if no usable context was ever given, and every lookup
     * receives it as is.
     */
    private Context context;
    private String oaid;
    private String vaid;
    private boolean supported;
    /**
     * -1 means not queried yet; queryState replaces it with 1, 0 or 2.
     */
    private int state = -1;
    /**
     * Set as the first step of init, so an early return or an exception still counts as
     * initialized.
     */
    private volatile boolean isInit = false;

    // oaid 获取结果回调
    private OaidCallback callback = new OaidCallback() {
        @Override
        public void onSuccess(String oaid) {
            // Stores the reported id in the shared oaid field, which getOaid then returns without
            // another lookup.
            supported = true;
            DeviceIdentifier.this.oaid = oaid;
        }

        @Override
        public void onFailure(Exception e) {
            supported = false;
        }
    };

    private DeviceIdentifier() {
    }

    private static volatile DeviceIdentifier instance;

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock keep
     * racing threads from creating two instances.
     */
    public static DeviceIdentifier getInstance() {
        if (instance == null) {
            synchronized (DeviceIdentifier.class) {
                if (instance == null) {
                    instance = new DeviceIdentifier();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        // Null contexts, and contexts without an application context, are ignored and the previous
        // context is kept; the given context itself is stored, not its application context.
        if (context == null || context.getApplicationContext() == null) {
            return;
        }
        this.context = context;
    }

    private static boolean isTargetManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // Lowercases the manufacturer, then matches one decoded string anywhere in it or the other
        // as a prefix.
        return manufacturer.toLowerCase().contains(StringDecryptor.decode(new byte[]{}, 160)) || manufacturer.toLowerCase().startsWith(StringDecoderB.decode(new byte[]{}, 118));
    }

    public int getSupportState() {
        // Queries only on matching manufacturers; on others the result stays -1 on every call.
        if (state == -1 && isTargetManufacturer()) {
            state = queryState(context);
        }
        return state;
    }

    public String getOaid() {
        // On matching manufacturers an empty result is looked up again next time; on others init
        // runs at most once, so later calls just return the current field, which may still be
        // empty if no source has delivered yet.
        if (TextUtils.isEmpty(oaid)) {
            if (isTargetManufacturer()) {
                oaid = DeviceIdReader.getOaid(context);
            } else {
                init(context);
            }
        }
        return oaid;
    }

    public String getVaid() {
        // Same order as getOaid, but in the fallback init only the MdidSdkHelper listener ever
        // fills vaid.
        if (TextUtils.isEmpty(vaid)) {
            if (isTargetManufacturer()) {
                vaid = DeviceIdReader.getVaid(context);
            } else {
                init(context);
            }
        }
        return vaid;
    }

    // 初始化oaid sdk
    public void init(Context context) {
        if (isInit) {
            // 仅初始化一次
            return;
        }
        try {
            isInit = true;

            // On API level 23 no source is tried, and because isInit is already true none will be
            // tried later.
            if (Build.VERSION.SDK_INT == 23) {
                return;
            }

            // The vendor reader is used only if the class named by the decoded string loads; a
            // non-empty oaid from it ends init before the other sources run.
            if (isTargetBrand()) {
                try {
                    Class.forName(StringDecryptor.decode(new byte[]{}, 2));
                    oaid = VendorOaidReader.getOaid(context);
                } catch (Throwable e) {
                    // ignore
                }
                if (!TextUtils.isEmpty(oaid)) {
                    return;
                }
            }

            // If any of the three classes is missing, Class.forName throws, the listener is never
            // registered, the error is logged, and the system reader is still tried.
            try {
                // 检查依赖类是否存在
                Class.forName(StringDecoderB.decode(new byte[]{}, 11));
                Class.forName(StringDecoderB.decode(new byte[]{}, 227));
                Class.forName(StringDecoderB.decode(new byte[]{}, 68));
                // A dynamic proxy handles every listener method: with one argument the supplier is
                // that argument, with two it is the second; other shapes are ignored, and every
                // call returns null.
                MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
                        if (objects != null) {
                            if (objects.length == 1) {
                                Object obj = objects[0];
                                if (obj instanceof IdSupplier) {
                                    IdSupplier idSupplier = (IdSupplier) obj;
                                    try {
                                        oaid = idSupplier.getOAID();
                                        vaid = idSupplier.getVAID();
                                    } catch (Throwable e) {
                                        // ignore
                                    }
                                }
                            } else if (objects.length == 2) {
                                Object obj = objects[1];
                                if (obj instanceof IdSupplier) {
                                    IdSupplier idSupplier = (IdSupplier) obj;
                                    try {
                                        oaid = idSupplier.getOAID();
                                        vaid = idSupplier.getVAID();
                                    } catch (Throwable e) {
                                        // ignore
                                    }
                                }
                            }
                        }
                        return null;
                    }
                }));
            } catch (Throwable e) {
                LogUtil.error(StringDecryptor.decode(new byte[]{}, 252), StringDecoderB.decode(new byte[]{}, 181));
            }

            // Whenever init gets this far, a success here writes oaid through the callback and may
            // replace a value set by the listener.
            SystemValueReader.requestOaid(context, callback);

        } catch (Exception e) {
            // ignore
        }
    }

    private static boolean isTargetBrand() {
        String brand = Build.BRAND;
        // Compares the brand to a decoded string, ignoring case; a null brand gives false.
        if(StringDecoderB.decode(new byte[]{}, 120).equalsIgnoreCase(brand)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Returns 1 or 0 when the reader's string equals one of two decoded values; anything else,
     * including null or an exception, gives 2.
     */
    private int queryState(Context context) {
        try {
            String val = DeviceIdReader.getSupportState(context);

            if (StringDecoderB.decode(new byte[]{}, 51).equals(val)) {
                return 1;
            }
            if (StringDecoderB.decode(new byte[]{}, 212).equals(val)) {
                return 0;
            }
        } catch (Exception e) {
            // ignore
        }
        return 2;
    }
}
