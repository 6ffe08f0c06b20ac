package com.tencent.libavif;

/**
 * Stand-in for the AVIF decoding library, whose native decoder is not to be had: every image
 * fails to decode, with a message saying so.
 */
public final class AvifDecoder {
    private AvifDecoder() {
    }

    public static AvifDecoder fromByteArray(byte[] data) {
        return new AvifDecoder();
    }

    /** 0 when the next image was decoded; here it never is. */
    public int nextImage() {
        return 1;
    }

    public String getDiag() {
        return "no AVIF decoder";
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public AvifImage getScaledImage(int width, int height) {
        return new AvifImage();
    }

    public void reset() {
    }

    public void destroy() {
    }
}
