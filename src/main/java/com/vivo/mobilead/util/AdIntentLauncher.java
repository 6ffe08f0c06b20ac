/*
 * Starts the activities an ad click can lead to and reports how each attempt ended. The targets
 * are a deep link tried on two fixed packages, an intent-scheme URL with a back-link filled in, a
 * parameterised page in a fixed package, the SDK web view activity, a generic browser-style
 * action, or an installed app's launcher. Entry points such as openAdLanding, openUrlWithBackUrl,
 * openIntentUrl and dispatchAdByType build an Intent and usually check that it resolves before
 * starting it. On failure they fall back to another route or record a failure reason. Most
 * launchers keep a reason string that starts empty and is set by each failure branch, so a single
 * report is sent at the end. The only shared state is urlMarker, set once by the static
 * initializer.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.callback.JumpCallback;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTag;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.manager.AdDownloadManager;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.network.HttpUtil;
import com.vivo.mobilead.util.event.EventDispatcher;
import com.vivo.mobilead.util.event.PreloadManager;
import com.vivo.mobilead.web.SchemeRegistry;
import com.vivo.mobilead.web.VivoADSDKWebView;
import com.nativebridge5.NativeBridge;

import app.nativebridge.Logger;
import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Static helpers with no instance state; every method takes its Context, or gets one from
 * AdManager2, and reports through AdReportHelper2, AdReportUtils and LogUtil.
 */
public class AdIntentLauncher {

    /**
     * Computed once in the static initializer; startWebViewWithType adds a boolean extra when the
     * advertiser URL contains this substring.
     */
    public static final String urlMarker;

