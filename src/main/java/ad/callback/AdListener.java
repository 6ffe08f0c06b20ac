/*
 * Callback contract for one ad's lifecycle, including video caching, completion, errors and
 * rewards. AdLoaderWrapper's adapter drives it from numeric status events.
 */
package ad.callback;

import java.util.Map;

import ad.util.CodeText;

public interface AdListener {
    /**
     * 在广告加载完成时触发本回调。
     */
    void onADLoad();

    /**
     * 在广告展示时触发本回调。 *
     */
    void onADShow();

    /**
     * 在广告曝光时触发本回调。 *
     */
    void onADExpose();

    /**
     * 在广告产生点击行为时触发本回调。 *
     */
    void onADClick();

    /**
     * 在广告被关闭时触发本回调。 *
     */
    void onADClose();

    void onVideoCached();

    void onVideoComplete();

    void onError(CodeText CodeText);

    /**
     * The map always holds "transId" (a String) and holds "rewardAction" (an Integer) only when
     * the event carried one.
     */
    void onReward(Map<String, Object> event);

}
