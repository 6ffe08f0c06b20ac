/*
 * All state is guarded by the entry's own monitor; only notifyListeners calls out to listeners
 * while not holding it. Listeners are held weakly, so registering does not keep them alive, and
 * pruneListeners removes the ones that were collected.
 */
package framecache;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * One path at one scale: its decoded bitmap, its size and the listeners waiting for it.
 */
public class FrameEntry
{
	public final String key;
	public final float scale;
	public Bitmap bitmap;
	/**
	 * -1 marks a size not known yet; setBitmap fills it from the first bitmap, while setDimensions
	 * may set it earlier.
	 */
	public int width = -1;
	public int height = -1;
	public final ArrayList<WeakReference<FrameListener>> listeners = new ArrayList<>();

	public FrameEntry(String key, float scale)
	{
		this.key = key;
		this.scale = scale;
	}

	public synchronized Bitmap getBitmap()
	{
		return bitmap;
	}

	public synchronized void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		// Dimensions once set stay: a later bitmap of a different size does not change them.
		if (bitmap != null && !hasDimensions())
		{
			setDimensions(bitmap.getWidth(), bitmap.getHeight());
		}
	}

	public synchronized void recycle()
	{
		if (bitmap != null)
		{
			// Recycles and forgets the bitmap; width and height keep their last values, so size
			// queries still answer.
			bitmap.recycle();
			bitmap = null;
		}
	}

	public synchronized boolean hasDimensions()
	{
		return width >= 0 && height >= 0;
	}

	public synchronized void setDimensions(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public synchronized int getWidth()
	{
		return width;
	}

	public synchronized int getHeight()
	{
		return height;
	}

	public synchronized void addListener(FrameListener listener)
	{
		listeners.add(new WeakReference<>(listener));
	}

	/**
	 * Drops the listeners that were collected and returns how many are left.
	 */
	public synchronized int pruneListeners()
	{
		// Walks from the end so each removal does not shift entries still to be checked.
		for (int i = listeners.size() - 1; i >= 0; i--)
		{
			if (listeners.get(i).get() == null)
			{
				listeners.remove(i);
			}
		}
		return listeners.size();
	}

	public void notifyListeners(boolean decoded)
	{
		ArrayList<WeakReference<FrameListener>> copy;
		synchronized (this)
		{
			// Copied under the lock and called outside it, so a listener may add listeners or call
			// back into this entry without a ConcurrentModificationException.
			copy = new ArrayList<>(listeners);
		}
		for (WeakReference<FrameListener> ref : copy)
		{
			FrameListener listener = ref.get();
			if (listener != null)
			{
				// Collected listeners are skipped here but stay in the list until pruneListeners
				// removes them.
				listener.onFrameReady(key, scale, decoded);
			}
		}
	}
}
