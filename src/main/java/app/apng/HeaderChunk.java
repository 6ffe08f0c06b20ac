/*
 * Reads the image width and height as big-endian ints from bytes 0 and 4 of the IHDR data.
 */
package app.apng;

/**
 * IHDR: the image's size; its data is kept for each frame's own header.
 */
public class HeaderChunk extends AliPayQueryCallback {
    public int width;
    public int height;

    @Override
    public void parse() {
        width = readInt(data, 0);
        height = readInt(data, 4);
    }
}
