/*
 * Holds values that describe a zip archive's end of central directory: the central directory
 * bytes, its offset and size, the entry count and the archive comment. All fields are set once in
 * the constructor. Callers read them through static getters that take the record as a parameter.
 */
package app.multidex;

import java.nio.ByteBuffer;

public final class EndOfCentralDirectory {
  public final ByteBuffer centralDirectory;

  public final long centralDirectoryOffset;

  public final long centralDirectorySize;

  public final long numberOfEntries;

  public final ByteBuffer comment;

  // The marker argument is not used
  public EndOfCentralDirectory(ByteBuffer centralDirectory,
                               long centralDirectoryOffset, long centralDirectorySize,
                               long numberOfEntries, ByteBuffer comment, AccessMarker marker) {
    this.centralDirectory = centralDirectory;
    this.centralDirectoryOffset = centralDirectoryOffset;
    this.centralDirectorySize = centralDirectorySize;
    this.numberOfEntries = numberOfEntries;
    this.comment = comment;
  }

  /**
   * Each static accessor simply returns the matching field of the record passed in, without
   * copying or checks.
   */
  public static ByteBuffer getCentralDirectory(EndOfCentralDirectory eocd) {
    return eocd.centralDirectory;
  }

  public static long getNumberOfEntries(EndOfCentralDirectory eocd) {
    return eocd.numberOfEntries;
  }

  public static long getCentralDirectorySize(EndOfCentralDirectory eocd) {
    return eocd.centralDirectorySize;
  }

  public static long getCentralDirectoryOffset(EndOfCentralDirectory eocd) {
    return eocd.centralDirectoryOffset;
  }

  public static ByteBuffer getComment(EndOfCentralDirectory eocd) {
    return eocd.comment;
  }
}
