/*
 * Caches decoded bitmaps per path and scale, and loads file bytes or bitmaps either on the calling
 * thread or on a background HandlerThread through LoadHandler messages. getBitmap picks a load
 * mode, records the entry's target dimensions and estimated byte size, then queues work or decodes
 * in place. Finished decodes are posted to the main thread, where notifyEntry tells the entry's
 * listeners. The map, the size bookkeeping and the screen size are guarded by this object's lock,
 * and destroy sets released first so that later notifications are dropped.
 */
package framecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

public class BitmapManager implements FrameCacheApi
{
	/**
	 * Keyed by makeKey(path, scale), so one path at two scales gets two entries.
	 */
	public HashMap<String, FrameEntry> entries;
	public ByteCache byteCache;
	public ScaledBitmapCache bitmapCache;
	
	public Handler mainHandler;
	public LoadHandler loadHandler;
	public HandlerThread handlerThread;
	
	public boolean released;
	
	public int screenWidth;
	public int screenHeight;
	
	public int defaultLoadMode;
	public int baseMode;
	public boolean throttled;
	public int throttleThreshold;
	/**
	 * Starts at -1 so that the first getBitmap call sees 0 when it checks the throttle.
	 */
	public int requestCounter;
	public boolean cachingEnabled;
	
	public ArrayList<FrameEntry> entryList;
	public HashMap<FrameEntry, Long> entrySizes;
	
	public BitmapManager()
	{
		entries = new HashMap<String, FrameEntry>();
		
		byteCache = new ByteCache();
		bitmapCache = new ScaledBitmapCache();
		
		mainHandler = new Handler(Looper.getMainLooper());
		
		throttleThreshold = 1;
		
		entryList = new ArrayList<FrameEntry>();
		entrySizes = new HashMap<FrameEntry, Long>();
		
		// -1 until setScreenSize is called; decodes with scale -1 read these values.
		screenWidth = 0-0x1;
		screenHeight = 0-0x1;
		
		defaultLoadMode = 4;
		
		// Matching the counter's start value means a throttled manager forces a synchronous decode
		// only while requestCounter is below throttleThreshold.
		requestCounter = 0-0x1;
		
		cachingEnabled = true;
		
		startThread();
	}
	
