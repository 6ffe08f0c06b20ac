/*
 * Subclasses supply the format-specific parts: createSource wraps the stream, parseChunks returns
 * the image bounds and renderFrame draws one frame into frameBuffer. start clears the frames,
 * resets subclass state and stores those bounds, and it must come before renderNext, which does
 * nothing while frames is empty. Frames then play in a loop, and a pool of mutable bitmaps matched
 * by exact size lets subclasses reuse memory between frames.
 */
package frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import ad.stream.PeekableInputStream;
import storage.StreamProvider;

/**
 * Decodes an animated image: start() parses the source into frames, and each renderNext() composes
 * the next frame into frameBuffer and hands it to the callback.
 */
public abstract class BaseTask<R, W> {

    /**
     * Receives each composed frame: its pixels (ARGB_8888, scaled by sampleSize).
     */
    public interface Callback {
        void onFrame(int index, ByteBuffer pixels);
    }

    public final StreamProvider provider;
    public final Callback callback;
    public final List<FrameOperation<R, W>> frames = new ArrayList<>();
    /**
     * Weak keys let a bitmap that is no longer referenced elsewhere drop out together with its
     * canvas.
     */
    public final Map<Bitmap, Canvas> canvasCache = new WeakHashMap<>();
    /**
     * Guarded by its own monitor in both createBitmap and recycle, so they may run on different
     * threads.
     */
    public final List<Bitmap> bitmapPool = new ArrayList<>();
    public Rect frameRect;
    public int sampleSize = 1;
    public ByteBuffer frameBuffer;
    /**
     * Starts at -1 so that the first renderNext shows frame 0.
     */
    public int frameIndex = -1;

    public BaseTask(StreamProvider provider, Callback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    public abstract W getDefaultFrame();

    public abstract void renderFrame(FrameOperation<R, W> frame);

    public abstract R createSource(PeekableInputStream in);

    public abstract int getLoopCount();

    public abstract Rect parseChunks(R source) throws IOException;

    public abstract void resetState();

    public void start() throws IOException {
        frames.clear();
        frameIndex = -1;
        resetState();
        // open() is called again on every start; if it or parseChunks throws, frameRect keeps its
        // previous value.
        frameRect = parseChunks(createSource(provider.open()));
    }

    public boolean renderNext() {
        if (frames.isEmpty()) {
            return false;
        }
        // Wraps around: with 3 frames the index runs 0, 1, 2, 0, 1 and so on.
        frameIndex = (frameIndex + 1) % frames.size();
        renderFrame(frames.get(frameIndex));
        if (callback != null) {
            // Passes the field's current buffer object itself, not a copy, holding whatever
            // renderFrame left in it.
            callback.onFrame(frameIndex, frameBuffer);
        }
        return true;
    }

    /**
     * A bitmap of that size from the pool, or a new one.
     */
    public Bitmap createBitmap(int width, int height) {
        // Clamps each side to at least 1, since Bitmap.createBitmap rejects a zero size: 0x5
        // becomes 1x5.
        width = Math.max(1, width);
        height = Math.max(1, height);
        synchronized (bitmapPool) {
            for (int i = 0; i < bitmapPool.size(); i++) {
                Bitmap b = bitmapPool.get(i);
                // Only an exact width and height match is reused, and the first match found is
                // taken out of the pool.
                if (b.getWidth() == width && b.getHeight() == height) {
                    bitmapPool.remove(i);
                    return b;
                }
            }
        }
        // Created outside the lock; a bitmap made this way is mutable, so it can later go back
        // into the pool.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Gives a bitmap back to the pool for the next frame.
     */
    public void recycle(Bitmap bitmap) {
        // Recycled or immutable bitmaps are refused because they cannot be drawn on again; the
        // contains check keeps one bitmap from being pooled, and so handed out, twice.
        if (bitmap != null && !bitmap.isRecycled() && bitmap.isMutable()) {
            synchronized (bitmapPool) {
                if (!bitmapPool.contains(bitmap)) {
                    bitmapPool.add(bitmap);
                }
            }
        }
    }
}
