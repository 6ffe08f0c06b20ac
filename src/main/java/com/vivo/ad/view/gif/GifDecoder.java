/*
 * Walks GIF structure in a byte array and records metadata in a GifHeader: the logical screen,
 * color tables, per-frame graphic control values, image descriptors and the loop count. It decodes
 * no pixels; each frame stores the buffer position where its image data starts, and that data is
 * then skipped. Callers must call setData first, which resets all state, then parse. Read failures
 * are not thrown; readByte, readShort, readBlock and readColorTable set header.status to 1, and
 * the loops stop once hasError sees a non-zero status. The buffer, block, blockSize and
 * header.currentFrame are shared, mutable state between the private readers.
 */
package com.vivo.ad.view.gif;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import app.decode.StringDecryptor;

public class GifDecoder {

    /**
     * One data sub-block; its length comes from a single byte, so 256 bytes always fit.
     */
    private final byte[] block = new byte[256];
    private int blockSize = 0;

    private ByteBuffer buffer;
    private GifHeader header;

    /**
     * Returns 0..255; on underflow it marks an error and returns 0, which skip and
     * readLoopExtension also treat as a terminator, so their loops end.
     */
    private int readByte() {
        int i;
        try {
            i = this.buffer.get() & 255;
        } catch (Exception unused) {
            this.header.status = 1;
            i = 0;
        }
        return i;
    }

    private void readFrame() {
        boolean hasLocalColorTable;
        this.header.currentFrame.left = readShort();
        this.header.currentFrame.top = readShort();
        this.header.currentFrame.width = readShort();
        this.header.currentFrame.height = readShort();
        int readByte = readByte();
        boolean interlace = false;
        if ((readByte & 128) != 0) {
            hasLocalColorTable = true;
        } else {
            hasLocalColorTable = false;
        }
        // Local table size is 2^(low 3 bits + 1); for example, a packed byte of 0x85 has bit 0x80
        // set and low bits 5, giving 64 entries.
        double pow = Math.pow(2.0d, (readByte & 7) + 1);
        GifFrame gifFrame = this.header.currentFrame;
        if ((readByte & 64) != 0) {
            interlace = true;
        }
        gifFrame.interlace = interlace;
        if (hasLocalColorTable) {
            this.header.currentFrame.localColorTable = readColorTable((int) pow);
        } else {
            this.header.currentFrame.localColorTable = null;
        }
        // Marks where the image data begins so it can be decoded later; skipExtension then
        // consumes the code-size byte and all data sub-blocks.
        this.header.currentFrame.bufferPosition = this.buffer.position();
        skipExtension();
        // A frame is counted and added only if skipping its data raised no error.
        if (hasError()) {
            return;
        }
        GifHeader gifHeader = this.header;
        gifHeader.frameCount++;
        gifHeader.frames.add(this.header.currentFrame);
    }

    /**
     * Reads a length byte, then that many bytes into block; it returns the number of bytes read,
     * which is 0 for a terminator block or when the bulk get underflows and marks an error.
     */
    private int readBlock() {
        int readByte = readByte();
        this.blockSize = readByte;
        int count = 0;
        if (readByte > 0) {
            try {
                while (true) {
                    int size = this.blockSize;
                    if (count < size) {
                        int remaining = size - count;
                        this.buffer.get(this.block, count, remaining);
                        count += remaining;
                    } else {
                        return count;
                    }
                }
            } catch (Exception unused) {
                this.header.status = 1;
            }
        }
        return count;
    }

    /**
     * Dispatches on the GIF introducer byte: 33 starts an extension, 44 an image descriptor, and
     * 59 the trailer that ends the loop; any other byte marks the stream as bad.
     */
    private void readContents() {
        boolean done = false;
        while (!done && !hasError()) {
            int readByte = readByte();
            if (readByte != 33) {
                if (readByte != 44) {
                    if (readByte != 59) {
                        this.header.status = 1;
                    } else {
                        done = true;
                    }
                } else {
                    // Reuses the frame created by a preceding graphic control extension, and
                    // creates one only when none exists yet.
                    if (this.header.currentFrame == null) {
                        this.header.currentFrame = new GifFrame();
                    }
                    readFrame();
                }
            } else {
                int readByte2 = readByte();
                if (readByte2 != 1) {
                    if (readByte2 != 249) {
                        if (readByte2 != 254) {
                            if (readByte2 != 255) {
                                skip();
                            } else {
                                readBlock();
                                String str = "";
                                // The application identifier is the first 11 bytes of the block
                                // just read.
                                for (int i = 0; i < 11; i++) {
                                    str = str + ((char) this.block[i]);
                                }
                                if (str.equals(StringDecryptor.decrypt(new byte[]{}, 197))) {
                                    readLoopExtension();
                                } else {
                                    skip();
                                }
                            }
                        } else {
                            skip();
                        }
                    } else {
                        // A graphic control extension starts a new frame, so its timing and
                        // transparency belong to the next image descriptor.
                        this.header.currentFrame = new GifFrame();
                        readGraphicControl();
                    }
                } else {
                    skip();
                }
            }
        }
    }

