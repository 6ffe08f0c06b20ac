/*
 * Rebuilds one APNG frame as a standalone PNG in the shared DecodeState buffer and decodes it with
 * BitmapFactory. The constructor copies placement, timing and the dispose and blend ops from an
 * fcTL chunk. The caller fills data, prefixChunks and chunks before decodeFrame runs; data serves
 * as the IHDR template. decodeFrame sizes the buffer, then writes the signature, an IHDR patched
 * with this frame's width and height, the prefix chunks, every data chunk as IDAT, and IEND. It
 * then draws the decoded bitmap onto the canvas at the frame's offset.
 */
package app.apng;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

import codec.DecodeState;
import codec.ServiceClient;
import frame.FrameOperation;

/**
 * One frame of an APNG: its fcTL fields, and the chunks from which decodeFrame builds it as a
 * PNG of its own (the IHDR with the frame's size, the prefix chunks, its data as IDAT, IEND).
 */
public class FrameTask extends FrameOperation<ServiceClient, DecodeState> {
    public final int disposeOp;
    public final int blendOp;
    public List<AliPayQueryCallback> prefixChunks = new ArrayList<>();
    public byte[] data = new byte[0];
    public final List<AliPayQueryCallback> chunks = new ArrayList<>();

    public FrameTask(ServiceClient source, VideoAdListener control) {
        super(source);
        x = control.xOffset;
        y = control.yOffset;
        width = control.width;
        height = control.height;
        // A zero denominator counts as 100, so the delay is in hundredths of a second: 5/0 gives
        // 5*1000/100 = 50 ms, and 1/30 gives 1000/30 = 33 ms by integer division.
        int den = control.delayDen == 0 ? 100 : control.delayDen;
        frameDuration = control.delayNum * 1000 / den;
        disposeOp = control.disposeOp;
        blendOp = control.blendOp;
    }

    @Override
    public Bitmap decodeFrame(Canvas canvas, Paint paint, int sampleSize, Bitmap reuseBitmap, DecodeState writer) {
        // Signature 8 bytes, IHDR 12 plus 13 data bytes, IEND 12; every other chunk adds 12 bytes
        // of length, type and CRC plus its data, so the buffer holds at least what is written
        // below.
        int size = 8 + 25 + 12;
        for (AliPayQueryCallback c : prefixChunks) size += 12 + c.data.length;
        for (AliPayQueryCallback c : chunks) size += 12 + c.data.length;
        writer.ensureCapacity(size);
        writer.writeBytes(ChunkReader.SIGNATURE);
        // With fewer than 13 bytes of template data, the header's fields other than width and
        // height stay zero; only bytes 0 to 7 are overwritten.
        byte[] header = data.length >= 13 ? data.clone() : new byte[13];
        putInt(header, 0, width);
        putInt(header, 4, height);
        writeChunk(writer, "IHDR", header, 0);
        for (AliPayQueryCallback c : prefixChunks) {
            writeChunk(writer, c.type, c.data, 0);
        }
        for (AliPayQueryCallback c : chunks) {
            // fdAT data starts with its sequence number, which IDAT has not.
            writeChunk(writer, "IDAT", c.data, c instanceof FrameDataChunk ? 4 : 0);
        }
        writeChunk(writer, "IEND", new byte[0], 0);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize;
        opts.inMutable = true;
        // Decodes only up to the writer's position, since the backing array may be larger than
        // this one PNG.
        Bitmap bitmap = BitmapFactory.decodeByteArray(writer.getBytes(), 0, writer.getPosition(), opts);
        if (bitmap != null) {
            paint.setXfermode(null);
            // Offsets are divided by sampleSize so the frame lands where it belongs on a
            // downsampled canvas. A null xfermode means default source-over drawing.
            canvas.drawBitmap(bitmap, (float) x / sampleSize, (float) y / sampleSize, paint);
        }
        return bitmap;
    }

    /**
     * Writes one chunk from data[from..]. The length excludes the skipped bytes, and the CRC
     * covers the type and data but not the length, as PNG requires; for example, an fdAT with 104
     * bytes and from = 4 is written with length 100.
     */
    public static void writeChunk(DecodeState writer, String type, byte[] data, int from) {
        byte[] typeBytes = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        writer.writeInt(data.length - from);
        writer.writeBytes(typeBytes);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data, from, data.length - from);
        for (int i = from; i < data.length; i++) {
            writer.writeByte(data[i]);
        }
        writer.writeInt((int) crc.getValue());
    }

    /**
     * Big-endian store, the inverse of readInt, used to put the frame's size into the IHDR copy.
     */
    public static void putInt(byte[] b, int offset, int value) {
        b[offset] = (byte) (value >>> 24);
        b[offset + 1] = (byte) (value >>> 16);
        b[offset + 2] = (byte) (value >>> 8);
        b[offset + 3] = (byte) value;
    }
}
