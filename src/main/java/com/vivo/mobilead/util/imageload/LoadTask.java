/*
 * Background step behind ImageLoader.load. It first tries the disk cache and, on a hit, posts a
 * Delivery to the main thread. On a miss, if a download for the same source is already registered,
 * it posts a Cached runnable to the loader's handler. Otherwise it starts an ImageFetchTask,
 * registers it in the shared map, blocks for the result and delivers it, then posts Finished.
 */
package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.ImageResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.MainThreadPoster;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.imageload.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.decode.StringDecoderB;

class LoadTask extends SafeRunnable {
    final ImageLoader loader;
    final String source;
    final ImageCallback callback;

    @Override
    public void safelyRun() {
        String source2 = this.source;
        Bitmap bitmap = null;
        byte[] data = null;
        // ImageLoader.load creates a LoadTask only after rejecting an empty source, so on that
        // path source is non-null here.
        boolean loadAsFile = source2.endsWith(StringDecoderB.decode(new byte[]{}, 248));
        File file = null;
        if (loadAsFile) {
            if (Build.VERSION.SDK_INT >= 28) {
                file = DiskCache.getInstance().getCachedFile(this.source);
            }
            data = DiskCache.getInstance().getBytes(this.source);
        } else {
            bitmap = DiskCache.getInstance().getBitmap(this.source);
        }
        // A cache hit in any of the three forms skips the network. For example, a file source on
        // API 27 with cached bytes is delivered with a null File.
        if (bitmap == null && data == null && file == null) {
            // 没有缓存需要从网络加载
            ImageFetchTask task = (ImageFetchTask) ImageLoader.getTasks().get(this.source);
            // 正在从网络背加载
            if (task != null && this.callback != null) {
                ImageLoader.getHandler(this.loader).post(new Cached(this));
            } else {

                ImageFetchTask fetchTask = (new ImageFetchTask.Builder(this.source)).setListener(this.callback).build();
                ImageLoader.getTasks().put(this.source, fetchTask);
                // 从网络下载
                Future<ImageResult> future = TaskExecutor.submitCallable(fetchTask);

                try {
                    // 阻塞等待下载
                    ImageResult result = (ImageResult) future.get(10000L, TimeUnit.MILLISECONDS);
                    if (result.error == null) {
                        // The delivery form is picked by a second suffix check on the source.
                        if (!this.source.endsWith(StringDecoderB.decode(new byte[]{}, 113))) {
                            fetchTask.deliverBitmap(result.bitmap);
                        } else {
                            fetchTask.deliverFile(result.data, result.file);
                        }

                    } else {
                        // 出现错误
                        fetchTask.deliverError(result.error);

                    }
                } catch (Exception e) {
                    if (fetchTask != null) {
                        fetchTask.deliverError(new VivoAdError(StringDecoderB.decode(new byte[]{}, 251), 402110));
                    }
                } finally {
                    // Runs on success, error and timeout alike, so the loader's handler receives a
                    // Finished runnable for every task started here.
                    ImageLoader.getHandler(this.loader).post(new Finished(this));
                }

            }
        } else {
            MainThreadPoster.getInstance().post(new Delivery(this, data, file, bitmap));
        }

    }

    public LoadTask(ImageLoader loader, String source, ImageCallback callback) {
        this.loader = loader;
        this.source = source;
        this.callback = callback;
    }
}
