/*
 * One callback method, keyed by the same path and scale that FrameEntry stores.
 */
package framecache;

/**
 * Told on the main thread when the frame of a path and scale was decoded or dropped.
 */
public interface FrameListener
{
	void onFrameReady(String path, float scale, boolean decoded);
}
