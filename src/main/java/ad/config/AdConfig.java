/*
 * Exposes class names of the SDK's ad activities and download service as strings. Three getters
 * prefer a non-empty AppConfig value over the class name.
 */
package ad.config;

import app.config.AppConfig;

import android.text.TextUtils;

import com.qq.e.ads.ADActivity;
import com.qq.e.ads.LandscapeADActivity;
import com.qq.e.ads.PortraitADActivity;
import com.qq.e.ads.RewardvideoLandscapeADActivity;
import com.qq.e.ads.RewardvideoPortraitADActivity;
import com.qq.e.comm.DownloadService;

public class AdConfig {

    public static final String downloadServiceName = DownloadService.class.getName();

    public static final String adActivityName = ADActivity.class.getName();
    public static final String portraitActivityName = PortraitADActivity.class.getName();
    public static final String rewardPortraitActivityName = RewardvideoPortraitADActivity.class.getName();

    public static final String landscapeActivityName = LandscapeADActivity.class.getName();
    public static final String rewardLandscapeActivityName = RewardvideoLandscapeADActivity.class.getName();

    /**
     * Returns AppConfig's device id when non-empty. For null or "" it returns the portrait
     * activity's class name.
     */
    public static String getPortraitActivityName() {
        String deviceId = AppConfig.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) return deviceId;

        return portraitActivityName;
    }

    public static String getDownloadServiceName() {
        return downloadServiceName;
    }

    public static String getEmptyName() {
        return "";
    }

    /**
     * Returns AppConfig's app id when non-empty, otherwise ADActivity's class name.
     */
    public static String getAdActivityName() {
        String appId = AppConfig.getAppId();
        if (!TextUtils.isEmpty(appId)) return appId;

        return adActivityName;
    }


    /**
     * Returns AppConfig's channel when non-empty, otherwise the landscape activity's class name.
     */
    public static String getLandscapeActivityName() {
        String channels = AppConfig.getChannel();
        if (!TextUtils.isEmpty(channels)) {
            return channels;
        }
        return landscapeActivityName;
    }

}
