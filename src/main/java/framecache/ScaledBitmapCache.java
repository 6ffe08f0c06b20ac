/*
 * Decodes the bytes at full size first, then scales with filtering when a size or a scale other
 * than 1 is asked for. Empty, null or undecodable input gives null.
 */
package framecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a file's bytes into a bitmap at the requested scale, or at the given size when one is
 * given (the screen size for a scale of -1).
 */
public class ScaledBitmapCache
{
	public Bitmap loadBitmap(String key, float scale, int width, int height, byte[] bytes)
	{
		if (bytes == null || bytes.length == 0)
		{
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bitmap == null)
		{
			return null;
		}
		int w;
		int h;
		// An explicit size wins over scale, and both width and height must be positive for it to
		// count.
		if (width > 0 && height > 0)
		{
			w = width;
			h = height;
		}
		else if (scale > 0 && scale != 1f)
		{
			// Rounds to nearest, at least 1: a 101x50 image at scale 0.5 gives 51x25.
			w = Math.max(1, (int) (bitmap.getWidth() * scale + 0.5f));
			h = Math.max(1, (int) (bitmap.getHeight() * scale + 0.5f));
		}
		else
		{
			// With no size and a scale of 1, 0 or below, the decoded bitmap is returned unscaled.
			return bitmap;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
		// createScaledBitmap may return the same bitmap when the size already matches; only a
		// distinct copy lets the original be recycled.
		if (scaled != bitmap)
		{
			bitmap.recycle();
		}
		return scaled;
	}
}