	public final void startThread()
	{
		handlerThread = new HandlerThread("BitmapManager", android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
		handlerThread.start();
	}
	
	/**
	 * With create false this behaves like getEntry and may return null; with create true it never
	 * returns null.
	 */
	public final synchronized FrameEntry getOrCreateEntry(String path, float scale, boolean create)
	{
		String key = makeKey(path, scale);
		FrameEntry entry = entries.get(key);
		
		if (create && (entry == null))
		{
			entry = new FrameEntry(path, scale);
			entries.put(key, entry);
		}
		
		return entry;
	}
	
	public synchronized FrameEntry getEntry(String path, float scale)
	{
		String key = makeKey(path, scale);
		return entries.get(key);
	}
	
	public synchronized void wakeHandler()
	{
		if (loadHandler == null)
		{
			return;
		}
		
		loadHandler.wakeWaiter();
	}
	
	/**
	 * Runs load messages on handlerThread's looper; what 0 prefetches file bytes and what 1
	 * decodes and posts a notification.
	 */
	public class LoadHandler extends Handler
	{
		public volatile boolean quitting;
		public volatile boolean delayPending;
		public volatile long delayMillis;
		
		public LoadHandler(Looper looper)
		{
			super(looper);
			quitting = false;
			delayPending = false;
			delayMillis = 0;
		}
		
		/**
		 * Waking any waiter lets a message that is paused in handleMessage see quitting and return
		 * at once.
		 */
		public synchronized void setQuitting(boolean quit)
		{
			quitting = quit;
			wakeWaiter();
			removeMessages(0);
		}
		
		public synchronized void setDelay(long millis)
		{
			delayPending = true;
			delayMillis = millis;
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			if (quitting)
			{
				return;
			}
			
			// At most one pause per setDelay call, because delayPending is cleared after the wait;
			// wakeWaiter ends the pause early.
			synchronized (this)
			{
				if (delayPending)
				{
					try
					{
						wait(delayMillis);
					}
					catch (InterruptedException e)
					{
					}
					
					delayPending = false;
				}
			}
			
			// Checked again because setQuitting may have been called during the pause.
			if (quitting)
			{
				return;
			}
			
			FrameEntry entry = (FrameEntry)msg.obj;
			Bitmap existing = entry.getBitmap();
			
			// Another path, such as a synchronous mode 4 decode, may already have filled the
			// entry.
			if (existing != null)
			{
				return;
			}
			
			// what 0 only prefetches the file bytes, what 1 decodes the bitmap
			if (msg.what == 0)
			{
				byteCache.getBytes(entry.key);
				return;
			}
			
			Bitmap bitmap = BitmapManager.loadBitmapFromDecoder(BitmapManager.this, entry.key, entry.scale);
			
			if (bitmap != null)
			{
				// A bitmap decoded after cancellation is recycled rather than stored, so it is not
				// left in a dropped entry.
				if (quitting)
				{
					bitmap.recycle();
					return;
				}
				
				entry.setBitmap(bitmap);
				BitmapManager.postNotify(BitmapManager.this, entry.key, entry.scale, true);
			}
		}
		
		public synchronized void wakeWaiter()
		{
			delayPending = false;
			notify();
		}
	}
	
	public final synchronized void flushLocked()
	{
	}
	
	public final synchronized void resetLocked()
	{
	}
	
	public final synchronized void onDestroyed()
	{
	}
	
	/**
	 * Creates the handler lazily even when caching is off, and skips an identical (what, entry)
	 * message that is already queued, so repeated requests do not pile up.
	 */
	public final synchronized void enqueueLoad(FrameEntry entry, boolean bytesOnly)
	{
		if (loadHandler == null)
		{
			loadHandler = new LoadHandler(handlerThread.getLooper());
		}
		
		if (!cachingEnabled)
		{
			return;
		}
		
		int what = bytesOnly ? 0 : 1;
		
		if (loadHandler.hasMessages(what, entry))
		{
			return;
		}
		
		Message msg = loadHandler.obtainMessage(what, entry);
		loadHandler.sendMessage(msg);
	}
	
	/**
	 * Runs on the main thread through postReload; it returns early when the entry is gone or
	 * pruneListeners reports no remaining listeners.
	 */
	public final void notifyEntry(String key, float scale, boolean decoded)
	{
		if (released)
		{
			return;
		}
		
		FrameEntry entry = getOrCreateEntry(key, scale, false);
		
		if (entry == null)
		{
			return;
		}
		
		int count = entry.pruneListeners();
		
		if (count == 0)
		{
			return;
		}
		
		entry.notifyListeners(decoded);
	}
	
	public final void postReload(String key, float scale, boolean decoded)
	{
		if (released)
		{
			return;
		}
		
		mainHandler.post(
			new Runnable()
			{
				@Override
				public void run()
				{
					BitmapManager.notifyUpdate(BitmapManager.this, key, scale, decoded);
				}
			}
		);
	}
	
	public static void postNotify(BitmapManager manager, String key, float scale, boolean decoded)
	{
		manager.postReload(key, scale, decoded);
	}
	
	public static void notifyUpdate(BitmapManager manager, String key, float scale, boolean decoded)
	{
		manager.notifyEntry(key, scale, decoded);
	}
	
	public static Bitmap loadBitmapFromDecoder(BitmapManager manager, String key, float scale)
	{
		return manager.decodeBitmap(key, scale);
	}
	
	/**
	 * Recycles every sized entry and posts a notification with decoded false, so listeners learn
	 * that their bitmap is gone.
	 */
	public synchronized void reloadAll()
	{
		flushLocked();
		
		for (int i = 0; i < entryList.size(); i++)
		{
			FrameEntry entry = entryList.get(i);
			entry.recycle();
			postReload(entry.key, entry.scale, false);
		}
	}
	
	/**
	 * Width and height stay 0 unless scale is -1, and then the screen size is passed to the bitmap
	 * cache. It returns null after destroy has nulled bitmapCache, or when loading throws.
	 */
	public final Bitmap decodeBitmap(String key, float scale)
	{
		int width = 0;
		int height = 0;
		
		// a scale of -1 means: fit to the screen size
		if (scale == -1)
		{
			synchronized (this)
			{
				width = screenWidth;
				height = screenHeight;
			}
		}
		
		if (bitmapCache == null)
		{
			return null;
		}
		
		Bitmap bitmap = null;
		
		try
		{
			byte[] bytes = byteCache.getBytes(key);
			bitmap = bitmapCache.loadBitmap(key, scale, width, height, bytes);
		}
		catch (Throwable t)
		{
		}
		
		return bitmap;
	}
	
	/**
	 * Reads only the image header, so outWidth and outHeight are filled and no pixels are
	 * allocated.
	 */
	public final BitmapFactory.Options readBounds(String path)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		return opts;
	}
	
	public synchronized void setScreenSize(int width, int height)
	{
		// A 480x853 size is stored as 480x854; every other pair is stored unchanged.
		if (width == 480)
		{
			if (height == 853)
			{
				height = 854;
			}
		}
		
		screenWidth = width;
		screenHeight = height;
	}
	
