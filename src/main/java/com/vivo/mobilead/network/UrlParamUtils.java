/*
 * Builds query-style request URLs and the parameter map they are built from. appendParam adds one
 * URL-encoded key/value pair through appendEncodedParam; when the value splits into several
 * pieces, the first piece becomes the value and the rest is parsed into further pairs that
 * fillTemplate appends, so appendParam and fillTemplate call each other recursively. putDeviceInfo
 * fills a caller's map with OS, SDK, device, network and identifier values and adds a numeric
 * state code from checkAdState. filterKeys copies a chosen subset of a map. Keys, separators and
 * patterns are decoded strings produced at call time.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.util.AdLogger;
import com.vivo.mobilead.util.AdRequestState;
import com.vivo.mobilead.util.DeviceInfoManager;
import com.vivo.mobilead.util.NetworkType;
import com.vivo.mobilead.util.ScreenAndDeviceInfoUtils;
import com.vivo.mobilead.util.SdkEnvironment;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class UrlParamUtils {
    /**
     * Appends every entry of values to the url as an encoded parameter.
     */
    public static String fillTemplate(String url, Map<String, String> values) {
        // A null url or map returns the url unchanged; entries with a null key are skipped, and
        // the append order follows the map's iteration order, which for a HashMap is unspecified.
        if (url == null || values == null) {
            return url;
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null) {
                url = appendParam(url, key, value);
            }
        }
        // If the built url already contains the decoded marker it is returned as is; otherwise
        // only the first match of a decoded regular expression, as replaceFirst treats its first
        // argument, is replaced.
        if (url.contains(StringDecoderB.decode(new byte[]{}, 85))) {
            return url;
        }
        url = url.replaceFirst(StringDecryptor.decode(new byte[]{}, 90), StringDecoderB.decode(new byte[]{}, 178));
        return url;
    }

    private static String appendEncodedParam(String url, String keyToEncode, String valueToEncode) {
        // A null key leaves the url untouched; if encoding fails, the stack trace is printed and
        // the raw text is used, and a null value is concatenated as the text "null".
        if (keyToEncode == null) {
            return url;
        }
        try {
            keyToEncode = URLEncoder.encode(keyToEncode, StringDecoderB.decode(new byte[]{}, 195));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (valueToEncode != null) {
            try {
                valueToEncode = URLEncoder.encode(valueToEncode, StringDecryptor.decode(new byte[]{}, 83));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url + StringDecryptor.decode(new byte[]{}, 87) + keyToEncode + StringDecryptor.decode(new byte[]{}, 39) + valueToEncode;
    }

    /**
     * Empty or whitespace-only input gives an empty map; otherwise each match of the decoded
     * pattern adds group 1 as key and group 2 as value, so a repeated key keeps its last match,
     * and the pattern must define at least two groups.
     */
    private static Map<String, String> parseParams(String input) {
        Map<String, String> params = new HashMap<>();
        if (input == null || input.trim().length() <= 0) {
            return params;
        }
        String patternStr = StringDecoderB.decode(new byte[]{}, 206);
        Pattern regex = Pattern.compile(patternStr);
        Matcher matcher = regex.matcher(input);
        while (matcher.find()) {
            params.put(matcher.group(1), matcher.group(2));
        }
        return params;
    }

    public static String appendParam(String url, String key, String value) {
        // A null or empty key leaves the url unchanged.
        if (TextUtils.isEmpty(key)) {
            return url;
        }
        String[] params = null;
        // A null or blank value is never split, so it is appended whole as a single pair.
        if (value != null && value.trim().length() > 0) {
            params = value.split(StringDecoderB.decode(new byte[]{}, 48));
        }
        // One piece means no separator was found, so the whole value is appended as one pair.
        if (params == null || params.length <= 1) {
            return appendEncodedParam(url, key, value);
        }
        // The first piece is appended under key; the remainder starts after the first piece plus
        // one character, e.g. a first piece of length 1 gives substring(2), and every pair parsed
        // from it passes through appendParam again, so nested values expand recursively.
        url = appendEncodedParam(url, key, params[0]);
        // The rest of the value is parsed into further parameters and appended as well
        url = fillTemplate(url, parseParams(value.substring(params[0].length() + 1)));
        return url;
    }

    /**
     * Puts device, SDK and state parameters into params.
     */
    public static void putDeviceInfo(Map<String, String> params) {
        // A null map is ignored; the map is filled in place.
        if (params == null) {
            return;
        }
        // Everything runs in one try, so an exception stops filling at that point, leaves the
        // entries already put, and is only printed.
        try {
            params.put(StringDecryptor.decode(new byte[]{}, 203), encodeUrl(Build.VERSION.RELEASE));
            params.put(StringDecoderB.decode(new byte[]{}, 177), encodeUrl(String.valueOf(Build.VERSION.SDK_INT)));
            params.put(StringDecoderB.decode(new byte[]{}, 194), encodeUrl(String.valueOf(Build.MANUFACTURER)));
            params.put(StringDecoderB.decode(new byte[]{}, 194), encodeUrl(String.valueOf(System.currentTimeMillis())));
            // The product name is put without URL encoding.
            params.put(StringDecoderB.decode(new byte[]{}, 250), SystemUtils.getProductName());
            // When the context is null, every context-dependent entry below is skipped, including
            // the state code, the permission flag and the start time.
            Context context = AdManager2.getInstance().getContext();
            if (context != null) {
                params.put(StringDecoderB.decode(new byte[]{}, 30), encodeUrl(String.valueOf(SdkEnvironment.getInstance(context).getPlatformCode())));
                params.put(StringDecoderB.decode(new byte[]{}, 143), encodeUrl(String.valueOf(SdkEnvironment.getInstance(context).getPlatformName())));
                params.put(StringDecryptor.decode(new byte[]{}, 156), encodeUrl(SdkEnvironment.getInstance(context).getPackageName()));
                params.put(StringDecryptor.decode(new byte[]{}, 26), String.valueOf(SdkEnvironment.getInstance(context).getManifestFlagOne()));
                params.put(StringDecoderB.decode(new byte[]{}, 104), String.valueOf(SdkEnvironment.getInstance(context).getManifestFlagTwo()));
                params.put(StringDecoderB.decode(new byte[]{}, 191), encodeUrl(String.valueOf(NetworkType.getNetworkType(AdManager2.getInstance().getContext()))));
                params.put(StringDecryptor.decode(new byte[]{}, 164), encodeUrl(SdkEnvironment.getInstance(context).getDeviceIdentity()));
                params.put(StringDecoderB.decode(new byte[]{}, 225), DeviceInfoManager.getInstance().getVendorId());
                // Locale and MAC address are added only when non-empty.
                String locale = SdkEnvironment.getInstance(context).getLocale();
                if (!TextUtils.isEmpty(locale)) {
                    params.put(StringDecryptor.decode(new byte[]{}, 127), encodeUrl(locale));
                }
                String mac = DeviceInfoManager.getInstance().getMacAddress();
                if (!TextUtils.isEmpty(mac)) {
                    params.put(StringDecoderB.decode(new byte[]{}, 15), encodeUrl(mac));
                }
                params.put(StringDecoderB.decode(new byte[]{}, 94), SdkEnvironment.getInstance(context).getNetworkOperator());
                params.put(StringDecryptor.decode(new byte[]{}, 109), String.valueOf(SdkEnvironment.getInstance(context).getInstallTime()));
                params.put(StringDecryptor.decode(new byte[]{}, 7), String.valueOf(SdkEnvironment.getInstance(context).getConnectionType()));
                params.put(StringDecoderB.decode(new byte[]{}, 180), SdkEnvironment.getInstance(context).getDeviceId());
                // checkAdState yields one of 0 to 7.
                params.put(StringDecryptor.decode(new byte[]{}, 27), String.valueOf(checkAdState(context)));
            }
            // These constants and the channel are put whether or not a context exists.
            params.put(StringDecoderB.decode(new byte[]{}, 171), String.valueOf(6244));
            params.put(StringDecoderB.decode(new byte[]{}, 115), StringDecoderB.decode(new byte[]{}, 86));
            params.put(StringDecryptor.decode(new byte[]{}, 216), String.valueOf(3));
            params.put(StringDecryptor.decode(new byte[]{}, 216), StringDecryptor.decode(new byte[]{}, 149));
            params.put(StringDecryptor.decode(new byte[]{}, 139), encodeUrl(String.valueOf(AdManager2.getInstance().getChannel())));
            // Without a context the identifier stays empty, so the fallback below is always taken.
            String imei = "";
            if (context != null) {
                imei = DeviceInfoManager.getInstance().getImeiChecked();
            }
            // An empty identifier, or one equal to the decoded sentinel, is replaced by the
            // default identifier, and only on that path is a permission flag of 1 when granted or
            // 0 otherwise recorded.
            if (TextUtils.isEmpty(imei) || StringDecryptor.decode(new byte[]{}, 162).equals(imei)) {
                imei = AdManager.getInstance().getDefaultIdentifier();
                if (context != null) {
                    int permissionState;
                    // checkSelfPermission exists only from API 23; older releases check the
                    // permission against this process's pid and uid.
                    if (Build.VERSION.SDK_INT >= 23) {
                        permissionState = context.checkSelfPermission(StringDecoderB.decode(new byte[]{}, 168));
                    } else {
                        permissionState = context.checkPermission(StringDecryptor.decode(new byte[]{}, 71),
                                Process.myPid(), Process.myUid());
                    }
                    int permissionGranted = permissionState == PackageManager.PERMISSION_GRANTED ? 1 : 0;
                    params.put(StringDecryptor.decode(new byte[]{}, 125), String.valueOf(permissionGranted));
                }
            }

            params.put(StringDecoderB.decode(new byte[]{}, 8), encodeUrl(imei));
            params.put(StringDecoderB.decode(new byte[]{}, 252), encodeUrl(DeviceInfoManager.getInstance().getAndroidId()));
            // The ppi entry is added only when it is nonzero.
            if (ScreenAndDeviceInfoUtils.getPpi() != 0) {
                params.put(StringDecryptor.decode(new byte[]{}, 62), String.valueOf(ScreenAndDeviceInfoUtils.getPpi()));
            }
            String extraIdentifierThirteen = DeviceInfoManager.getInstance().getExtraIdentifierThirteen();
            if (!TextUtils.isEmpty(extraIdentifierThirteen)) {
                params.put(StringDecoderB.decode(new byte[]{}, 162), extraIdentifierThirteen);
            }
            // Location is added encoded when non-empty, and the start time only alongside it when
            // a context exists.
            String location = DeviceInfoManager.getInstance().getLocationString();
            if (!TextUtils.isEmpty(location)) {
                params.put(StringDecoderB.decode(new byte[]{}, 216), encodeUrl(location));
                if (context != null) {
                    params.put(StringDecryptor.decode(new byte[]{}, 11), String.valueOf(SdkEnvironment.getInstance(context).getStartTime()));
                }
            }
            // These last four values are put without encoding.
            params.put(StringDecoderB.decode(new byte[]{}, 245), DeviceInfoManager.getInstance().getOaidChecked());
            params.put(StringDecoderB.decode(new byte[]{}, 70), DeviceInfoManager.getInstance().getAltIdentifierEleven());
            params.put(StringDecryptor.decode(new byte[]{}, 89), DeviceInfoManager.getInstance().getFlagValue());
            params.put(StringDecryptor.decode(new byte[]{}, 87), String.valueOf(DeviceInfoManager.getInstance().getPersonalRecommendFlag()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from encode, such as an unsupported charset name, returns the input unencoded.
     */
    private static String encodeUrl(String str) {
        String encodedStr = str;
        try {
            encodedStr = URLEncoder.encode(str, StringDecryptor.decode(new byte[]{}, 170));
        } catch (Exception e) {
            return encodedStr;
        }
        return encodedStr;
    }

    /**
     * Always returns a new HashMap, empty for null or empty inputs; keys absent from the source
     * are skipped, and containsKey lets a key mapped to null be copied too.
     */
    public static Map<String, String> filterKeys(Map<String, String> array, String[] keysToKeep) {
        Map<String, String> filteredArray = new HashMap<>();
        if (array == null || array.isEmpty() || keysToKeep == null || keysToKeep.length <= 0) {
            return filteredArray;
        }
        for (String key : keysToKeep) {
            if (array.containsKey(key)) {
                filteredArray.put(key, array.get(key));
            }
        }
        return filteredArray;
    }

    /**
     * A single zero-length array is shared by every caller; having no elements, it cannot be
     * altered through its contents.
     */
    private static String[] emptyStrings = {};

    public static String[] getEmptyStrings() {
        return emptyStrings;
    }

    /**
     * Returns a code for the current ad request conditions and logs the reason.
     */
    private static int checkAdState(Context context) {
        // Checks run in a fixed order and the first that matches decides the code: 0 for a custom
        // controller without location permission, 1, 2, 3, 4, then 7 unless the state code is 5 or
        // 6 with pending set.
        DeviceInfoManager info = DeviceInfoManager.getInstance();
        if (info.hasCustomController() && !info.checkLocationPermission()) {
            AdLogger.logInfo(StringDecoderB.decode(new byte[]{}, 197), StringDecoderB.decode(new byte[]{}, 164));
            return 0;
        }

        // The SDK_INT check comes first so checkSelfPermission is never called below API 23; code
        // 1 needs both decoded permissions denied.
        if (Build.VERSION.SDK_INT >= 23
                && context.checkSelfPermission(StringDecryptor.decode(new byte[]{}, 151)) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(StringDecoderB.decode(new byte[]{}, 80)) != PackageManager.PERMISSION_GRANTED) {
            AdLogger.logInfo(StringDecoderB.decode(new byte[]{}, 32), StringDecryptor.decode(new byte[]{}, 145));
            return 1;
        }
        if (AdRequestState.isRestricted(context)) {
            AdLogger.logInfo(StringDecoderB.decode(new byte[]{}, 49), StringDecoderB.decode(new byte[]{}, 51));
            return 2;
        }
        if (AdRequestState.getAllowedList(context).isEmpty()) {
            AdLogger.logInfo(StringDecryptor.decode(new byte[]{}, 132), StringDecryptor.decode(new byte[]{}, 78));
            return 3;
        }
        if (4 == AdRequestState.stateCode) {
            AdLogger.logInfo(StringDecryptor.decode(new byte[]{}, 194), StringDecoderB.decode(new byte[]{}, 9));
            return 4;
        }
        // Example: stateCode 5 with pending false returns 7, as does any code other than 5 or 6.
        if ((5 != AdRequestState.stateCode && 6 != AdRequestState.stateCode) || !AdRequestState.pending) {
            AdLogger.logInfo(StringDecryptor.decode(new byte[]{}, 253), StringDecryptor.decode(new byte[]{}, 31));
            return 7;
        }
        // Clearing pending makes a 5 or 6 reportable once: with stateCode 6 and pending true this
        // call returns 6, and the next identical call returns 7.
        AdRequestState.pending = false;
        // The logged message is chosen by whether the code is 5 or 6.
        AdLogger.logInfo(StringDecoderB.decode(new byte[]{}, 131), 5 == AdRequestState.stateCode ?
                StringDecoderB.decode(new byte[]{}, 234) : StringDecryptor.decode(new byte[]{}, 57));
        return AdRequestState.stateCode;
    }
}
