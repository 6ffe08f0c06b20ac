/*
 * Picks one IdReader by matching the lowercased Build.MANUFACTURER against a fixed, ordered list
 * of decoded substrings, and hands id requests to that reader with a 150 ms value. When no context
 * is given or no substring matches, no reader is kept and getDeviceId returns an empty string. A
 * separate static helper reads integer extras from a sticky broadcast, using the context held in
 * AppContextHolder. It returns those values in a map keyed by decoded names.
 */
package com.vivo.mobilead.antifraud.device.probe;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import core.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/** 
    设备标识解析源
*/
public class DeviceIdentity {

    /**
     * Passed unchanged to the reader's fetchId(long) on each getDeviceId call.
     */
    private static final long timeoutMs = 150;

    private IdReader source;
    private Context context;

    /**
     * Leaves source null, so getDeviceId on such an instance always returns an empty string.
     */
    public DeviceIdentity() { }

    public DeviceIdentity(Context c) {
        this.context = c;
        IdReader reader;
        // Branches are tried top to bottom and the first substring found in the manufacturer wins,
        // so a name containing two of them gets the earlier reader. Reordering the branches
        // changes which reader some devices get.
        if (c != null) {
            String brand = Build.MANUFACTURER.toLowerCase();
            if (brand.contains(StringDecoderB.decode(new byte[]{}, 202))) {
                reader = new ServiceIdReader(c);
            } else if (brand.contains(StringDecryptor.decrypt2(new byte[]{}, 173))) {
                reader = new VendorBSource(c);
            } else if (brand.contains(StringDecryptor.decrypt2(new byte[]{}, 182))) {
                reader = new VendorCSource(c);
            } else if (brand.contains(StringDecryptor.decrypt2(new byte[]{}, 111))) {
                reader = new ProviderIdReader(c);
            } else if (brand.contains(StringDecoderB.decode(new byte[]{}, 157))) {
                reader = new BundleIdReader(c);
            } else if (brand.contains(StringDecoderB.decode(new byte[]{}, 158))) {
                reader = new VendorFSource(c);
            } else if (brand.contains(StringDecoderB.decode(new byte[]{}, 243))) {
                reader = new VendorGSource(c);
            } else if (brand.contains(StringDecoderB.decode(new byte[]{}, 130))) {
                reader = new VendorHSource(c);
            } else if (brand.contains(StringDecoderB.decode(new byte[]{}, 46))) {
                reader = new UriIdReader(c);
            } else if (brand.contains(StringDecoderB.decode(new byte[]{}, 106))) {
                reader = new ReflectionIdReader(c);
            } else if (brand.contains(StringDecryptor.decrypt2(new byte[]{}, 155))) {
                reader = new BinderIdReader(c);
            } else {
                // No listed substring matched, so getDeviceId will return an empty string.
                reader = null;
            }
        } else {
            reader = null;
        }
        this.source = reader;
    }

    private IdReader createSource() {
        if (context == null) {
            return null;
        }
        String brand = Build.MANUFACTURER.toLowerCase();

        if (brand.contains(StringDecryptor.decrypt2(new byte[]{}, 172))) {
            return new ServiceIdReader(context);
        }

        if (brand.contains(StringDecoderB.decode(new byte[]{}, 175))) {
            return new VendorBSource(context);
        }

        if (brand.contains(StringDecoderB.decode(new byte[]{}, 13))) {
            return new VendorCSource(context);
        }

        if (brand.contains(StringDecryptor.decrypt2(new byte[]{}, 227))) {
            return new ProviderIdReader(context);
        }

        if (brand.contains(StringDecoderB.decode(new byte[]{}, 100))) {
            return new BundleIdReader(context);
        }

        if (brand.contains(StringDecoderB.decode(new byte[]{}, 162))) {
            return new VendorFSource(context);
        }

        if (brand.contains(StringDecryptor.decrypt2(new byte[]{}, 70))) {
            return new VendorGSource(context);
        }

        if (brand.contains(StringDecryptor.decrypt2(new byte[]{}, 191))) {
            return new VendorHSource(context);
        }

        if (brand.contains(StringDecoderB.decode(new byte[]{}, 186))) {
            return new UriIdReader(context);
        }

        if (brand.contains(StringDecoderB.decode(new byte[]{}, 33))) {
           return new ReflectionIdReader(context);
        }

        if (brand.contains(StringDecoderB.decode(new byte[]{}, 193))) {
            return new BinderIdReader(context);
        }
        return null;
    }

    /**
     * 读取粘性广播中的整型附加值并放入映射
     */
    public static Map<String, Integer> getBatteryInfo() {
        // Returned on every path, so callers get an empty map rather than null when the context or
        // the intent is missing or a read fails.
        Map<String, Integer> batteryMap = new HashMap<>();
        Context context = AppContextHolder.context;
        if (context == null) {
            return batteryMap;
        }
        try {
            // Passing a null receiver registers nothing and just returns the last sticky intent
            // for the action, or null when none has been sent.
            Intent intent = context.registerReceiver(null, new IntentFilter(StringDecryptor.decrypt2(new byte[]{}, 153)));
            if (intent == null) {
                return batteryMap;
            }
            int status = intent.getIntExtra(StringDecoderB.decode(new byte[]{}, 192), 0);
            int chargeSource = intent.getIntExtra(StringDecoderB.decode(new byte[]{}, 186), 0);
            // Only this extra defaults to 100 instead of 0 when the intent lacks it.
            int level = intent.getIntExtra(StringDecoderB.decode(new byte[]{}, 57), 100);
            int plugged = intent.getIntExtra(StringDecoderB.decode(new byte[]{}, 147), 0);
            int temperature = intent.getIntExtra(StringDecryptor.decrypt2(new byte[]{}, 149), 0);
            // Entries are added only after all five reads succeed, so a failure while reading
            // leaves the map empty.
            batteryMap.put(StringDecryptor.decrypt2(new byte[]{}, 175), status);
            batteryMap.put(StringDecoderB.decode(new byte[]{}, 122), chargeSource);
            batteryMap.put(StringDecryptor.decrypt2(new byte[]{}, 254), level);
            batteryMap.put(StringDecryptor.decrypt2(new byte[]{}, 1), plugged);
            batteryMap.put(StringDecoderB.decode(new byte[]{}, 124), temperature);
        } catch (Exception e) {
        }
        return batteryMap;
    }

    public final String getDeviceId() {
        if (source == null) {
            return "";
        }
        // Delegates to the reader chosen in the constructor and returns its result as is.
        return source.fetchId(timeoutMs);
    }
}
