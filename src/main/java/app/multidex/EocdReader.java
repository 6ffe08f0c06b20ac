package app.multidex;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Implementation of the EOCD (End of Central Directory) parsing rules according the zip standard
 */
public final class EocdReader {

  private static final int EOCD_FOOTER_SIZE = 22;

  /**
   * Returns the EOCD record and its offset from the beginning of the file, or null if none is found.
   */
  public static Pair findEndOfCentralDirectory(RandomAccessFile raf) throws IOException {
    final long fileLength = raf.length();
    // A file shorter than one 22-byte footer cannot hold a record.
    if (fileLength < EOCD_FOOTER_SIZE) {
      return null;
    }

    // The narrow search runs first; the wider one covers up to 0xffff bytes more, the largest
    // comment length.
    final int nullPaddingLength = 0;
    Pair result = findEocdRecord(raf, nullPaddingLength);
    if (result == null) {
      final int maxLengthOfNullPaddingPlusUnsignedShort = 0xffff;
      result = findEocdRecord(raf, maxLengthOfNullPaddingPlusUnsignedShort);
    }

    return result;
  }

  /**
   * Returns the EOCD record and its offset from the beginning of the file, or null if none is found.
   */
  public static Pair findEocdRecord(RandomAccessFile raf, int maxLengthOfNullPaddingAndFooter)
      throws IOException {
    final long fileLength = raf.length();
    if (fileLength < EOCD_FOOTER_SIZE) {
      // Too small to hold an EOCD record
      return null;
    }

    // Reads at most 22 + 0xffff bytes of the tail, e.g. a 100-byte file in the wide search gives
    // 22 + min(65535, 78) = 100.
    final ByteBuffer buffer =
        ByteBuffer.allocate(EOCD_FOOTER_SIZE + (int) Math
            .min(maxLengthOfNullPaddingAndFooter, fileLength - EOCD_FOOTER_SIZE));
    // The order must be set before checkLittleEndian and before any multi-byte read.
    buffer.order(ByteOrder.LITTLE_ENDIAN);

    final long bufferFirstPosInFile = fileLength - buffer.capacity();
    raf.seek(bufferFirstPosInFile);
    raf.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
    checkLittleEndian(buffer);
    return findEocdInBuffer(buffer, bufferFirstPosInFile);
  }

  private static Pair findEocdInBuffer(ByteBuffer buffer, long bufferFirstPosInFile) {
    final int sizeFooter = 22;
    final int indexEocd = findIndexOfEocdRecordInBuffer(buffer, sizeFooter);
    if (indexEocd == -1) {
      return null;
    }

    // move to the start of the footer
    ((Buffer) buffer).position(indexEocd);
    // The slice starts at the record with position 0, so later field offsets count from the record
    // start.
    final ByteBuffer eocdBuffer = buffer.slice();
    eocdBuffer.order(ByteOrder.LITTLE_ENDIAN);

    // The pair holds the record buffer and its absolute offset in the file.
    return Pair.create(eocdBuffer, bufferFirstPosInFile + indexEocd);
  }

  /**
   * Returns the index of footer (i.e. EOCD) in buffer.
   */
  private static int findIndexOfEocdRecordInBuffer(ByteBuffer buffer, int sizeFooter) {
    final int maxIndexSignature = buffer.capacity() - sizeFooter;
    final int minIndexSignature = Math.max(0, maxIndexSignature - 0xffff);
    for (int i = 0; i <= maxIndexSignature - minIndexSignature; i++) {
      // i is the candidate comment length; candidates run backward from the latest possible start.
      int indexSignature = maxIndexSignature - i;
      // EOCD record signature
      if (buffer.getInt(indexSignature) == 0x06054b50) {
        // The char cast reads the 16-bit comment length as unsigned, e.g. 0xFFFF is 65535, not -1.
        final char lengthAdditionalData = (char) buffer.getShort(indexSignature + 20);
        // A match needs the declared comment length to equal the bytes after the footer, so a
        // signature inside a comment is rejected.
        if (lengthAdditionalData == i) {
          return indexSignature;
        }
      }
    }
    return -1;
  }

  public static void checkLittleEndian(ByteBuffer buffer) {
    if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
      throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
    }
  }

  public static long readUnsignedInt(ByteBuffer buffer, int pos) {
    long uint32LE = buffer.getInt(pos);
    // Drops sign extension, e.g. a stored 0xFFFFFFFF reads as 4294967295, not -1.
    return uint32LE & 0x0FFFFFFFFL;
  }

  public static void setCentralDirectoryOffset(ByteBuffer eocd, long newOffset) {
    checkLittleEndian(eocd);
    int offsetStartCoffRecord = eocd.position();
    int offset = offsetStartCoffRecord + 16;
    // The field is uint32, so anything outside 0 to 0xFFFFFFFF is refused.
    if (newOffset < 0 || newOffset > 0x0FFFFFFFFL) {
      throw new IllegalArgumentException("uint32 value of out range: " + newOffset);
    }
    eocd.putInt(offset, (int) newOffset);
  }

  public static long getCentralDirectorySize(ByteBuffer eocd) {
    checkLittleEndian(eocd);
    int offsetStartCoffRecord = eocd.position();
    // Record bytes 12 to 15 hold the central directory size; bytes 16 to 19 hold its offset.
    int offset = offsetStartCoffRecord + 12;
    return readUnsignedInt(eocd, offset);
  }

  public static long getCentralDirectoryOffset(ByteBuffer eocd) {
    checkLittleEndian(eocd);
    int offsetStartCoffRecord = eocd.position();
    int offset = offsetStartCoffRecord + 16;
    return readUnsignedInt(eocd, offset);
  }
}
