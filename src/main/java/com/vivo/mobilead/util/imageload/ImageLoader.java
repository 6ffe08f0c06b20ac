/*
 * Singleton entry point for image loading. load rejects an empty source by posting a failure
 * callback; otherwise it hands the work to a LoadTask on the pool. The static tasks map, keyed by
 * source, lets LoadTask find a download already registered. The dedicated HandlerThread gives
 * LoadTask a single queue for posting its follow-up runnables.
 */
package com.vivo.mobilead.util.imageload;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.MainThreadPoster;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.imageload.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

import app.decode.StringDecryptor;

public class ImageLoader {
    private static volatile ImageLoader instance;
    // 下载任务
    private static ConcurrentHashMap<String, ImageFetchTask> tasks = new ConcurrentHashMap<>();
    private Handler handler;
    /**
     * Started in the constructor before the Handler is built, because getLooper only returns the
     * looper of a thread that is running.
     */
    private HandlerThread workerThread = new HandlerThread(StringDecryptor.decrypt2(new byte[]{}, 195));

    private ImageLoader() {
        workerThread.start();
        handler = new Handler(workerThread.getLooper());
    }

    public static ConcurrentHashMap getTasks() {
        return tasks;
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads without locking on every call.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }

        return instance;
    }

    public static Handler getHandler(ImageLoader loader) {
        return loader.handler;
    }

    public void load(String source) {
        this.load(source, (ImageCallback) null);
    }

    public void load(final String source, final ImageCallback callback) {
        if (TextUtils.isEmpty(source)) {
            // 通知UI线程
            MainThreadPoster.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        // Posted even though no work runs, so the failure always arrives on the
                        // main thread; with a null callback nothing happens.
                        callback.onFailed(new VivoAdError(StringDecryptor.decrypt2(new byte[]{}, 63), 40219));
                    }

                }
            });
        } else {
            TaskExecutor.executeOnPool(new LoadTask(this, source, callback));
        }
    }
}
