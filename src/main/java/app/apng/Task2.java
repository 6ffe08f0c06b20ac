/*
 * Reads a chunk stream into a list of frames and composites each frame onto one full-image bitmap
 * that persists between calls. parseChunks walks the chunks once, groups data chunks under the
 * FrameTask started by each VideoAdListener chunk, and allocates frameBuffer and
 * renderState.pixelBuffer from the header size. A still image with no AnimControlChunk becomes a
 * single ApngFrameRenderer instead. renderFrame restores the saved composite, applies the previous
 * frame's dispose op and this frame's blend op, lets the frame draw itself, then saves the
 * composite again. parseChunks must run before renderFrame, because both buffers are created
 * there.
 */
package app.apng;

import ad.stream.PeekableInputStream;

import codec.DecodeState;
import codec.ServiceClient;

import storage.StreamProvider;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import frame.FrameOperation;
import frame.BaseTask;

public class Task2 extends BaseTask<ServiceClient, DecodeState> {
    public static final String TAG = "b";

    /**
     * Set from the AnimControlChunk during parsing, or forced to 1 for a still image, and returned
     * by getLoopCount.
     */
    public int loopCount;

    public Task2(StreamProvider provider, Callback callback) {
        super(provider, callback);
        paint.setAntiAlias(true);
    }

    /**
     * Holds what the previous frame left behind: its dispose op, its region in sampled pixels, and
     * a saved copy of the composite for dispose-to-previous.
     */
    public static class RenderState {

        public byte disposeOp;
        public Rect region = new Rect();
        /**
         * Allocated in parseChunks at the same size as frameBuffer, and set to null by resetState.
         */
        public ByteBuffer pixelBuffer;
    }

    /**
     * Shared by every decodeFrame call; the constructor turns anti-aliasing on.
     */
    public final Paint paint = new Paint();
    public final RenderState renderState = new RenderState();
    public DecodeState defaultFrame;

    /**
     * Created lazily, and the same instance is passed to every decodeFrame until resetState clears
     * it.
     */
    @Override
    public DecodeState getDefaultFrame() {
        if (defaultFrame == null) {
            defaultFrame = new DecodeState();
        }
        return defaultFrame;
    }

