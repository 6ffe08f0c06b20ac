/*
 * Downloads one image source into the disk cache and then passes the result to every registered
 * callback. call() runs on a worker thread. Unless DiskCache already holds the source, it sends an
 * HTTP request. It then reads back from the cache either a decoded Bitmap or raw bytes, plus a
 * File on API 28 and later, choosing by a suffix check on the source. The caller hands the
 * ImageResult to one of deliverBitmap, deliverFile or deliverError. Each of these posts the
 * callbacks to the main thread and empties the listener list. Builder supplies the source and an
 * optional first listener.
 */
package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.ImageResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.network.HttpRequestTask;
import com.vivo.mobilead.network.Request2;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdLogger;
import com.vivo.mobilead.util.MainThreadPoster;
import com.vivo.mobilead.util.imageload.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class ImageFetchTask implements Callable<ImageResult> {
    /**
     * Holds the source string, which is read back through Builder.getSource both in call() and
     * inside each posted callback.
     */
    ImageFetchTask.Builder builder;
    List<ImageCallback> listeners;

    public ImageFetchTask(ImageFetchTask.Builder builder) {
        this.builder = builder;
        // Vector synchronizes each single add and clear. The builder's listener is added only when
        // one was set, so with no listener the list starts empty.
        this.listeners = new Vector<>();
        if (ImageFetchTask.Builder.getListener(builder) != null) {
            this.listeners.add(ImageFetchTask.Builder.getListener(builder));
        }

    }

    // 下载图片

    @Override
    public ImageResult call() {
        String source = ImageFetchTask.Builder.getSource(this.builder);
        // TextUtils.isEmpty guards the endsWith call, so an empty or null source is treated as a
        // bitmap source instead of throwing here.
        boolean loadAsFile = !TextUtils.isEmpty(source) && source.endsWith(StringDecoderB.decode(new byte[]{}, 238));
        // When the source is already cached, the network step is skipped and the result is read
        // straight from DiskCache.
        boolean cached = DiskCache.getInstance().hasMain(source);
        ImageResult result = new ImageResult();
        if (!cached) {
            Request2 request = new Request2(source, null);
            HttpRequestTask task = new HttpRequestTask(request);
            try {
                // Only a Response2 whose success is false counts as a failure; any other return
                // value falls through to the cache read below.
                Object resp = task.retryRequest(1);
                if (resp instanceof Request2.Response2) {
                    Request2.Response2 r = (Request2.Response2) resp;
                    if (!r.success) {
                        result.error = new VivoAdError(StringDecoderB.decode(new byte[]{}, 244), 40214);
                        return result;
                    }
                }
            } catch (RequestException e) {
                // A request exception is logged with its message and turned into the same code
                // 40214 as an unsuccessful response, so callers cannot tell the two apart by code.
                String msg = StringDecoderB.decode(new byte[]{}, 242) + e.getMessage();
                AdLogger.logWarn(StringDecoderB.decode(new byte[]{}, 238), msg);
                result.error = new VivoAdError(StringDecryptor.decrypt2(new byte[]{}, 102), 40214);
                return result;
            }
        }
        if (!loadAsFile) {
            Bitmap bitmap = DiskCache.getInstance().getBitmap(source);
            result.bitmap = bitmap;
            return result;
        } else {
            // The File is filled only on API 28 and later; below that result.file stays null and
            // callers get only the byte array.
            if (Build.VERSION.SDK_INT >= 28) {
                File file = DiskCache.getInstance().getCachedFile(source);
                result.file = file;
            }

            byte[] data = DiskCache.getInstance().getBytes(source);
            result.data = data;
            return result;
        }
    }

    /**
     * Lets another requester join this task's listeners; it only has effect before one of the
     * deliver methods clears the list.
     */
    public void addListener(ImageCallback listener) {
        this.listeners.add(listener);
    }

    /**
     * Posts one main-thread runnable per non-null listener, each passing the source and the shared
     * bitmap, then clears the list so a second delivery reaches nobody. Exceptions thrown while
     * iterating are logged and not rethrown.
     */
    public void deliverBitmap(final Bitmap bitmap) {
        try {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                final ImageCallback listener = (ImageCallback) iterator.next();
                if (listener != null) {
                    this.execute(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onBitmapLoaded(ImageFetchTask.Builder.getSource(ImageFetchTask.this.builder), bitmap);
                        }
                    });
                }
            }

            this.listeners.clear();
        } catch (Exception e) {
            String msg = e.getMessage();
            AdLogger.logWarn(StringDecoderB.decode(new byte[]{}, 118), msg);
        }

    }

    /**
     * Same fan-out as deliverBitmap, but hands each listener the byte array and the File, either
     * of which may be null.
     */
    public void deliverFile(final byte[] data, final File file) {
        try {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                final ImageCallback listener = (ImageCallback) iterator.next();
                if (listener != null) {
                    this.execute(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onFileLoaded(ImageFetchTask.Builder.getSource(ImageFetchTask.this.builder), data, file);
                        }
                    });
                }
            }

            this.listeners.clear();
        } catch (Exception e) {
            String msg = e.getMessage();
            AdLogger.logWarn(StringDecoderB.decode(new byte[]{}, 30), msg);
        }

    }

    /**
     * Posts onFailed with the same error object to every non-null listener on the main thread,
     * then clears the list.
     */
    public void deliverError(final VivoAdError error) {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            final ImageCallback listener = (ImageCallback) iterator.next();
            if (listener != null) {
                this.execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {

                        listener.onFailed(error);
                    }
                });
            }
        }

        this.listeners.clear();
    }

    /**
     * Every callback goes through MainThreadPoster, so listener code runs on the main thread
     * instead of on the worker thread that delivers.
     */
    private void execute(SafeRunnable runnable) {
        MainThreadPoster.getInstance().post(runnable);
    }

    /**
     * The source is set at construction; the listener is optional and becomes the built task's
     * first listener.
     */
    public static class Builder {
        @NonNull
        private String source;
        private ImageCallback listener;

        public Builder(String source) {
            this.setSource(source);
        }

        public static ImageCallback getListener(ImageFetchTask.Builder builder) {
            return builder.listener;
        }

        public ImageFetchTask.Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public ImageFetchTask.Builder setListener(ImageCallback listener) {
            this.listener = listener;
            return this;
        }

        public ImageFetchTask build() {
            return new ImageFetchTask(this);
        }

        public static String getSource(ImageFetchTask.Builder builder) {
            return builder.source;
        }
    }
}
