/*
 * Binds one path and scale to a frame cache so that image consumers can query its size and bitmap,
 * and receives readiness callbacks by registering as a frame listener on construction.
 */
package framecache;

import android.graphics.Bitmap;

import media.ImageListener;

public class BitmapRequest implements ImageListener, FrameListener
{
	public FrameCacheApi manager;
	public String path;
	public float scale;
	
	public BitmapRequest(FrameCacheApi api, String path, float scale)
	{
		this.manager = api;
		this.path = path;
		this.scale = scale;
		
		// Mode 1, after clamping, creates the entry and records its dimensions before the listener
		// is attached.
		api.getBitmap(path, scale, 1);
		manager.addFrameListener(path, scale, this);
	}
	
	@Override
	public void onFrameReady(String path, float scale, boolean decoded)
	{
		manager.onFrameReady(path, scale, decoded);
	}
	
	@Override
	public int getWidth()
	{
		return manager.getWidth(path, scale);
	}
	
	@Override
	public int getHeight()
	{
		return manager.getHeight(path, scale);
	}
	
	@Override
	public Bitmap getBitmap()
	{
		// Mode 0 only returns a bitmap that is already cached, unless baseMode or throttling
		// raises it.
		return manager.getBitmap(path, scale, 0);
	}
}
