/*
 * Decodes an acTL chunk when ChunkReader calls parse: two big-endian ints from bytes 0 and 4 of
 * its data.
 */
package app.apng;

/**
 * acTL: the number of frames, and in reserved the number of times the animation plays (0 for ever).
 */
public class AnimControlChunk extends AliPayQueryCallback {
    public int frameCount;
    public int reserved;

    @Override
    public void parse() {
        frameCount = readInt(data, 0);
        reserved = readInt(data, 4);
    }
}
