package ad.splash;

import ad.util.CodeText;

/**
 * 开屏广告回调
 */
@SuppressWarnings("unused")
public interface SplashAdListener {
    /**
     * 广告成功加载
     */
    void onADLoaded(long expireTime);

    /**
     * 广告成功展示
     */
    void onADPresent();

    /**
     * 广告曝光
     */
    void onADExposure();

    /**
     * 广告被点击
     */
    void onADClicked();

    /**
     * 广告倒计时
     */
    void onADTick(long millisUntilFinished);

    /**
     * 广告关闭
     */
    void onADDismissed();

    /**
     * 广告加载失败
     *
     * @param errorCode 错误码
     */
    void onNoAD(CodeText errorCode);
}
