package app.apng;

/**
 * IEND: the end of the stream.
 */
public class EndChunk extends AliPayQueryCallback {
}
