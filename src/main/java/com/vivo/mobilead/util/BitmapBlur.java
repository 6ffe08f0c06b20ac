/*
 * Produces blurred bitmaps. blurAsync runs blur on a background thread and returns the result on
 * the main thread. blur shrinks a mutable ARGB copy and runs three horizontal-then-vertical box
 * passes over its pixel array, with boxBlur doing one pass by a running sum. centerCrop separately
 * scales a bitmap to cover a target size and trims the overflow evenly from both sides.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Blurs bitmaps for ad backgrounds: a box blur (three passes, near a Gaussian) on a copy scaled
 * down by the given factor.
 */
public class BitmapBlur {

    public interface BlurCallback {
        void onSuccess(Bitmap bitmap);

        default void onFailure() {
        }
    }

    /** The middle of the bitmap scaled to fill width x height. */
    public static Bitmap centerCrop(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            // Invalid input gets the original bitmap back rather than a copy.
            return bitmap;
        }
        // The larger ratio covers both sides: 200x100 into 100x100 gives scale max(0.5, 1) = 1,
        // and the x offset (100 - 200) / 2 = -50 trims 50 px from each side.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, matrix, null);
        return result;
    }

    /** Blurs off the main thread and hands the result to the callback on the main thread. */
    public static void blurAsync(final Bitmap bitmap, final float scale, final int radius, final BlurCallback callback) {
        ThreadHelper.executeAsync(new Runnable() {
            @Override
            public void run() {
                Bitmap result = null;
                try {
                    // Catching Throwable also covers OutOfMemoryError from the scaled copies, so a
                    // failure still reaches onFailure.
                    result = blur(bitmap, scale, radius);
                } catch (Throwable e) {
                    AdLogger.logStackTrace(e);
                }
                final Bitmap blurred = result;
                ThreadHelper.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (blurred != null) {
                            callback.onSuccess(blurred);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
    }

    /** A blurred copy of the bitmap at 1/scale of its size; null for a missing bitmap. */
    private static Bitmap blur(Bitmap bitmap, float scale, int radius) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // A scale below 1 is raised to 1, so the copy is never enlarged; a 400x300 bitmap at scale
        // 4 becomes 100x75.
        int width = Math.max(1, Math.round(bitmap.getWidth() / Math.max(scale, 1f)));
        int height = Math.max(1, Math.round(bitmap.getHeight() / Math.max(scale, 1f)));
        Bitmap out = Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        // The radius is shared over three passes: radius 9 gives r = 3, and any radius under 6
        // gives r = 1.
        int r = Math.max(1, radius / 3);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, width, height, r, true);
            boxBlur(pixels, width, height, r, false);
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    // One pass of a running-sum box blur along rows (horizontal) or columns, edges clamped.
    private static void boxBlur(int[] pixels, int width, int height, int r, boolean horizontal) {
        // A row starts at l*width and steps by 1, while a column starts at l and steps by width,
        // so one loop serves both.
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        // The line is copied first because results are written back into pixels while the sums
        // still need the original values.
        int[] line = new int[length];
        int window = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            int start = horizontal ? l * width : l;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[start + i * step];
            }
            long a = 0, red = 0, green = 0, blue = 0;
            // Seeds the sum with the window around index 0, clamping at both ends; with r = 2 it
            // adds line[0] three times, then line[1] and line[2].
            for (int i = -r; i <= r; i++) {
                int c = line[Math.min(Math.max(i, 0), length - 1)];
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                green += (c >> 8) & 0xff;
                blue += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                pixels[start + i * step] = (int) (a / window) << 24 | (int) (red / window) << 16
                        | (int) (green / window) << 8 | (int) (blue / window);
                // Slides the window by dropping the pixel that leaves on the left and adding the
                // one entering on the right, both clamped.
                int out = line[Math.max(i - r, 0)];
                int in = line[Math.min(i + r + 1, length - 1)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