    private void readGraphicControl() {
        readByte();
        int readByte = readByte();
        // Disposal method sits in bits 2-4; an unspecified value 0 is stored as 1.
        this.header.currentFrame.disposalMethod = (readByte & 28) >> 2;
        if (this.header.currentFrame.disposalMethod == 0) {
            this.header.currentFrame.disposalMethod = 1;
        }
        this.header.currentFrame.hasTransparency = (readByte & 1) != 0;
        // Delay is stored in hundredths of a second and converted to milliseconds; values under 30
        // ms become 100, so a stored 2 gives 100 while a stored 5 gives 50.
        int readShort = readShort() * 10;
        GifFrame gifFrame = this.header.currentFrame;
        if (readShort < 30) {
            readShort = 100;
        }
        gifFrame.delay = readShort;
        this.header.currentFrame.transparentIndex = readByte();
        // Consumes the block terminator after the fixed-size fields.
        readByte();
    }

    private void readHeader() {
        String str = "";
        for (int i = 0; i < 6; i++) {
            str = str + ((char) readByte());
        }
        // Only the start of the 6-byte signature is compared.
        if (!str.startsWith(StringDecryptor.decrypt(new byte[]{}, 224))) {
            this.header.status = 1;
        } else {
            readLogicalScreen();
            if (this.header.globalColorTableFlag && !hasError()) {
                this.header.globalColorTable = readColorTable(this.header.globalColorTableSize);
                if (this.header.globalColorTable != null) {
                    // The index is a byte (0..255) and the table always has 256 slots, so this
                    // lookup stays in bounds.
                    this.header.bgColor = this.header.globalColorTable[this.header.bgColorIndex];
                }
            }
        }
    }

    private void readLogicalScreen() {
        this.header.screenWidth = readShort();
        this.header.screenHeight = readShort();
        int readByte = readByte();
        this.header.globalColorTableFlag = (readByte & 128) != 0;
        // 2 << n equals 2^(n+1); for example, low bits 7 give 256 entries.
        this.header.globalColorTableSize = 2 << (readByte & 7);
        this.header.bgColorIndex = readByte();
        this.header.pixelAspect = readByte();
    }

    private void readLoopExtension() {
        do {
            readBlock();
            byte[] data = this.block;
            if (data[0] == 1) {
                // Sub-block id 1 holds a little-endian 16-bit count, so bytes 01 05 00 give a
                // loopCount of 5.
                this.header.loopCount = ((data[2] & 255) << 8) | (data[1] & 255);
            }
            if (this.blockSize <= 0) {
                return;
            }
        } while (!hasError());
    }

    private void reset() {
        this.buffer = null;
        Arrays.fill(this.block, (byte) 0);
        // A fresh header clears status, frames and counts from any earlier parse.
        this.header = new GifHeader();
        this.blockSize = 0;
    }

    private void skip() {
        int readByte;
        do {
            readByte = readByte();
            ByteBuffer byteBuffer = this.buffer;
            // Position is clamped to the limit, so a length byte past the end stops at the end
            // instead of throwing.
            byteBuffer.position(Math.min(byteBuffer.position() + readByte, byteBuffer.limit()));
        } while (readByte > 0);
    }

    private void skipExtension() {
        readByte();
        skip();
    }

    public GifDecoder setData(byte[] data) {
        reset();
        if (data != null) {
            this.buffer = ByteBuffer.wrap(data);
            this.buffer.rewind();
            // GIF multi-byte fields are little-endian, and readShort depends on this order.
            this.buffer.order(ByteOrder.LITTLE_ENDIAN);
        } else {
            this.buffer = null;
            // Status 2 marks missing data; parse then returns the header without reading.
            this.header.status = 2;
        }
        return this;
    }

    public GifHeader parse() {
        if (this.buffer == null) {
            return this.header;
        }
        if (hasError()) {
            return this.header;
        }
        readHeader();
        if (!hasError()) {
            readContents();
            if (this.header.frameCount < 0) {
                this.header.status = 1;
            }
        }
        return this.header;
    }

    // Reads RGB triplets into opaque ARGB colors.
    private int[] readColorTable(int size) {
        // All size*3 bytes are read in one call; on underflow the error is marked and null is
        // returned, which readHeader checks before using the table.
        byte[] bytes = new byte[size * 3];
        int[] table;
        try {
            this.buffer.get(bytes);
            // Always 256 slots whatever the size, so any palette index from a byte is valid.
            table = new int[256];
        } catch (BufferUnderflowException unused) {
            this.header.status = 1;
            return null;
        }
        int index = 0;
        for (int i = 0; i < size; i++) {
            try {
                int r = bytes[index++] & 255;
                int g = bytes[index++] & 255;
                int b = bytes[index++] & 255;
                // Alpha is forced to 0xFF; r 0x12, g 0x34, b 0x56 become 0xFF123456.
                table[i] = (r << 16) | 0xff000000 | (g << 8) | b;
            } catch (BufferUnderflowException unused) {
                this.header.status = 1;
                return table;
            }
        }
        return table;
    }

    private boolean hasError() {
        return this.header.status != 0;
    }

    private int readShort() {
        try {
            return this.buffer.getShort();
        } catch (BufferUnderflowException unused) {
            this.header.status = 1;
            return 0;
        }
    }
}
