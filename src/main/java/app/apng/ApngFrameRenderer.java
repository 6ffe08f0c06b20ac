package app.apng;

import codec.DecodeState;
import codec.ServiceClient;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;

import frame.FrameOperation;

/**
 * Renders a stream with no animation control chunk: the whole stream is decoded as one bitmap and
 * drawn at the canvas origin.
 */
public class ApngFrameRenderer extends FrameOperation<ServiceClient, DecodeState> {

    public ApngFrameRenderer(ServiceClient apngStream) {
        super(apngStream);
    }

    /**
     * decode this frame from the source stream
     *
     * @param canvas  canvas to draw
     * @param paint   paint to draw
     * @param sampleSize bitmap sample size
     * @param reuseBitmap  reuse bitmap
     * @param defaultFrame default decode state
     * @return bitmap of this frame
     */
    @Override
    public Bitmap decodeFrame(Canvas canvas, Paint paint, int sampleSize, Bitmap reuseBitmap, DecodeState defaultFrame) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sampleSize;
        opts.inMutable = true;
        opts.inBitmap = reuseBitmap;
        Bitmap bitmap = null;
        try {
            source.reset();
            try {
                bitmap = BitmapFactory.decodeStream(source.openStream(), null, opts);
            } catch (IllegalArgumentException e) {
                // BitmapFactory throws IllegalArgumentException when inBitmap cannot be reused,
                // for example because its size does not match, so decoding is retried without
                // inBitmap to get a new bitmap.
                opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = sampleSize;
                opts.inMutable = true;
                bitmap = BitmapFactory.decodeStream(source.openStream(), null, opts);
            }
            assert bitmap != null;
            // The paint is shared with the task, so any transfer mode left on it is cleared before
            // drawing.
            paint.setXfermode(null);
            canvas.drawBitmap(bitmap, 0, 0, paint);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This is null when opening or decoding the stream threw IOException.
        return bitmap;
    }
}
