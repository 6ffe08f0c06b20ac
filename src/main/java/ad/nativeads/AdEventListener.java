package ad.nativeads;

import ad.util.CodeText;

/**
 * 广告事件监听器接口
 */
public interface AdEventListener {

    /**
     * 广告曝光
     */
    void onADExposed();

    /**
     * 广告点击
     */
    void onADClicked();

    /**
     * 广告状态变化
     */
    void onADStatusChanged();

    /**
     * 广告错误
     */
    void onADError(CodeText code);
}
