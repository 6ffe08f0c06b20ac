/*
 * Lookups are keyed on a path together with a scale. getWidth and getHeight read the entry and
 * give 0 when there is none, or -1 when the entry's size is not known yet.
 */
package framecache;

import android.graphics.Bitmap;

/**
 * The frame cache as a BitmapRequest uses it; BitmapManager is the cache.
 */
public interface FrameCacheApi
{
	Bitmap getBitmap(String path, float scale, int mode);

	void addFrameListener(String path, float scale, FrameListener listener);

	FrameEntry getEntry(String path, float scale);

	/**
	 * Hook for a frame that a request heard about; the cache itself has nothing more to do.
	 */
	default void onFrameReady(String path, float scale, boolean decoded)
	{
	}

	default int getWidth(String path, float scale)
	{
		FrameEntry entry = getEntry(path, scale);
		return entry == null ? 0 : entry.getWidth();
	}

	default int getHeight(String path, float scale)
	{
		FrameEntry entry = getEntry(path, scale);
		return entry == null ? 0 : entry.getHeight();
	}
}
