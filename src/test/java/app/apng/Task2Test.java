/*
 * Assembles PNG and APNG files byte by byte and feeds them to Task2, which takes a source of
 * re-readable streams and a callback given each composed frame's buffer. start parses the file
 * into frameRect, a loop count and a frame list, and each renderNext call draws one frame into the
 * callback. An animated file gives FrameTask frames, and a plain PNG gives a single
 * ApngFrameRenderer.
 */
package app.apng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.stream.CountingInputStream;
import app.ad.report.ImageDecoder;

@RunWith(RobolectricTestRunner.class)
public class Task2Test {

    /** An opaque 2x2 RGBA image of one colour, as zlib data. */
    static byte[] pixels(int argb) throws Exception {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int row = 0; row < 2; row++) {
            // Each scanline starts with filter byte 0 (None), so the deflated data is the raw RGBA
            // rows: two rows of 1 + 2*4 bytes.
            raw.write(0);
            for (int col = 0; col < 2; col++) {
                raw.write(Color.red(argb));
                raw.write(Color.green(argb));
                raw.write(Color.blue(argb));
                raw.write(0xFF);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        return z.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        // A chunk is a 4-byte big-endian length, the 4-byte type, the data and a CRC-32 over type
        // and data, hence 12 bytes beyond the data.
        ByteBuffer b = ByteBuffer.allocate(12 + data.length);
        b.putInt(data.length).put(type.getBytes()).put(data);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        // CRC32 gives an unsigned value in a long, and the cast keeps its low 32 bits, which are
        // the four bytes PNG stores.
        b.putInt((int) crc.getValue());
        out.write(b.array(), 0, b.capacity());
    }

    static byte[] fctl(int seq) {
        // The 26-byte fcTL body holds the sequence number, width 2, height 2, x and y offsets 0, a
        // delay of 1/10 s, and dispose and blend ops 0.
        return ByteBuffer.allocate(26).putInt(seq).putInt(2).putInt(2).putInt(0).putInt(0)
                .putShort((short) 1).putShort((short) 10).put((byte) 0).put((byte) 0).array();
    }

    static byte[] png(boolean animated) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ChunkReader.SIGNATURE);
        // IHDR describes a 2x2 image with bit depth 8 and colour type 6 (RGBA). The last three
        // bytes stay 0 for compression, filter and interlace.
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(2).putInt(2).put((byte) 8).put((byte) 6).array());
        if (animated) {
            // acTL declares 2 frames played 3 times, and getLoopCount reports that 3.
            chunk(out, "acTL", ByteBuffer.allocate(8).putInt(2).putInt(3).array());
            // This fcTL comes before IDAT, so the default image is also frame 0.
            chunk(out, "fcTL", fctl(0));
        }
        chunk(out, "IDAT", pixels(Color.RED));
        if (animated) {
            chunk(out, "fcTL", fctl(1));
            byte[] blue = pixels(Color.BLUE);
            // fdAT holds a sequence number and then the same kind of zlib data. Sequence numbers
            // run 0, 1, 2 across the fcTL and fdAT chunks.
            chunk(out, "fdAT", ByteBuffer.allocate(4 + blue.length).putInt(2).put(blue).array());
        }
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static Task2 task(byte[] bytes, List<Integer> firstPixels) {
        // Marking with an unlimited read limit at construction lets reset return to the start
        // however much has been read.
        return new Task2(() -> new CountingInputStream(new ByteArrayInputStream(bytes)) {
            { mark(Integer.MAX_VALUE); }
        }, (index, buffer) -> firstPixels.add(buffer.getInt(0)));
    }

    @Test
    public void apngGivesFramesAndLoopCountAndPngTheStillPath() throws Exception {
        List<Integer> firstPixels = new ArrayList<>();
        // The APNG file reaches the decoder through the loader that ImageDecoder hands out.
        File file = File.createTempFile("anim", ".png");
        Files.write(file.toPath(), png(true));
        Task2 apng = new Task2(ImageDecoder.getFileLoader(file, "anim"), (index, buffer) -> firstPixels.add(buffer.getInt(0)));
        apng.start();
        assertEquals(new Rect(0, 0, 2, 2), apng.frameRect);
        assertEquals(3, apng.getLoopCount());
        assertEquals(2, apng.frames.size());
        assertTrue(apng.frames.get(1) instanceof FrameTask);
        // A 1/10 s delay gives 100, so frameDuration is in milliseconds.
        assertEquals(100, apng.frames.get(1).frameDuration);
        apng.renderNext();
        // Each renderNext gives one callback, and the buffer's first int reads as Color.RED after
        // the first call and Color.BLUE after the second.
        apng.renderNext();
        // The composed pixels: the first frame red, the second blue over it.
        assertEquals(List.of(Color.RED, Color.BLUE), firstPixels);

        // A PNG with no acTL plays once and has one frame.
        Task2 still = task(png(false), new ArrayList<>());
        still.start();
        assertEquals(1, still.getLoopCount());
        assertEquals(1, still.frames.size());
        assertTrue(still.frames.get(0) instanceof ApngFrameRenderer);
        assertEquals(2, still.frames.get(0).width);
    }
}