    /**
     * Returns the installed version code of packageName, or -1 when the package is not found;
     * flags 0 asks PackageManager for no extra package details.
     */
    public static int getAppVersionCode(Context context, String packageName) {
        int versionCode = -1;

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }

            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return versionCode;
        }
    }

    /**
     * Parses json and stores the parsed object under a single fixed key in a new wrapper object.
     * If parsing fails, the warning is logged and the wrapper stays empty, so the method returns
     * the text of an empty JSON object. openDeepLinkWithParams puts this string into its parameter
     * map.
     */
    private static String wrapInJsonObject(String json) {
        JSONObject object = new JSONObject();

        try {
            object.put(StringDecoderB.decode(new byte[0], 238), new JSONObject(json));
        } catch (Exception e) {
            LogUtil.logWarn(StringDecoderB.decode(new byte[0], 208), StringDecoderB.decode(new byte[0], 46), e);
        }

        String result = object.toString();
        LogUtil.logInfo(StringDecoderB.decode(new byte[0], 24), StringDecryptor.decrypt2(new byte[0], 125) + result);
        return result;
    }

    // Tries the primary target package first and falls back to the second one.
    private static void startDeepLinkActivity(Context context, String url) throws Exception {
        Intent intent = new Intent(StringDecryptor.decrypt2(new byte[0], 221));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK
        // (268435456), since there is no calling task to join.
        if (!(context instanceof Activity)) {
            intent.setFlags(268435456);
        }

        try {
            intent.setData(Uri.parse(url));
            // Pinning the package makes the deep link open only in that app; if it has no matching
            // activity, startActivity throws ActivityNotFoundException and the catch below
            // retries.
            intent.setPackage(StringDecryptor.decrypt2(new byte[0], 176));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If the second package also fails, the exception leaves this method;
            // openUrlWithFallback catches it and tries an intent with no package.
            intent.setPackage(StringDecoderB.decode(new byte[0], 218));
            context.startActivity(intent);
        }
    }

    /**
     * Looks up the URL scheme in the shared SchemeRegistry map and returns the package registered
     * for it. Returns null when the scheme is not registered or when parsing throws, so callers
     * leave the intent's package unset in those cases.
     */
    private static String getSchemePackage(String url) {
        try {
            String scheme = Uri.parse(url).getScheme();
            HashMap<String, String> schemeMap = SchemeRegistry.schemeMap;
            return !schemeMap.containsKey(scheme) ? null : schemeMap.get(scheme);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens a fixed package with a hierarchical URI. The URI carries a fixed scheme and authority,
     * the advertiser URL, a fixed parameter pair and, when present, the download URL. The outcome
     * is reported as event type 4: status 1 after startActivity returns and status 2 if anything
     * in the block throws.
     */
    public static void openAdIntent(Context context, AdInfo adInfo, String slotId) {
        try {
            Intent intent = new Intent();
            Uri.Builder builder = (new Uri.Builder()).scheme(StringDecoderB.decode(new byte[0], 9)).authority(StringDecryptor.decrypt2(new byte[0], 118)).appendQueryParameter(StringDecoderB.decode(new byte[0], 229), adInfo.getAdvertiser()).appendQueryParameter(StringDecryptor.decrypt2(new byte[0], 103), StringDecryptor.decrypt2(new byte[0], 21));
            // An empty string stands in for missing download info, so the optional query parameter
            // below is skipped rather than added with a null value.
            String downloadUrl = adInfo.getDownloadInfo() != null ? adInfo.getDownloadInfo().getUrl2() : "";
            if (!TextUtils.isEmpty(downloadUrl)) {
                builder.appendQueryParameter(StringDecoderB.decode(new byte[0], 145), downloadUrl);
            }

            Uri uri = builder.build();
            intent.setPackage(StringDecryptor.decrypt2(new byte[0], 32));
            intent.setFlags(268435456);
            intent.setData(uri);
            context.startActivity(intent);
            AdReportHelper2.sendAdReport(adInfo, 4, 1, "", slotId);
        } catch (Exception e) {
            AdReportHelper2.sendAdReport(adInfo, 4, 2, "", slotId);
        }
    }

    /**
     * Returns true only when context is non-null, packageName is non-empty, and PackageManager
     * returns info for it; a missing package is logged and gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            PackageInfo packageInfo = null;

            try {
                PackageManager packageManager = context.getPackageManager();
                packageInfo = packageManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.logWarn(StringDecoderB.decode(new byte[0], 180), StringDecoderB.decode(new byte[0], 251) + packageName + StringDecoderB.decode(new byte[0], 110));
            }

            if (packageInfo != null) {
                installed = true;
            }
        }
        return installed;
    }

    /**
     * Uses the track text as a URL template and substitutes a placeholder with a value derived
     * from clickInfo.clickable. Track type 1 uses one placeholder and pair of values; any other
     * type replaces a different placeholder with "1" or "0". A separator and timestamp are then
     * appended, and the result is sent to a fixed package. replaceAll treats the placeholder as a
     * regular expression.
     */
    private static void openAdUrlWithMacros(Context context, AdInfo adInfo, ClickInfo clickInfo) {
        if (adInfo != null && adInfo.getTrackInfo() != null) {
            int type = -1;
            String url = adInfo.getTrackInfo().getText();
            if (adInfo.getTrackInfo() != null) {
                type = adInfo.getTrackInfo().getType();
            }

            String value;
            if (type != 1) {
                value = clickInfo.clickable ? String.valueOf(1) : String.valueOf(0);
                url = url.replaceAll(StringDecoderB.decode(new byte[0], 167), value);
            } else {
                value = clickInfo.clickable ? StringDecryptor.decrypt2(new byte[0], 119) : StringDecoderB.decode(new byte[0], 219);
                url = url.replaceAll(StringDecoderB.decode(new byte[0], 77), value);
            }

            // Appending System.currentTimeMillis() makes the launched URL differ from call to
            // call, for example a template ending in the separator followed by the current
            // millisecond count.
            url = url + StringDecryptor.decrypt2(new byte[0], 242) + System.currentTimeMillis();

            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.setFlags(268435456);
                intent.setPackage(StringDecryptor.decrypt2(new byte[0], 13));
                context.startActivity(intent);
                // Event type 2 with status 1 is reported with clickInfo.token once startActivity
                // returns without throwing.
                AdReportHelper2.sendAdReport(adInfo, 2, 1, "", clickInfo.token);
            } catch (Exception e) {
                LogUtil.logWarn(StringDecryptor.decrypt2(new byte[0], 128), StringDecryptor.decrypt2(new byte[0], 200), e);
                AdReportHelper2.sendAdReport(adInfo, 2, 2, truncateMessage(e.getMessage()), clickInfo.token);
                // On failure, the failure is reported with the truncated message, and then the
                // parameterised deep link built from the ad's download info is tried instead.
                openDeepLinkWithParams(context, adInfo, clickInfo, adInfo.getDownloadInfo());
            }

        }
    }

    // Shortens long error messages before they are reported.
    private static String truncateMessage(String message) {
        // Null and empty messages come back unchanged, as do messages of 128 characters or fewer;
        // a 200-character message becomes its first 127 characters because substring's end index
        // is exclusive.
        return !TextUtils.isEmpty(message) && message.length() > 128 ? message.substring(0, 127) : message;
    }

    /**
     * Three-step fallback. startDeepLinkActivity tries the two fixed packages; if both fail, a
     * generic action intent with no package is started on the same URL. If that also fails, the
     * click is reported with a reason that tells "no activity found" apart from other errors.
     * Success at either step sends no report.
     */
    public static void openUrlWithFallback(Context context, String url, AdInfo adInfo, int requestCode) {
        LogUtil.logInfo(StringDecryptor.decrypt2(new byte[0], 124), StringDecryptor.decrypt2(new byte[0], 167));

        try {
            startDeepLinkActivity(context, url);
        } catch (Exception e) {
            String reason;
            try {
                Intent intent = new Intent(StringDecryptor.decrypt2(new byte[0], 116));
                if (!(context instanceof Activity)) {
                    intent.setFlags(268435456);
                }

                intent.setData(Uri.parse(url));
                context.startActivity(intent);
                // Clearing the reason marks success so the early return below skips the report.
                reason = "";
            } catch (ActivityNotFoundException notFound) {
                LogUtil.logWarn(StringDecryptor.decrypt2(new byte[0], 150), StringDecryptor.decrypt2(new byte[0], 34));
                reason = StringDecryptor.decrypt2(new byte[0], 170);
            } catch (Exception browserError) {
                LogUtil.logWarn(StringDecoderB.decode(new byte[0], 138), StringDecoderB.decode(new byte[0], 66) + browserError);
                reason = StringDecryptor.decrypt2(new byte[0], 236);
            }

            if (TextUtils.isEmpty(reason)) {
                return;
            }

            AdReportUtils.reportAdClick(adInfo, reason, String.valueOf(requestCode));
        }
    }

    /**
     * Passes a null URL, so the target comes only from the ad's image info text. If that text is
     * missing, appendBackUrl returns null and openUrlWithBackUrl returns the result as
     * constructed, without reporting.
     */
    public static ActionResult openBackUrlLanding(Context context, AdInfo adInfo, BackUrlInfo backUrlInfo, int requestCode) {
        return openUrlWithBackUrl(context, null, adInfo, backUrlInfo, requestCode);
    }

    /**
     * For example, value 6 (binary 110) gives true at position 2 and false at position 1, through
     * extractBit's 1-based indexing.
     */
    public static boolean isBitSet(int value, int position) {
        return extractBit(value, position) != 0;
    }

    /**
     * Same as startWebViewWithType with the web view type fixed at 1.
     */
    public static void startWebView(Context context, AdInfo adInfo, boolean primaryFlag, boolean secondaryFlag, BackUrlInfo backUrlInfo, String slotId, int sceneCode, int requestCode, int displayMode, boolean extraFlag, String extraText, int extraCode, boolean optionFlag) {
        startWebViewWithType(context, adInfo, primaryFlag, secondaryFlag, backUrlInfo, slotId, sceneCode, requestCode, displayMode, extraFlag, extraText, extraCode, optionFlag, 1);
    }

    /**
     * Opens the SDK web view activity, passing every argument as an intent extra under its own
     * key, and the AdInfo itself as an extra. sceneCode is logged, but it is added as a string
     * extra only for ads whose source type is 9. If building or starting the intent throws, the
     * failure is logged and reported as an install event with the request code.
     */
    public static void startWebViewWithType(Context context, AdInfo adInfo, boolean primaryFlag, boolean secondaryFlag, BackUrlInfo backUrlInfo, String slotId, int sceneCode, int requestCode, int displayMode, boolean extraFlag, String extraText, int extraCode, boolean optionFlag, int webViewType) {
        LogUtil.logInfo(StringDecoderB.decode(new byte[0], 97), StringDecoderB.decode(new byte[0], 81));

        try {
            Intent intent = new Intent(context, VivoADSDKWebView.class);
            intent.putExtra(StringDecryptor.decrypt2(new byte[0], 63), adInfo);
            // The boolean extra is added only when the advertiser URL is non-null and contains
            // urlMarker.
            if (adInfo != null && adInfo.getAdvertiser() != null && adInfo.getAdvertiser().contains(urlMarker)) {
                intent.putExtra(StringDecoderB.decode(new byte[0], 242), true);
            }

            if (!(context instanceof Activity)) {
                intent.setFlags(268435456);
            }

            intent.putExtra(StringDecryptor.decrypt2(new byte[0], 142), requestCode);
            intent.putExtra(StringDecoderB.decode(new byte[0], 196), primaryFlag);
            intent.putExtra(StringDecoderB.decode(new byte[0], 232), secondaryFlag);
            intent.putExtra(StringDecryptor.decrypt2(new byte[0], 158), backUrlInfo);
            intent.putExtra(StringDecryptor.decrypt2(new byte[0], 85), displayMode);
            intent.putExtra(StringDecoderB.decode(new byte[0], 6), slotId);
            intent.putExtra(StringDecoderB.decode(new byte[0], 225), extraFlag);
            intent.putExtra(StringDecoderB.decode(new byte[0], 203), extraText);
            intent.putExtra(StringDecoderB.decode(new byte[0], 53), extraCode);
            intent.putExtra(StringDecryptor.decrypt2(new byte[0], 186), optionFlag);
            intent.putExtra(StringDecryptor.decrypt2(new byte[0], 205), webViewType);
            LogUtil.logWarn(StringDecoderB.decode(new byte[0], 195), StringDecoderB.decode(new byte[0], 249) + sceneCode);
            if (adInfo != null && adInfo.getSourceType() == 9) {
                intent.putExtra(StringDecryptor.decrypt2(new byte[0], 199), String.valueOf(sceneCode));
            }

            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.logWarn(StringDecoderB.decode(new byte[0], 42), StringDecryptor.decrypt2(new byte[0], 227), e);
            AdReportUtils.reportAdInstall(adInfo, StringDecryptor.decrypt2(new byte[0], 210), String.valueOf(requestCode));
        }
    }

    /**
     * Fills placeholders in url from backUrlInfo. It does so only when url contains a marker
     * substring and the back URL is non-empty; otherwise url is returned untouched, including
     * null. The back URL is URL-encoded, with a fixed suffix appended first when it lacks a
     * certain substring, and then substituted for its placeholder. If encoding throws, the result
     * keeps the original url, and the button-name step still runs on it.
     */
    private static String appendBackUrl(String url, BackUrlInfo backUrlInfo) {
        if (url != null && url.contains(StringDecryptor.decrypt2(new byte[0], 7)) && backUrlInfo != null && !TextUtils.isEmpty(backUrlInfo.getBackUrl())) {
            String result = url;

            try {
                String encodedBackUrl;
                if (backUrlInfo.getBackUrl().contains(StringDecoderB.decode(new byte[0], 177))) {
                    encodedBackUrl = URLEncoder.encode(backUrlInfo.getBackUrl(), StringDecoderB.decode(new byte[0], 29));
                } else {
                    encodedBackUrl = URLEncoder.encode(backUrlInfo.getBackUrl() + StringDecryptor.decrypt2(new byte[0], 206), StringDecryptor.decrypt2(new byte[0], 198));
                }

                result = url.replace(StringDecryptor.decrypt2(new byte[0], 237), encodedBackUrl);
            } catch (UnsupportedEncodingException e) {
                LogUtil.logWarn(StringDecryptor.decrypt2(new byte[0], 88), StringDecryptor.decrypt2(new byte[0], 249), e);
            }

            // The button name is cut to 10 by StringTruncator, URL-encoded and substituted only
            // when its placeholder is present and the name is non-empty; a failure here keeps the
            // back-URL substitution already made.
            if (result.contains(StringDecoderB.decode(new byte[0], 150)) && !TextUtils.isEmpty(backUrlInfo.getBtnName())) {
                try {
                    result = result.replace(StringDecoderB.decode(new byte[0], 134), URLEncoder.encode(StringTruncator.truncate(backUrlInfo.getBtnName(), 10), StringDecoderB.decode(new byte[0], 117)));
                } catch (Exception e) {
                    LogUtil.logWarn(StringDecoderB.decode(new byte[0], 210), StringDecryptor.decrypt2(new byte[0], 176), e);
                }
            }

            return result;
        } else {
            return url;
        }
    }

    /**
     * Returns true only when the screen is on and View.isShown reports the view and its ancestors
     * as visible. A null view or any exception gives false. If the PowerManager service is
     * unavailable, the screen check is skipped and only the view decides.
     */
    public static boolean isViewVisible(Context context, View view) {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(StringDecryptor.decrypt2(new byte[0], 253));
            if (powerManager != null) {
                LogUtil.logInfo(StringDecoderB.decode(new byte[0], 191), StringDecoderB.decode(new byte[0], 162) + powerManager.isScreenOn());
                if (!powerManager.isScreenOn()) {
                    return false;
                }
            }

            if (view == null) {
                return false;
            } else {
                return view.isShown();
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Joins ad id and title with a separator, Base64-encodes the text, URL-encodes that, and
     * stores it as one string extra; does nothing when adInfo is null.
     */
    public static void putAdExtras(Intent intent, AdInfo adInfo) {
        if (adInfo != null) {
            String adId = adInfo.getAdId();
            String separator = StringDecryptor.decrypt2(new byte[0], 251);
            String title = adInfo.getTitle();
            intent.putExtra(StringDecryptor.decrypt2(new byte[0], 123), HttpUtil.urlEncode(HttpUtil.base64Encode(adId + separator + title)));
        }
    }

    /**
     * Starts the launcher activity of packageName. A value fetched through NativeBridge decides
     * whether the launch intent is wrapped in a chooser with an empty title or started directly.
     * An event is reported for each of three outcomes: started, start threw, and no launch intent.
     * The two failure outcomes also set a reason that is reported as a skip with requestId.
     */
    public static void launchAppWithCallback(Context context, String packageName, AdInfo adInfo, String reportType, String reportScene, String requestId) {
        PackageManager packageManager = context.getPackageManager();
        String reason = "";
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            try {
                String nativeValue = NativeBridge.callNative(StringDecryptor.decrypt2(new byte[0], 128));
                Logger.logVerbose(StringDecoderB.decode(new byte[0], 128), StringDecryptor.decrypt2(new byte[0], 148) + nativeValue);
                // When the native value matches the decoded constant, the system chooser is shown
                // instead of starting the app directly.
                if (StringDecoderB.decode(new byte[0], 93).equals(nativeValue)) {
                    context.startActivity(Intent.createChooser(launchIntent, ""));
                } else {
                    context.startActivity(launchIntent);
                }

                AdReportHelper2.reportAdEvent(adInfo, reportType, reportScene, StringDecryptor.decrypt2(new byte[0], 154), requestId);
            } catch (Exception e) {
                LogUtil.logWarn(StringDecryptor.decrypt2(new byte[0], 35), "" + e.getMessage());
                AdReportHelper2.reportAdEvent(adInfo, reportType, reportScene, StringDecryptor.decrypt2(new byte[0], 58), requestId);
                reason = StringDecryptor.decrypt2(new byte[0], 156);
            }
        } else {
            AdReportHelper2.reportAdEvent(adInfo, reportType, reportScene, StringDecryptor.decrypt2(new byte[0], 198), requestId);
            LogUtil.logWarn(StringDecoderB.decode(new byte[0], 235), StringDecryptor.decrypt2(new byte[0], 23) + packageName);
            reason = StringDecryptor.decrypt2(new byte[0], 85);
        }

        if (!TextUtils.isEmpty(reason)) {
            AdReportUtils.reportAdSkip(adInfo, reason, String.valueOf(requestId));
        }

    }

    /**
     * Uses the Context held by the AdManager2 singleton. It does nothing when that context is
     * null, the name is empty, the package has no launcher activity, or startActivity throws.
     */
    public static void launchAppByPackage(String packageName) {
        if (AdManager2.getInstance().getContext() != null && !TextUtils.isEmpty(packageName)) {
            try {
                Context context = AdManager2.getInstance().getContext();
                PackageManager packageManager = context.getPackageManager();
                Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                if (launchIntent == null) {
                    return;
                }

                context.startActivity(launchIntent);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Requires both adInfo and its download info. Non-empty track text takes the macro URL path,
     * which itself falls back to openDeepLinkWithParams on failure; otherwise the parameterised
     * deep link is tried directly.
     */
    public static void openAdLanding(Context context, AdInfo adInfo, ClickInfo clickInfo) {
        if (adInfo != null && adInfo.getDownloadInfo() != null) {
            AppInfo appInfo = adInfo.getDownloadInfo();
            if (adInfo.getTrackInfo() != null && !TextUtils.isEmpty(adInfo.getTrackInfo().getText())) {
                openAdUrlWithMacros(context, adInfo, clickInfo);
            } else {
                openDeepLinkWithParams(context, adInfo, clickInfo, appInfo);
            }
        }
    }

    /**
     * Sends a fixed package a URI carrying appInfo.getUrl() as a query parameter, plus a HashMap
     * extra of app, timing and source fields. If a fixed package is not installed, or the intent
     * cannot be resolved or throws, it falls back to dispatchAdByType. The resolve and throw
     * failures are also reported as a show event with their reason. On success with a non-empty
     * getTicket value, the ticket is activated through EventDispatcher and, in cache mode 1, first
     * registered with the download and preload managers.
     */
    private static void openDeepLinkWithParams(Context context, AdInfo adInfo, ClickInfo clickInfo, AppInfo appInfo) {
        if (appInfo != null && adInfo != null) {
            String reason = "";
            if (!isPackageInstalled(context, StringDecryptor.decrypt2(new byte[0], 16))) {
                // Fallback arguments: no primary flag, no back URL, the click token as slot id,
                // scene code -1, the click scene type as request code, and display mode 1.
                dispatchAdByType(context, adInfo, false, null, clickInfo.token, -1, clickInfo.sceneType, 1);
            } else {
                String packageName = appInfo.getUrl();

                try {
                    Intent intent = new Intent();
                    Uri uri = (new Uri.Builder()).scheme(StringDecryptor.decrypt2(new byte[0], 56)).authority(StringDecryptor.decrypt2(new byte[0], 182)).appendQueryParameter(StringDecoderB.decode(new byte[0], 184), packageName).build();
                    intent.setPackage(StringDecoderB.decode(new byte[0], 13));
                    intent.setFlags(268435456);
                    intent.setData(uri);
                    // The raw HashMap is Serializable, so putExtra below stores it as a single
                    // Serializable extra.
                    HashMap params = new HashMap();
                    params.put(StringDecryptor.decrypt2(new byte[0], 211), String.valueOf(appInfo.getTitle2()));
                    params.put(StringDecryptor.decrypt2(new byte[0], 152), Boolean.toString(true));
                    params.put(StringDecoderB.decode(new byte[0], 159), StringDecryptor.decrypt2(new byte[0], 223));
                    params.put(StringDecryptor.decrypt2(new byte[0], 29), String.valueOf(6244));
                    params.put(StringDecoderB.decode(new byte[0], 194), clickInfo.source);
                    if (!TextUtils.isEmpty(appInfo.getAppName())) {
                        params.put(StringDecoderB.decode(new byte[0], 227), appInfo.getAppName());
                    }

                    params.put(StringDecryptor.decrypt2(new byte[0], 177), wrapInJsonObject(appInfo.getDescription()));
                    params.put(StringDecryptor.decrypt2(new byte[0], 17), appInfo.getUrl2());
                    // One timestamp is read once and stored under two keys, so both carry the same
                    // millisecond value.
                    long currentTimeMillis = System.currentTimeMillis();
                    params.put(StringDecoderB.decode(new byte[0], 189), String.valueOf(currentTimeMillis));
                    params.put(StringDecoderB.decode(new byte[0], 75), String.valueOf(currentTimeMillis));
                    String ticket = adInfo.getTicket();
                    if (!TextUtils.isEmpty(ticket)) {
                        params.put(StringDecoderB.decode(new byte[0], 120), ticket);
                    }

                    intent.putExtra(StringDecryptor.decrypt2(new byte[0], 133), params);
                    // Resolving first turns a missing handler into the fallback branch instead of
                    // an ActivityNotFoundException from startActivity.
                    if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                        context.startActivity(intent);
                        AdReportHelper2.sendAdReport(adInfo, 1, 1, reason, clickInfo.token);
                        if (!TextUtils.isEmpty(ticket)) {
                            // Registration with AdDownloadManager and the preload refresh happen
                            // only when the play config exists and its cache mode is 1; activation
                            // below happens for any non-empty ticket.
                            if (adInfo.getPlayConfig() != null && adInfo.getPlayConfig().getCacheMode() == 1) {
                                AdDownloadManager.getInstance().register(adInfo, ticket, packageName);
                                PreloadManager.getInstance().refresh();
                            }

                            EventDispatcher.getInstance().activate(ticket);
                        }
                    } else {
                        reason = StringDecryptor.decrypt2(new byte[0], 178);
                        dispatchAdByType(context, adInfo, false, null, clickInfo.token, -1, clickInfo.sceneType, 1);
                    }
                } catch (Exception e) {
                    LogUtil.logWarn(StringDecryptor.decrypt2(new byte[0], 206), StringDecryptor.decrypt2(new byte[0], 160), e);
                    reason = StringDecryptor.decrypt2(new byte[0], 233);
                    dispatchAdByType(context, adInfo, false, null, clickInfo.token, -1, clickInfo.sceneType, 1);
                }

                // Reason is still empty after a successful start, and also when the exception
                // path's fallback ran; only the two failure branches above set it.
                if (TextUtils.isEmpty(reason)) {
                    return;
                }

                AdReportUtils.reportAdShow(adInfo, reason, String.valueOf(clickInfo.sceneType));
            }

        }
    }

    /**
     * Starts an action intent on a fixed prefix plus path and returns true if startActivity did
     * not throw. On failure it returns false and reports event type 1 with status 2 and the
     * truncated message; success is not reported here.
     */
    public static boolean openSchemeUrl(Context context, AdInfo adInfo, String path, String slotId) {
        try {
            Intent intent = new Intent(StringDecryptor.decrypt2(new byte[0], 0), Uri.parse(StringDecoderB.decode(new byte[0], 230) + path));
            intent.setFlags(268435456);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            String message = truncateMessage(e.getMessage());
            AdReportHelper2.sendAdReport(adInfo, 1, 2, message, slotId);
            return false;
        }
    }

    /**
     * Routes by the ad's action type: 1 opens the SDK web view with the given flags and defaults
     * for the extra options, 2 opens the advertiser URL through openUrlWithFallback, and any other
     * value is reported as an install event. adInfo must be non-null, since it is read before the
     * switch.
     */
    public static void dispatchAdByType(Context context, AdInfo adInfo, boolean primaryFlag, BackUrlInfo backUrlInfo, String slotId, int sceneCode, int requestCode, int displayMode) {
        LogUtil.logInfo(StringDecoderB.decode(new byte[0], 99), StringDecryptor.decrypt2(new byte[0], 136) + adInfo.getActionType());
        int landingType = adInfo.getActionType();
        switch (landingType) {
            case 1:
                startWebView(context, adInfo, primaryFlag, false, backUrlInfo, slotId, sceneCode, requestCode, displayMode, false, "", -1, false);
                break;
            case 2:
                openUrlWithFallback(context, adInfo.getAdvertiser(), adInfo, requestCode);
                break;
            default:
                AdReportUtils.reportAdInstall(adInfo, StringDecryptor.decrypt2(new byte[0], 140), String.valueOf(requestCode));
        }

    }

    /**
     * Callback counterpart of openUrlWithBackUrl. It reads the URL from the ad's image info, fills
     * in the back link, parses it as an intent-scheme URI and launches it from an Activity. Error
     * codes passed to callback.onError are: 1 unparsable URL, 2 unresolvable but the ad's package
     * is installed, 3 unresolvable and not installed, 6 no scheme or host, 5 startActivityIfNeeded
     * returned false, and 4 the start threw. Any failure reason is also sent through
     * reportAdError.
     */
    public static void openIntentUrl(Context context, AdInfo adInfo, BackUrlInfo backUrlInfo, JumpCallback callback, int requestCode) {
        AdTag adTag = adInfo.getImageInfo();
        String url = appendBackUrl(adTag.getText(), backUrlInfo);
        Intent intent = null;

        String reason;
        try {
            // Flag 1 is Intent.URI_INTENT_SCHEME, so an "intent:" URL is turned back into its
            // action, data, package and extras.
            intent = Intent.parseUri(url, 1);
            intent.addCategory(StringDecoderB.decode(new byte[0], 53));
            // Clearing selector and component stops the parsed URL from naming an explicit target,
            // so resolution depends on action, category, data and package.
            intent.setSelector(null);
            intent.setComponent(null);
            reason = "";
        } catch (URISyntaxException e) {
            LogUtil.logWarn(StringDecryptor.decrypt2(new byte[0], 184), StringDecoderB.decode(new byte[0], 148), e);
            callback.onError(1, StringDecoderB.decode(new byte[0], 215));
            reason = StringDecoderB.decode(new byte[0], 173);
        }

        if (intent != null) {
            String nativeValue = NativeBridge.callNative(StringDecryptor.decrypt2(new byte[0], 51));
            Logger.logVerbose(StringDecoderB.decode(new byte[0], 83), StringDecoderB.decode(new byte[0], 246) + nativeValue);
            // When the native value matches, the intent is wrapped in a chooser, and the resolve
            // check below then applies to the chooser intent.
            if (StringDecoderB.decode(new byte[0], 50).equals(nativeValue)) {
                intent = Intent.createChooser(intent, "");
            }

            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                Uri data = intent.getData();
                String scheme = "";
                String host = "";
                if (data != null) {
                    scheme = data.getScheme();
                    host = data.getHost();
                }

                // Both scheme and host are needed to tell "app present but no handler" from "app
                // missing"; otherwise the URL itself is treated as invalid, with code 6.
                if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                    if (isPackageInstalled(context, AdInfoUtils.getPackageName(adInfo))) {
                        callback.onError(2, StringDecoderB.decode(new byte[0], 84));
                        reason = StringDecryptor.decrypt2(new byte[0], 127);
                    } else {
                        callback.onError(3, StringDecryptor.decrypt2(new byte[0], 120));
                        reason = StringDecryptor.decrypt2(new byte[0], 199);
                    }
                } else {
                    callback.onError(6, StringDecryptor.decrypt2(new byte[0], 96));
                    reason = StringDecryptor.decrypt2(new byte[0], 219);
                }

                LogUtil.logInfo(StringDecryptor.decrypt2(new byte[0], 186), StringDecoderB.decode(new byte[0], 240));
            } else {
                // The registry lookup uses the URL string, not the parsed intent; a registered
                // scheme pins the intent to that package.
                String schemePackage = getSchemePackage(url);
                if (intent != null && !TextUtils.isEmpty(schemePackage)) {
                    intent.setPackage(schemePackage);
                }

                putAdExtras(intent, adInfo);
                // setFlags replaces any flags parsed from the URL with FLAG_ACTIVITY_NEW_TASK
                // alone.
                intent.setFlags(268435456);
                LogUtil.logInfo(StringDecryptor.decrypt2(new byte[0], 94), StringDecryptor.decrypt2(new byte[0], 181));

                try {
                    // The cast requires an Activity context; any other context throws
                    // ClassCastException and lands in the code 4 branch. startActivityIfNeeded
                    // returns false when the calling activity itself would handle the intent.
                    if (((Activity) context).startActivityIfNeeded(intent, -1)) {
                        callback.onSuccess();
                    } else {
                        callback.onError(5, StringDecryptor.decrypt2(new byte[0], 19));
                        reason = StringDecoderB.decode(new byte[0], 208);
                        LogUtil.logWarn(StringDecryptor.decrypt2(new byte[0], 1), StringDecoderB.decode(new byte[0], 112));
                    }
                } catch (Exception e) {
                    callback.onError(4, StringDecoderB.decode(new byte[0], 123));
                    reason = StringDecryptor.decrypt2(new byte[0], 238);
                    LogUtil.logWarn(StringDecryptor.decrypt2(new byte[0], 184), StringDecoderB.decode(new byte[0], 163), e);
                }
            }
        }

        if (!TextUtils.isEmpty(reason)) {
            AdReportUtils.reportAdError(adInfo, reason, String.valueOf(requestCode));
        }
    }

    /**
     * Requires a non-empty advertiser URL, else returns code 6 at once. The URL-encoded advertiser
     * URL is appended to a fixed prefix and passed to openUrlWithBackUrl, where non-empty image
     * info text still takes precedence. An exception leaves the freshly constructed result.
     */
    public static ActionResult openAdUrlResult(Context context, AdInfo adInfo, BackUrlInfo backUrlInfo, int requestCode) {
        ActionResult result = new ActionResult();
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getAdvertiser())) {
            try {
                String prefix = StringDecryptor.decrypt2(new byte[0], 175);
                String url = prefix.concat(URLEncoder.encode(adInfo.getAdvertiser(), StringDecryptor.decrypt2(new byte[0], 155)));
                result = openUrlWithBackUrl(context, url, adInfo, backUrlInfo, requestCode);
            } catch (Exception e) {
            }

            return result;
        } else {
            result.success = false;
            result.code = 6;
            result.message = StringDecoderB.decode(new byte[0], 126);
            return result;
        }
    }

    /**
     * Launches the ad's intent-scheme URL, preferring image info text over the url argument, and
     * describes the outcome in an ActionResult. The codes match openIntentUrl's, but nothing is
     * called back. A successful start leaves the result as constructed. adInfo must be non-null
     * because its image info is read first.
     */
    public static ActionResult openUrlWithBackUrl(Context context, String url, AdInfo adInfo, BackUrlInfo backUrlInfo, int requestCode) {
        AdTag adTag;
        if ((adTag = adInfo.getImageInfo()) != null && !TextUtils.isEmpty(adTag.getText())) {
            url = adTag.getText();
        }

        url = appendBackUrl(url, backUrlInfo);
        String reason = "";
        Intent intent = null;
        ActionResult result = new ActionResult();

        try {
            // A null or otherwise unusable URL that throws something other than URISyntaxException
            // is swallowed by the generic catch, leaving intent null and reason empty, so nothing
            // is reported.
            intent = Intent.parseUri(url, 1);
            intent.addCategory(StringDecryptor.decrypt2(new byte[0], 168));
            intent.setSelector(null);
            intent.setComponent(null);
        } catch (URISyntaxException e) {
            LogUtil.logWarn(StringDecryptor.decrypt2(new byte[0], 192), StringDecoderB.decode(new byte[0], 127), e);
            reason = StringDecoderB.decode(new byte[0], 181);
            result.success = false;
            result.code = 6;
            result.message = StringDecryptor.decrypt2(new byte[0], 147);
        } catch (Exception e) {
        }

        if (intent != null) {
            // An unresolvable intent is classified by scheme and host and by whether the ad's
            // package is installed, exactly as in openIntentUrl.
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                LogUtil.logInfo(StringDecoderB.decode(new byte[0], 1), StringDecoderB.decode(new byte[0], 22));
                result.success = false;
                String scheme = "";
                String host = "";
                Uri data;
                if ((data = intent.getData()) != null) {
                    scheme = data.getScheme();
                    host = data.getHost();
                }

                if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                    if (isPackageInstalled(context, AdInfoUtils.getPackageName(adInfo))) {
                        result.code = 2;
                        result.message = StringDecryptor.decrypt2(new byte[0], 150);
                        reason = StringDecoderB.decode(new byte[0], 26);
                    } else {
                        result.code = 3;
                        result.message = StringDecoderB.decode(new byte[0], 134);
                        reason = StringDecoderB.decode(new byte[0], 69);
                    }
                } else {
                    result.code = 6;
                    result.message = StringDecoderB.decode(new byte[0], 234);
                    reason = StringDecoderB.decode(new byte[0], 95);
                }
            } else {
                String schemePackage = getSchemePackage(url);
                if (!TextUtils.isEmpty(schemePackage)) {
                    intent.setPackage(schemePackage);
                }

                putAdExtras(intent, adInfo);
                intent.setFlags(268435456);
                LogUtil.logInfo(StringDecoderB.decode(new byte[0], 69), StringDecryptor.decrypt2(new byte[0], 181));

                try {
                    // As in openIntentUrl, a non-Activity context fails the cast and sets code 4;
                    // a false return from startActivityIfNeeded sets code 5.
                    if (!((Activity) context).startActivityIfNeeded(intent, -1)) {
                        result.success = false;
                        result.code = 5;
                        result.message = StringDecryptor.decrypt2(new byte[0], 62);
                        reason = StringDecoderB.decode(new byte[0], 113);
                        LogUtil.logWarn(StringDecryptor.decrypt2(new byte[0], 143), StringDecoderB.decode(new byte[0], 123));
                    }
                } catch (Exception e) {
                    result.success = false;
                    result.code = 4;
                    result.message = StringDecryptor.decrypt2(new byte[0], 87);
                    reason = StringDecoderB.decode(new byte[0], 209);
                    LogUtil.logWarn(StringDecoderB.decode(new byte[0], 57), StringDecryptor.decrypt2(new byte[0], 97), e);
                }
            }
        }

        if (!TextUtils.isEmpty(reason)) {
            AdReportUtils.reportAdError(adInfo, reason, String.valueOf(requestCode));
        }

        return result;
    }

    // Returns the bit at the given 1-based position.
    public static int extractBit(int value, int position) {
        // Subtraction binds before the shift and the shift before the mask, so this is (value >>
        // (position - 1)) & 1; for example, value 5 (binary 101) at position 3 gives 5 >> 2 = 1,
        // then 1 & 1 = 1.
        return value >> position - 1 & 1;
    }

    static {
        // Runs once when the class loads, before any method can read urlMarker: a decoded string
        // with one substring replaced by another.
        urlMarker = StringDecoderB.decode(new byte[0], 26).replace(StringDecoderB.decode(new byte[0], 140), StringDecryptor.decrypt2(new byte[0], 184));
    }
}
