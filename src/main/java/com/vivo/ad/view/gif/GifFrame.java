/*
 * Public fields for one frame's position, size, colour table, disposal, transparency and delay,
 * with no logic of their own.
 */
package com.vivo.ad.view.gif;

/**
 * One frame of a GIF as GifDecoder reads it.
 */
public class GifFrame {
    public int left;
    public int top;
    public int width;
    public int height;
    public boolean interlace;
    public int[] localColorTable;
    public int bufferPosition;
    public int disposalMethod;
    public boolean hasTransparency;
    public int delay;
    public int transparentIndex;
}
