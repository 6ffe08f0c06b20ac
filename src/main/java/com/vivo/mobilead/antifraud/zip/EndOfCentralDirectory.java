package com.vivo.mobilead.antifraud.zip;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.decode.StringDecoderB;

final class EndOfCentralDirectory {

    private static final int CD_SIZE_OFFSET = 12;
    private static final int CD_OFFSET_OFFSET = 16;

    private static final int COMMENT_LENGTH_OFFSET = 20;

    // "PK\u0006\u0007" as read big-endian by RandomAccessFile.readInt()
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;

    private static final int ZIP64_LOCATOR_SIZE = 20;


    private static final int EOCD_SIGNATURE = (0x06 << 24) | (0x05 << 16) | (0x4b << 8) | 0x50;

    private static final int MIN_EOCD_SIZE = 22;

    private static final int MAX_COMMENT_LENGTH = (1 << 16) - 1;

    public static long getCentralDirectoryOffset(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + CD_OFFSET_OFFSET);
    }

    public static long getCentralDirectorySize(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + CD_SIZE_OFFSET);
    }

    public static final boolean hasZip64EndLocator(RandomAccessFile fd, long eocdOffset)
            throws IOException {
        long zip64EndLocatorOffset = eocdOffset - ZIP64_LOCATOR_SIZE;
        if (zip64EndLocatorOffset < 0) {
            return false;
        }
        fd.seek(zip64EndLocatorOffset);
        int maybeZip64EndLocator = fd.readInt();
        if (maybeZip64EndLocator == ZIP64_LOCATOR_SIGNATURE) {
            return true;
        } else {
            return false;
        }


    }

    public static Pair<ByteBuffer, Long> findEndOfCentralDirectory(RandomAccessFile zipFile)
            throws IOException {
        if (zipFile.length() < MIN_EOCD_SIZE) {
            return null;
        }
        Pair<ByteBuffer, Long> result = findEocdAt(zipFile, 0);
        if (result != null) {
            return result;
        }
        return findEocdAt(zipFile, MAX_COMMENT_LENGTH);
    }

    private static Pair<ByteBuffer, Long> findEocdAt(
            RandomAccessFile zipFile, int maxCommentLength) throws IOException {

        if ((maxCommentLength < 0) || (maxCommentLength > MAX_COMMENT_LENGTH)) {
            throw new IllegalArgumentException(StringDecoderB.decode(new byte[]{}, 98) + maxCommentLength);
        }

        long zipFileSize = zipFile.length();
        if (zipFileSize < MIN_EOCD_SIZE) {
            return null;
        }

        ByteBuffer buffer = ByteBuffer.allocate(
                MIN_EOCD_SIZE + (int) Math.min(maxCommentLength, zipFileSize - MIN_EOCD_SIZE));
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        long bufferStartFilePosition = zipFileSize - buffer.capacity();
        zipFile.seek(bufferStartFilePosition);
        zipFile.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());

        int eocdOffset = findEocdOffset(buffer);
        if (eocdOffset == -1) {
            return null;
        }

        ((Buffer) buffer).position(eocdOffset);

        ByteBuffer eocd = buffer.slice();
        eocd.order(ByteOrder.LITTLE_ENDIAN);
        return Pair.create(eocd, bufferStartFilePosition + eocdOffset);
    }

    private static int findEocdOffset(ByteBuffer buffer) {
        checkLittleEndian(buffer);

        // Look for the end of zip comment and central dir record.
        int capacity = buffer.capacity();
        if (capacity < MIN_EOCD_SIZE) {
            return -1;
        }

        int maxCommentLength = Math.min(capacity - MIN_EOCD_SIZE, MAX_COMMENT_LENGTH);
        int eocdOffset = capacity - MIN_EOCD_SIZE;
        for (int expectedCommentLength = 0; expectedCommentLength <= maxCommentLength;
             expectedCommentLength++, eocdOffset--) {
            int signature = buffer.getInt(eocdOffset);
            if (signature == EOCD_SIGNATURE) {
                int actualCommentLength =
                        readUnsignedShort(buffer, eocdOffset + COMMENT_LENGTH_OFFSET);
                if (actualCommentLength == expectedCommentLength) {
                    return eocdOffset;
                }
            }
        }

        // Zip comment and eocd not found.
        return -1;
    }


    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoderB.decode(new byte[]{}, 49));
        }
    }


    private static int readUnsignedShort(ByteBuffer buffer, int position) {
        return buffer.getShort(position) & 0xffff;
    }


    private static long readUnsignedInt(ByteBuffer buffer, int position) {
        return buffer.getInt(position) & 0xffffffffL;
    }
}
