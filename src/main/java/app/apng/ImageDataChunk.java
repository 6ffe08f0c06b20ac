package app.apng;

/**
 * IDAT: compressed image data of the default image (and of the first frame when an fcTL precedes it).
 */
public class ImageDataChunk extends AliPayQueryCallback {
}