	/**
	 * Modes: 0 returns only an existing bitmap, 1 records dimensions only, 2 queues a byte
	 * prefetch, 3 queues a background decode, and 4 decodes on the calling thread.
	 */
	public Bitmap getBitmap(final String path, final float scale, int mode)
	{
		synchronized (this)
		{
			requestCounter++;
			
			// clamp the requested mode into [baseMode, defaultLoadMode]
			if (mode <= defaultLoadMode)
			{
				if (mode < baseMode)
				{
					mode = baseMode;
				}
			}
			else
			{
				mode = defaultLoadMode;
			}
			
			if (throttled)
			{
				if (requestCounter < throttleThreshold)
				{
					mode = 4;
				}
			}
		}
		
		FrameEntry entry = getOrCreateEntry(path, scale, true);
		Bitmap existing = entry.getBitmap();
		
		if (existing != null)
		{
			return existing;
		}
		
		if (mode == 0)
		{
			return null;
		}
		
		try
		{
			// Dimensions are recorded once per entry, and mode 4 skips this step.
			if ((mode != 4) && !entry.hasDimensions())
			{
				BitmapFactory.Options opts = readBounds(path);
				
				if (scale == -1)
				{
					int width;
					int height;
					
					synchronized (this)
					{
						width = screenWidth;
						height = screenHeight;
					}
					
					entry.setDimensions(width, height);
				}
				else
				{
					// Rounds to the nearest pixel: an outWidth of 101 at scale 0.5 gives 50.5 +
					// 0.5, which truncates to 51.
					int w = (int)((float)opts.outWidth * scale + 0.5f);
					int h = (int)((float)opts.outHeight * scale + 0.5f);
					entry.setDimensions(w, h);
				}
				
				int pixels = entry.getWidth() * entry.getHeight();
				// The estimate assumes 4 bytes per pixel, so 100x50 is recorded as 20000. Only the
				// first size recorded for an entry is kept.
				long size = pixels * 4L;
				
				synchronized (this)
				{
					if (!entrySizes.containsKey(entry))
					{
						entrySizes.put(entry, size);
						entryList.add(entry);
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		
		try
		{
			if (mode == 2)
			{
				enqueueLoad(entry, true);
			}
			else
			{
				if (mode == 3)
				{
					enqueueLoad(entry, false);
				}
			}
		}
		catch (Exception e)
		{
		}
		
		// mode 4 decodes synchronously on the calling thread
		if (mode == 4)
		{
			Bitmap bitmap = decodeBitmap(path, scale);
			
			if (bitmap != null)
			{
				entry.setBitmap(bitmap);
				
				int pixels = entry.getWidth() * entry.getHeight();
				long size = pixels * 4L;
				
				synchronized (this)
				{
					if (!entrySizes.containsKey(entry))
					{
						entrySizes.put(entry, size);
						entryList.add(entry);
					}
				}
				
				// The caller already receives the bitmap, and listeners are notified later on the
				// main thread.
				postReload(path, scale, true);
			}
		}
		
		return entry.getBitmap();
	}
	
	public void addFrameListener(String path, float scale, FrameListener listener)
	{
		FrameEntry entry = getOrCreateEntry(path, scale, true);
		entry.addListener(listener);
	}
	
	public synchronized void setTrimDelay(long delayMillis)
	{
		if (loadHandler == null)
		{
			loadHandler = new LoadHandler(handlerThread.getLooper());
		}
		
		loadHandler.setDelay(delayMillis);
	}
	
	public synchronized void setThreshold(int value)
	{
		throttleThreshold = value;
	}
	
	public synchronized void clearAll()
	{
		resetLocked();
		byteCache.clear();
	}
	
	public synchronized void cancelPending()
	{
		if (loadHandler != null)
		{
			loadHandler.setQuitting(true);
			loadHandler = null;
		}
	}
	
	/**
	 * The order matters: released stops new notifications, cancelPending makes in-flight decodes
	 * recycle their results, and reloadAll then recycles stored bitmaps while its postReload calls
	 * do nothing.
	 */
	public synchronized void destroy()
	{
		released = true;
		
		cancelPending();
		reloadAll();
		clearAll();
		
		handlerThread.quit();
		onDestroyed();
		
		entries.clear();
		byteCache.clear();
		
		bitmapCache = null;
		
		entryList.clear();
		entrySizes.clear();
	}
	
	/**
	 * For example, "a.png" at scale 0.5 gives "a.png_0.5", and scale -1 gives "a.png_-1.0".
	 */
	public String makeKey(String path, float scale)
	{
		return path + "_" + scale;
	}
}