    @Override
    public void renderFrame(FrameOperation<ServiceClient, DecodeState> frame) {
        // frameRect holds the full image bounds, so nothing is drawn before they are known.
        if (frame == null || frameRect == null) {
            return;
        }
        try {
            Canvas canvas;
            // The composite is at sampled size, so a 400x300 image with sampleSize 2 gives a
            // 200x150 bitmap.
            Bitmap bitmap = createBitmap(frameRect.width() / sampleSize, frameRect.height() / sampleSize);
            // Canvases are cached per bitmap, so a reused bitmap keeps its canvas.
            canvas = canvasCache.get(bitmap);
            if (canvas == null) {
                canvas = new Canvas(bitmap);
                canvasCache.put(bitmap, canvas);
            }
            // apply previous frame layer to this canvas
            if (frame instanceof FrameTask) {
                // Loads the composite saved after the previous frame before any disposal is
                // applied.
                frameBuffer.rewind();
                bitmap.copyPixelsFromBuffer(frameBuffer);
                if (frameIndex == 0) {
                    // clear entire canvas in first frame
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                } else {
                    // restore previous buffer and clear dispose region in canvas
                    canvas.save();
                    // The clip limits the disposal to the region the previous frame covered.
                    canvas.clipRect(renderState.region);
                    // Op 0 leaves the previous frame's pixels in place.
                    switch (renderState.disposeOp) {
                        case 0:
                            break;
                        case 1:
                            // dispose to background
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            break;
                        case 2:
                            // dispose to previous
                            renderState.pixelBuffer.rewind();
                            bitmap.copyPixelsFromBuffer(renderState.pixelBuffer);
                            break;
                    }
                    canvas.restore();
                }
                // cache pixels if this frame disposes to previous
                if (((FrameTask) frame).disposeOp == 2 && renderState.disposeOp != 2) {
                    renderState.pixelBuffer.rewind();
                    bitmap.copyPixelsToBuffer(renderState.pixelBuffer);
                }
                // setup render state from this frame
                renderState.disposeOp = (byte) ((FrameTask) frame).disposeOp;
                canvas.save();
                // blend op source: clear the frame region before drawing
                if (((FrameTask) frame).blendOp == 0) {
                    canvas.clipRect(
                            frame.x / sampleSize,
                            frame.y / sampleSize,
                            (frame.x + frame.width) / sampleSize,
                            (frame.y + frame.height) / sampleSize);
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                }
                // The right edge is derived as (x + width) / sampleSize, so x 10, width 21 and
                // sampleSize 2 give left 5 and right 15.
                renderState.region.set(
                        frame.x / sampleSize,
                        frame.y / sampleSize,
                        (frame.x + frame.width) / sampleSize,
                        (frame.y + frame.height) / sampleSize);
                canvas.restore();
            }
            // apply current frame pixels to this canvas
            Bitmap reuseBitmap = createBitmap(frame.width, frame.height);
            // The frame draws itself onto the composite canvas; its returned bitmap is only
            // recycled.
            Bitmap frameBitmap = frame.decodeFrame(canvas, paint, sampleSize, reuseBitmap, getDefaultFrame());
            recycle(frameBitmap);
            recycle(reuseBitmap);

            // copy a new frame
            frameBuffer.rewind();
            bitmap.copyPixelsToBuffer(frameBuffer);
            recycle(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ServiceClient createSource(final PeekableInputStream pis) {
        return new ServiceClient(pis);
    }

    @Override
    public int getLoopCount() {
        return loopCount;
    }

    @Override
    public Rect parseChunks(ServiceClient apngStream) throws IOException {
        int frameWidth = 0, frameHeight = 0;
        boolean animated = false;
        List<AliPayQueryCallback> chunks = ChunkReader.read(apngStream);
        List<AliPayQueryCallback> prefixChunks = new ArrayList<>();
        // Stays empty until a HeaderChunk is seen.
        byte[] headerChunkData = new byte[0];
        FrameTask currentFrame = null;
        for (AliPayQueryCallback chunk : chunks) {
            // Parsing stops at the EndChunk.
            if (chunk instanceof EndChunk) {
                Log.e(TAG, "chunk read reach to end");
                break;
            } else if (chunk instanceof AnimControlChunk) {
                loopCount = ((AnimControlChunk) chunk).reserved;
                animated = true;
            } else if (chunk instanceof VideoAdListener) {
                // Every frame gets the same prefixChunks list object, so chunks added later appear
                // in the lists of earlier frames too.
                currentFrame = new FrameTask(apngStream, (VideoAdListener) chunk);
                currentFrame.prefixChunks = prefixChunks;
                currentFrame.data = headerChunkData;
                frames.add(currentFrame);
            } else if (chunk instanceof FrameDataChunk) {
                // Data chunks that come before any frame are dropped.
                if (currentFrame == null) {
                    continue;
                }
                currentFrame.chunks.add(chunk);
            } else if (chunk instanceof ImageDataChunk) {
                // Image data with no AnimControlChunk seen so far means a still image: one frame
                // covering the header size, with a loop count of 1.
                if (animated) {
                    if (currentFrame == null) {
                        continue;
                    }
                    currentFrame.chunks.add(chunk);
                } else {
                    // this is not APNG, no fcTL chunk
                    FrameOperation<ServiceClient, DecodeState> frame = new ApngFrameRenderer(apngStream);
                    frame.width = frameWidth;
                    frame.height = frameHeight;
                    frames.add(frame);
                    loopCount = 1;
                    break;
                }
            } else if (chunk instanceof HeaderChunk) {
                HeaderChunk hc = (HeaderChunk) chunk;
                frameWidth = hc.width;
                frameHeight = hc.height;
                headerChunkData = hc.data;
            } else {
                // keep other chunks as prefix chunks
                if (!(chunk instanceof EndChunk)) {
                    // Chunks of any other type are kept in order as shared prefix chunks.
                    prefixChunks.add(chunk);
                }
            }
        }

        // create frame buffers
        frameBuffer = ByteBuffer.allocate((frameWidth * frameHeight / (sampleSize * sampleSize) + 1) * 4);
        renderState.pixelBuffer = ByteBuffer.allocate((frameWidth * frameHeight / (sampleSize * sampleSize) + 1) * 4);
        return new Rect(0, 0, frameWidth, frameHeight);
    }

    /**
     * Frees the saved pixels and the default state; parseChunks reallocates the buffer and
     * getDefaultFrame recreates the state.
     */
    @Override
    public void resetState() {
        renderState.pixelBuffer = null;
        defaultFrame = null;
    }

}
