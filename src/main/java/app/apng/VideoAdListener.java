/*
 * Decodes a 26-byte fcTL chunk. It reads five big-endian ints (sequence, size, offset), then two
 * unsigned shorts that form the delay fraction, then one byte each for the dispose and blend ops.
 * FrameTask turns these values into a frame.
 */
package app.apng;

/**
 * fcTL: where the next frame lies, how long it shows and how it is disposed of and blended.
 */
public class VideoAdListener extends AliPayQueryCallback {
    public int sequence;
    public int width;
    public int height;
    public int xOffset;
    public int yOffset;
    public int delayNum;
    public int delayDen;
    public byte disposeOp;
    public byte blendOp;

    @Override
    public void parse() {
        sequence = readInt(data, 0);
        width = readInt(data, 4);
        height = readInt(data, 8);
        xOffset = readInt(data, 12);
        yOffset = readInt(data, 16);
        delayNum = readShort(data, 20);
        delayDen = readShort(data, 22);
        disposeOp = data[24];
        blendOp = data[25];
    }
}
