/*
 * Receives download lifecycle events. These cover start, byte and speed progress, pause toggling,
 * and the three ends: cancel, failure with a DownloadException, and finish with the file and byte
 * count.
 */
package ad.download;

import java.io.File;

public interface DownloadListener2 {

    /**
     * 下载开始
     */
    void onStart();


    /**
     * 持续下载
     */
    void onBytesUpdated(long downloadedBytes, boolean append);

    /**
     * Called on download progress change.
     */
    void onSpeedUpdate(long currentPosition, long totalSize, int speed);

    /**
     * 下载或暂停
     */
    void onPauseChanged(boolean isPaused);

    /**
     * 下载取消
     */
    void onCancel();

    /**
     * 下载失败
     */
    void onError(DownloadException exception);

    /**
     * 下载完成
     */
    void onFinished(File file, long downloadedBytes);


}
