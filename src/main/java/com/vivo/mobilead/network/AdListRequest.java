/*
 * Builds the parameter map for one ad-list request from the caller's arguments plus device, screen
 * and channel data, then wraps it in a SignedRequest bound to an AdListParser. All parameter
 * gathering happens in the constructor, so the values sent are the ones read at construction time.
 * call runs the request through HttpRequestTask. It passes the resulting list to onSuccess and
 * also returns it, while a RequestException becomes an onError callback and a null result.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.deviceid.IdResolver;
import com.vivo.ad.model.ScreenSize;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdInfoManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.AdCommonUtils;
import com.vivo.mobilead.util.DeviceInfoManager;
import com.vivo.mobilead.util.ScreenAndDeviceInfoUtils;
import com.vivo.mobilead.util.SdCardConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

/**
 * Describe: 实际进行广告网络请求的执行类
 * Usage:整合请求参数并进行请求，返回结果回调
 */

public class AdListRequest implements Callable<List<com.vivo.ad.model.AdInfo>> {
    private SignedRequest request;// 请求对象
    private AdRequestListener listener;// 结果回调

    public AdListRequest(String adspaceid, String pkgName, int count, int chanOrShutScreenOrientation, int adItemCount, int cutoutHeight, int sequence, String splashDownloadType, Map<String, String> channelMap, HashMap<String, String> reqJson, AdRequestListener listener, int custConfigVersion, int adpsCount, String adsource, String img_infos, int netType, int version) {

        this.listener = listener;

        AdCommonUtils.getAdTypeLabel(count);
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoderB.decode(new byte[]{}, 236), adspaceid);
        params.put(StringDecoderB.decode(new byte[]{}, 109), adsource);

        // Channel entries go in before the fixed keys below, so a channel entry sharing a key with
        // a later put is overwritten.
        if (channelMap != null) {
            params.putAll(channelMap);
        }

        // -1 marks an absent count, so the key is left out instead of being sent as -1.
        if (adpsCount != -1) {
            params.put(StringDecryptor.decrypt2(new byte[]{}, 201), String.valueOf(adpsCount));
        }

        if (!TextUtils.isEmpty(img_infos)) {
            params.put(StringDecoderB.decode(new byte[]{}, 53), img_infos);
        }

        // A net type of 0 is not sent at all.
        if (netType != 0) {
            params.put(StringDecryptor.decrypt2(new byte[]{}, 180), String.valueOf(netType));
        }
        params.put(StringDecoderB.decode(new byte[]{}, 86), String.valueOf(version));

        // A null or empty package name is sent as an empty string.
        String pkgNameStr = TextUtils.isEmpty(pkgName) ? "" : pkgName;

        // count selects the extra keys. 1 and any unlisted value take the default branch, which
        // sends the current screen orientation; for example, count 3 behaves like 1.
        switch (count) {
            case 1:
            default:
                params.put(StringDecryptor.decrypt2(new byte[]{}, 169), String.valueOf(AdCommonUtils.getScreenOrientation()));
                break;
            case 2:

                // Stored direction preference, which is 1 when nothing has been saved.
                int adPlaceDirection = AdManager.getPreferences().getInt(StringDecryptor.decrypt2(new byte[]{}, 71), 1);
                params.put(StringDecoderB.decode(new byte[]{}, 69), String.valueOf(adPlaceDirection));
                params.put(StringDecryptor.decrypt2(new byte[]{}, 165), StringDecryptor.decrypt2(new byte[]{}, 230));
                break;
            case 4:
                params.put(StringDecoderB.decode(new byte[]{}, 180), String.valueOf(chanOrShutScreenOrientation));
                break;
            case 5:
                params.put(StringDecryptor.decrypt2(new byte[]{}, 175), String.valueOf(custConfigVersion));
        }
        params.put(StringDecryptor.decrypt2(new byte[]{}, 161), String.valueOf(AdCommonUtils.getScreenOrientation()));
        params.put(StringDecryptor.decrypt2(new byte[]{}, 93), String.valueOf(adItemCount));
        params.put(StringDecryptor.decrypt2(new byte[]{}, 55), pkgNameStr);
        // 自定义参数转为字符串后编码再加入
        String reqBase64Json = HttpUtil.mapToJson(reqJson);
        if (!TextUtils.isEmpty(reqBase64Json)) {
            String base64Json = HttpUtil.base64Encode(reqBase64Json);
            params.put(StringDecoderB.decode(new byte[]{}, 16), base64Json);
        }
        params.put(StringDecryptor.decrypt2(new byte[]{}, 246), DeviceInfoManager.getInstance().getExtraIdentifierTwelve());
        // The storage path for this count is added only when SystemUtils.isVivoPhone holds and the
        // app list permission check passes.
        if (SystemUtils.isVivoPhone() && DeviceInfoManager.getInstance().checkAppListPermission()) {
            params.put(StringDecryptor.decrypt2(new byte[]{}, 43), SdCardConfig.getInstance().getPath(count));
        }

        // Without a context, both the screen size and the resolved id are skipped.
        Context context = AdManager2.getInstance().getContext();
        // 携带屏幕宽、高和设备标识
        if (context != null) {
            ScreenSize screenSize = AdInfoManager.getInstance().getScreenSize(context);
            if (screenSize != null) {
                int screenWidth = screenSize.getWidth();
                int screenHeight = screenSize.getHeight();
                params.put(StringDecryptor.decrypt2(new byte[]{}, 76), String.valueOf(screenWidth));
                params.put(StringDecoderB.decode(new byte[]{}, 125), String.valueOf(screenHeight));
            }
            if (SystemUtils.isVivoPhone()) {
                String uuid = IdResolver.resolveId(context, null);
                params.put(StringDecoderB.decode(new byte[]{}, 211), uuid);
            }
        }
        // Cutout height is sent only for the combination adItemCount 2 with count 5.
        if (2 == adItemCount && 5 == count) {
            params.put(StringDecryptor.decrypt2(new byte[]{}, 152), String.valueOf(cutoutHeight));
        }
        String channel = AdManager2.getInstance().getChannel();
        params.put(StringDecoderB.decode(new byte[]{}, 149), channel);
        String adsseq = String.valueOf(sequence);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 236), adsseq);
        String systemPropertyValue = ScreenAndDeviceInfoUtils.getReflectedString();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 235), systemPropertyValue);
        // 构建基础请求
        this.request = new SignedRequest(2, AdUrls.AD_REQUEST_URL, params, null, new AdListParser(count, custConfigVersion));
    }

    @Override
    public List<com.vivo.ad.model.AdInfo> call() throws Exception {
        HttpRequestTask task = new HttpRequestTask(request);
        List<com.vivo.ad.model.AdInfo> result = null;

        try {
            // The unchecked cast relies on the parser producing a List of AdInfo.
            result = (List<com.vivo.ad.model.AdInfo>) task.request();
            if (null != listener) {
                listener.onSuccess(result);
            }
        } catch (RequestException exception) {
            if (null != listener) {
                listener.onError(exception.getErrorCode(), exception.getErrorMsg());
            }
        }

        return result;
    }
}
