/*
 * Decodes image files for display in an ImageView: GIF files become Movie objects, AVIF files go
 * through a native AVIF decoder, and other formats go through BitmapFactory. decodeImage picks the
 * bitmap path from a flag and the file header. Both bitmap paths take a target size from
 * resolveTargetSize (view size, layout params or screen), shrink during decoding by a sample size
 * from computeInSampleSize, then may stretch the result to the exact target with scaleBitmap. The
 * AVIF path shares state with the AdLoadController singleton: it is skipped while that controller
 * is disabled or reports its limit reached, bumps its counter on every failure and resets it on
 * success.
 */
package app.ad.report;

import app.loader.FileLoader;

import core.AppContextHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.decode.StringDecryptor;
import app.decode.StringDecoder;

import event.EventDispatcher;

import app.apng.FileValidator;

public class ImageDecoder {
    /**
     * Reads the whole file into memory and decodes it in one call. Returns null for files without
     * a GIF header, for any read or decode failure, and for movies that report zero width or
     * height.
     */
    public static Movie decodeMovie(final File file) {
        final long startTime = System.currentTimeMillis();
        // The header check runs first so that non-GIF files are never read in full.
        if (!isGifFile(file)) {
            return null;
        }
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        Movie movie;
        try {
            fileInputStream = new FileInputStream(file);
            byteArrayOutputStream = new ByteArrayOutputStream(1024);
            final byte[] buffer = new byte[1024];
            while (true) {
                final int count = fileInputStream.read(buffer);
                // read returns -1 at end of stream; zero is also treated as the end, so the loop
                // always stops once the stream reports no more bytes.
                if (count <= 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, count);
            }
            byteArrayOutputStream.flush();
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            movie = Movie.decodeByteArray(byteArray, 0, byteArray.length);
        }
        catch (Throwable t) {
            // Catching Throwable also covers errors raised while buffering or decoding a large
            // file; the method then returns null instead of propagating them.
            Logger.logException(StringDecoder.decode(new byte[]{}, 15) + t.getMessage(), t);
            movie = null;
        }
        finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                }
                catch (Exception ex) {
                    Logger.logException(ex.getMessage(), ex);
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                }
                catch (Exception ex) {
                    Logger.logException(ex.getMessage(), ex);
                }
            }
        }
        if (movie != null) {
            final long endTime = System.currentTimeMillis();
            // Size is logged in kilobytes as a float, for example 51200 bytes gives 50.0.
            final float sizeKb = file.length() / 1024.0F;
            final int width = movie.width();
            final int height = movie.height();
            Logger.logDebug(String.format(StringDecoder.decode(new byte[]{}, 202), Float.valueOf(sizeKb),
                    Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(movie.duration()),
                    Long.valueOf(endTime - startTime), file.getAbsoluteFile()));
            // A movie with a zero dimension cannot be drawn, so it is discarded even though
            // decoding succeeded.
            if (width == 0 || height == 0) {
                Logger.logInfo(StringDecryptor.decrypt(new byte[]{}, 123) + width
                        + StringDecoder.decode(new byte[]{}, 156) + height);
                return null;
            }
        }
        return movie;
    }
    
    /**
     * Decodes an AVIF file to a bitmap sized for the given view, or returns null when the
     * controller blocks decoding, the first frame fails, or any exception occurs. The decoder and
     * image are native objects, so the finally block releases them on every exit path, including
     * the early returns.
     */
    public static Bitmap decodeAvif(final File file, final ImageView imageView) {
        final boolean enabled = AdLoadController.getInstance().isEnabled();
        AvifImage avifImage = null;
        AvifDecoder avifDecoder = null;
        if (!enabled || AdLoadController.getInstance().isLimitReached()) {
            return null;
        }
        Logger.logWarning(StringDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 128));
        final long currentTimeMillis = System.currentTimeMillis();
        try {
            avifDecoder = AvifDecoder.fromByteArray(readFileBytes(file));
            // A nonzero result means the first frame could not be decoded; the decoder's
            // diagnostic text is logged and the failure is counted.
            if (avifDecoder.nextImage() != 0) {
                final StringBuilder sb = new StringBuilder();
                sb.append(StringDecryptor.decrypt(new byte[]{}, 235));
                sb.append(avifDecoder.getDiag());
                Logger.logWarning(StringDecoder.decode(new byte[]{}, 232), sb.toString());
                AdLoadController.getInstance().incrementCounter();
                return null;
            }
            final int width = avifDecoder.getWidth();
            final int height = avifDecoder.getHeight();
            final PathRenderer resolveTargetSize = resolveTargetSize(imageView, width, height);
            int inSampleSize = computeInSampleSize(width, height, PathRenderer.getWidth(resolveTargetSize), PathRenderer.getHeight(resolveTargetSize));
            // Keeps the divisor at least 1 so that the width and height divisions below can never
            // divide by zero.
            if (inSampleSize < 1) {
                inSampleSize = 1;
            }
            // The image is decoded already reduced by the sample size, e.g. 4000x3000 with sample
            // size 4 becomes 1000x750, before any exact scaling.
            avifImage = avifDecoder.getScaledImage(width / inSampleSize, height / inSampleSize);
            final Bitmap bitmap = avifImage.getBitmap(true);
            Bitmap scaleBitmap = bitmap;
            if (PathRenderer.isNeedsScale(resolveTargetSize)) {
                scaleBitmap = scaleBitmap(bitmap, PathRenderer.getWidth(resolveTargetSize), PathRenderer.getHeight(resolveTargetSize));
            }
            if (scaleBitmap != null && AdLoadController.getInstance().isReady()) {
                final long n = System.currentTimeMillis() - currentTimeMillis;
                long n2;
                // Elapsed time is capped at 1000 ms and divided by 10, so the reported value lies
                // between 0 and 100; 437 ms reports 43 and 2350 ms reports 100.
                if (n > 1000L) {
                    n2 = 1000L;
                }
                else {
                    n2 = n;
                }
                EventDispatcher.dispatch(9130066, null, 3, (int)(n2 / 10L), null);
            }
            Logger.logWarning(StringDecryptor.decrypt(new byte[]{}, 213), StringDecryptor.decrypt(new byte[]{}, 250));
            // Only a fully successful decode resets the failure counter that the exception and
            // frame-error branches increment.
            AdLoadController.getInstance().resetCounter();
            return scaleBitmap;
        }
        catch (Exception ex) {
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(StringDecoder.decode(new byte[]{}, 208));
            sb2.append(ex);
            Logger.logWarning(StringDecryptor.decrypt(new byte[]{}, 223), sb2.toString());
            AdLoadController.getInstance().incrementCounter();
            return null;
        }
        finally {
            if (avifDecoder != null) {
                avifDecoder.reset();
                avifDecoder.destroy();
            }
            if (avifImage != null) {
                avifImage.destroy();
            }
        }
    }
    
    /**
     * Returns a loader only for an existing file that passes FileValidator; otherwise returns
     * null, including for a null file.
     */
    public static FileLoader getFileLoader(final File file, final String s) {
        if (file != null && file.exists() && FileValidator.isValid(file)) {
            return FileLoader.createLoader(file, s);
        }
        return null;
    }
    
    /**
     * Expects options already filled by a bounds-only decode, since it reads outWidth and
     * outHeight.
     */
    public static int calculateSampleSize(final BitmapFactory.Options options, final int n, final int n2) {
        return computeInSampleSize(options.outWidth, options.outHeight, n, n2);
    }
    
    public static boolean isAvifFile(final File file) {
        if (file == null) {
            Logger.logInfo(StringDecryptor.decrypt(new byte[]{}, 173));
            return false;
        }
        if (!file.exists()) {
            final StringBuilder sb = new StringBuilder();
            sb.append(file.getAbsolutePath());
            sb.append(StringDecoder.decode(new byte[]{}, 7));
            Logger.logInfo(sb.toString());
            return false;
        }
        // Fewer than 12 bytes cannot hold the size field, box type and brand checked below, so
        // such files are rejected without opening them.
        if (file.length() < 12L) {
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(file.getAbsolutePath());
            sb2.append(StringDecoder.decode(new byte[]{}, 227));
            sb2.append(file.length());
            Logger.logInfo(sb2.toString());
            return false;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            final byte[] b = new byte[12];
            final int read = fileInputStream.read(b);
            // A short read is rejected even though the length check passed, because a single read
            // call may return fewer bytes than requested.
            if (read < 12) {
                final StringBuilder sb3 = new StringBuilder();
                sb3.append(file.getAbsolutePath());
                sb3.append(StringDecryptor.decrypt(new byte[]{}, 225));
                sb3.append(read);
                sb3.append(StringDecoder.decode(new byte[]{}, 202));
                Logger.logInfo(sb3.toString());
                return false;
            }
            // "ftyp" box at offset 4 followed by an AVIF brand
            return b[4] == 102 && b[5] == 116 && b[6] == 121 && b[7] == 112 && (b[8] == 97 || b[9] == 118) && b[10] == 105 && b[11] == 102;
        }
        catch (Exception ex) {
            Logger.logException(ex.getMessage(), ex);
            return false;
        }
        finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                }
                catch (Exception ex2) {
                    Logger.logException(ex2.getMessage(), ex2);
                }
            }
        }
    }
    
    // Falls back to the screen size for any side the view does not provide.
    public static PathRenderer resolveTargetSize(final ImageView imageView, final int imageWidth, final int imageHeight) {
        // Width and height start from the view's laid-out size; a side that is still zero or
        // negative falls back first to a positive layout param, then to the screen.
        final PathRenderer pathRenderer = new PathRenderer();
        int width;
        int height;
        if (imageView != null) {
            width = imageView.getWidth();
            height = imageView.getHeight();
            final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams != null) {
                if (width <= 0) {
                    final int width2 = layoutParams.width;
                    if (width2 > 0) {
                        width = width2;
                    }
                }
                if (height <= 0) {
                    final int height2 = layoutParams.height;
                    if (height2 > 0) {
                        height = height2;
                    }
                }
                // Worked example: view not yet laid out, layout width 720, height WRAP_CONTENT,
                // image 1440x960. Width becomes 720, height becomes round(960*720/1440)=480, and
                // needsScale is set because 1440 exceeds 720.
                if (imageWidth > 0 && imageHeight > 0) {
                    // -2 is WRAP_CONTENT: the wrapped side follows the image aspect ratio
                    if (width > 0 && layoutParams.width != -2 && layoutParams.height == -2) {
                        height = Math.round((float) (imageHeight * width) / imageWidth);
                        // needsScale is set only in these two branches, and only when the image
                        // side exceeds the target side; otherwise it keeps its default false.
                        PathRenderer.setNeedsScale(pathRenderer, imageWidth > width);
                    }
                    else if (height > 0 && layoutParams.height != -2 && layoutParams.width == -2) {
                        width = Math.round((float) (imageWidth * height) / imageHeight);
                        PathRenderer.setNeedsScale(pathRenderer, imageHeight > height);
                    }
                }
            }
        }
        else {
            // Without a view both sides are zero, so the full screen size becomes the target.
            height = 0;
            width = 0;
        }
        final Context context = AppContextHolder.getInstance().getContext();
        final int targetWidth = width <= 0 ? DipConverter.getScreenWidth(context) : width;
        final int targetHeight = height <= 0 ? DipConverter.getScreenHeight(context) : height;
        PathRenderer.setWidth(pathRenderer, targetWidth);
        PathRenderer.setHeight(pathRenderer, targetHeight);
        return pathRenderer;
    }
    
    /**
     * Decodes in two passes: the first, with inJustDecodeBounds set, reads only the image
     * dimensions, which drive the target size and sample size for the second, real decode.
     */
    public static Bitmap decodeBitmapFile(final String s, final ImageView imageView) {
        final long currentTimeMillis = System.currentTimeMillis();
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // RGB_565 uses two bytes per pixel, half of ARGB_8888, at the cost of dropping alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(s, options);
        final PathRenderer resolveTargetSize = resolveTargetSize(imageView, options.outWidth, options.outHeight);
        options.inSampleSize = calculateSampleSize(options, PathRenderer.getWidth(resolveTargetSize), PathRenderer.getHeight(resolveTargetSize));
        options.inJustDecodeBounds = false;
        // If the file cannot be decoded this returns null, and scaleBitmap passes null through, so
        // the method returns null.
        final Bitmap decodeFile = BitmapFactory.decodeFile(s, options);
        Bitmap scaleBitmap;
        if (PathRenderer.isNeedsScale(resolveTargetSize)) {
            scaleBitmap = scaleBitmap(decodeFile, PathRenderer.getWidth(resolveTargetSize), PathRenderer.getHeight(resolveTargetSize));
        }
        else {
            scaleBitmap = decodeFile;
        }
        // Timing is reported with the same 0 to 100 scaling as the AVIF path, but tagged with 2
        // instead of 3 and gated by a different controller check.
        if (scaleBitmap != null && AdLoadController.getInstance().isStatusTwo()) {
            final long n = System.currentTimeMillis() - currentTimeMillis;
            long n2;
            if (n > 1000L) {
                n2 = 1000L;
            }
            else {
                n2 = n;
            }
            EventDispatcher.dispatch(9130066, null, 2, (int)(n2 / 10L), null);
        }
        return scaleBitmap;
    }
    
    public static boolean isGifFile(final File file) {
        if (file == null) {
            Logger.logInfo(StringDecoder.decode(new byte[]{}, 144));
            return false;
        }
        if (!file.exists()) {
            final StringBuilder sb = new StringBuilder();
            sb.append(file.getAbsolutePath());
            sb.append(StringDecryptor.decrypt(new byte[]{}, 151));
            Logger.logInfo(sb.toString());
            return false;
        }
        // A GIF signature is six bytes, so anything shorter is rejected before the file is opened.
        if (file.length() < 6L) {
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(file.getAbsolutePath());
            sb2.append(StringDecryptor.decrypt(new byte[]{}, 61));
            sb2.append(file.length());
            Logger.logInfo(sb2.toString());
            return false;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            final byte[] b = new byte[6];
            final int read = fileInputStream.read(b);
            if (read < 6) {
                final StringBuilder sb3 = new StringBuilder();
                sb3.append(file.getAbsolutePath());
                sb3.append(StringDecoder.decode(new byte[]{}, 229));
                sb3.append(read);
                sb3.append(StringDecryptor.decrypt(new byte[]{}, 59));
                Logger.logInfo(sb3.toString());
                return false;
            }
            // "GIF87a" or "GIF89a" signature
            return b[0] == 71 && b[1] == 73 && b[2] == 70 && b[3] == 56 && (b[4] == 55 || b[4] == 57) && b[5] == 97;
        }
        catch (Exception ex) {
            Logger.logException(ex.getMessage(), ex);
            return false;
        }
        finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                }
                catch (Exception ex2) {
                    Logger.logException(ex2.getMessage(), ex2);
                }
            }
        }
    }
    
    /**
     * When the flag is false and the header is not AVIF, the BitmapFactory path is used; otherwise
     * the AVIF decoder is tried and null is returned if it fails, with no fallback to
     * BitmapFactory.
     */
    public static Bitmap decodeImage(final File file, final ImageView imageView, final boolean b) {
        if (!b && !isAvifFile(file)) {
            return decodeBitmapFile(file.getAbsolutePath(), imageView);
        }
        Logger.logWarning(StringDecoder.decode(new byte[]{}, 250), StringDecryptor.decrypt(new byte[]{}, 110));
        final Bitmap avif = decodeAvif(file, imageView);
        if (avif != null) {
            return avif;
        }
        if (Build.VERSION.SDK_INT >= 31) {
            AppContextHolder.getInstance().getApplication();
            StringDecoder.decode(new byte[]{}, 1);
        }
        return null;
    }
    
    /**
     * Returns 1 when the source fits inside the target, otherwise the larger of the rounded width
     * and height ratios. Example: 4000x3000 into 1080x1920 gives max(round(3.70), round(1.56)) =
     * max(4, 2) = 4.
     */
    public static int computeInSampleSize(final int n, final int n2, final int n3, final int n4) {
        if (n <= n3 && n2 <= n4) {
            return 1;
        }
        return Math.max(Math.round(n * 1.0f / n3), Math.round(n2 * 1.0f / n4));
    }
    
    public static Bitmap scaleBitmap(final Bitmap bitmap, final int n, final int n2) {
        // The input is returned unchanged when it is null, a target side is zero, or it already
        // has the target size, so callers may pass a null decode result straight in.
        if (bitmap != null && n != 0 && n2 != 0) {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            if (width != n || n2 != height) {
                final Matrix matrix = new Matrix();
                // Each axis is scaled independently, so the aspect ratio changes when the target
                // ratio differs; 720x480 to 1080x720 scales both axes by 1.5.
                matrix.postScale(n / (float)width, n2 / (float)height);
                return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            }
        }
        return bitmap;
    }
    
    /**
     * Reads the whole file in 16 KB chunks into memory; IOException propagates to the caller, and
     * decodeAvif catches it as a failure.
     */
    public static byte[] readFileBytes(final File file) throws IOException {
        final BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
        try {
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final byte[] b = new byte[16384];
            while (true) {
                final int read = bufferedInputStream.read(b);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(b, 0, read);
            }
            byteArrayOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        }
        finally {
            bufferedInputStream.close();
        }
    }
    
    /**
     * Carries a target size and a flag telling callers to stretch the decoded bitmap to exactly
     * that size; the static accessors read and write the public fields directly.
     */
    public static class PathRenderer
    {
        /**
         * Defaults to false, so a decoded bitmap is used at its sampled size unless
         * resolveTargetSize finds the image larger than a wrap-content target.
         */
        public boolean needsScale;
        public int width;
        public int height;

        public static int setWidth(final PathRenderer pathRenderer, final int width) {
            return pathRenderer.width = width;
        }

        public static int getWidth(final PathRenderer pathRenderer) {
            return pathRenderer.width;
        }

        public static boolean isNeedsScale(final PathRenderer pathRenderer) {
            return pathRenderer.needsScale;
        }

        public static int setHeight(final PathRenderer pathRenderer, final int height) {
            return pathRenderer.height = height;
        }

        public static int getHeight(final PathRenderer pathRenderer) {
            return pathRenderer.height;
        }

        public static boolean setNeedsScale(final PathRenderer pathRenderer, final boolean needsScale) {
            return pathRenderer.needsScale = needsScale;
        }

        public final int getWidth() {
            return this.width;
        }
        
        public final int getHeight() {
            return this.height;
        }
    }
}
