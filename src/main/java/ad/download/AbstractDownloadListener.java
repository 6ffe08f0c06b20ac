/*
 * No-op base for DownloadListener2. Subclasses override only the callbacks they need, but must
 * still implement onError and onFinished.
 */
package ad.download;

public abstract class AbstractDownloadListener implements DownloadListener2 {

    /**
     * 下载开始
     */
    @Override
    public void onStart() {

    }

    /**
     * 持续下载
     */
    @Override
    public void onBytesUpdated(long downloadedBytes, boolean append) {

    }

    /**
     * Called on download progress change.
     */
    @Override
    public void onSpeedUpdate(long currentPosition, long totalSize, int speed) {

    }

    /**
     * 下载或暂停
     */
    @Override
    public void onPauseChanged(boolean isPaused) {

    }

    @Override
    public void onCancel() {

    }

}
