/*
 * Public fields of one parsed GIF: screen size, global colour table, background colour, loop count
 * and the frames. frames is final and starts empty, so it is never null; its entries come from the
 * decoder.
 */
package com.vivo.ad.view.gif;

import java.util.ArrayList;
import java.util.List;

/**
 * What GifDecoder.parse reads: the logical screen, the colour table and the frames. status is
 * 0 when parsing went well, 1 on a format error, 2 when there was no data.
 */
public class GifHeader {
    public int status;
    public int frameCount;
    public final List<GifFrame> frames = new ArrayList<>();
    public GifFrame currentFrame;
    public int screenWidth;
    public int screenHeight;
    public boolean globalColorTableFlag;
    public int globalColorTableSize;
    public int[] globalColorTable;
    public int bgColorIndex;
    public int bgColor;
    public int pixelAspect;
    public int loopCount;
}
