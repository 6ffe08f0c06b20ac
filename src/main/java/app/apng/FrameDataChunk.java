package app.apng;

/**
 * fdAT: compressed image data of a later frame, after its 4-byte sequence number.
 */
public class FrameDataChunk extends AliPayQueryCallback {
}
