/*
 * Serialises a drive id record to protobuf bytes by hand. The five values sit in final fields, and
 * newBuilder copies them into a mutable Builder with a chosen version. toByteArray writes each
 * field as a key followed by a varint or by length-prefixed bytes, using the two shared static
 * helpers.
 */
package app.drive.internal;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The protocol-buffer message that a DriveId is encoded to: version (field 1), resource id (2),
 * file id (3), volume id (4) and resource type (5), in the protobuf wire format.
 */
public final class DriveIdProto {
  /**
   * Shared instance with every numeric field zero; defaultInstance returns this same object, and
   * because all fields are final it never changes.
   */
  public static final DriveIdProto DEFAULT = new DriveIdProto(0, "", 0L, 0L, 0);

  public final int version;
  public final String resourceId;
  public final long fileId;
  public final long volumeId;
  public final int resourceType;

  public DriveIdProto(int version, String resourceId, long fileId, long volumeId, int resourceType) {
    this.version = version;
    this.resourceId = resourceId;
    this.fileId = fileId;
    this.volumeId = volumeId;
    this.resourceType = resourceType;
  }

  public static DriveIdProto defaultInstance() {
    return DEFAULT;
  }

  /** A builder starting from this message's values, with the given version. */
  public final Builder newBuilder(int version) {
    // Copies every field but version into a fresh Builder, since Builder has no version setter.
    // Because this message is immutable, the builder is the only way to change one value while
    // keeping the rest.
    Builder builder = new Builder();
    builder.version = version;
    builder.resourceId = resourceId;
    builder.fileId = fileId;
    builder.volumeId = volumeId;
    builder.resourceType = resourceType;
    return builder;
  }

  /**
   * Writes all five fields in field order on every call, including zero values. Wire type 0 marks
   * a varint and 2 a length-delimited run. ByteArrayOutputStream writes cannot fail, so no
   * IOException is declared.
   */
  public final byte[] toByteArray() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    writeTag(out, 1, 0);
    writeVarint(out, version);
    // The length prefix counts UTF-8 bytes, not chars, so an id of "é" gets a prefix of 2. A null
    // resourceId throws NullPointerException here.
    byte[] id = resourceId.getBytes(StandardCharsets.UTF_8);
    writeTag(out, 2, 2);
    writeVarint(out, id.length);
    out.write(id, 0, id.length);
    writeTag(out, 3, 0);
    writeVarint(out, fileId);
    writeTag(out, 4, 0);
    writeVarint(out, volumeId);
    writeTag(out, 5, 0);
    writeVarint(out, resourceType);
    return out.toByteArray();
  }

  static void writeTag(ByteArrayOutputStream out, int field, int wireType) {
    // A key puts the field number above the three wire-type bits. Field 2 with wire type 2 gives
    // (2 << 3) | 2 = 18, the single byte 0x12, while field 16 or higher needs two bytes.
    writeVarint(out, (field << 3) | wireType);
  }

  /** Writes the value 7 bits a byte, low bits first; negative values take ten bytes. */
  static void writeVarint(ByteArrayOutputStream out, long value) {
    // Loops while bits above the low seven remain, writing each seven-bit group with the 0x80
    // continuation bit. The unsigned shift ends the loop even for negative values, and ints passed
    // in are sign-extended first. For 300: 300 & 0x7F = 44, written as 0xAC; then 300 >>> 7 = 2
    // fits in seven bits and is written as 0x02.
    while ((value & ~0x7FL) != 0) {
      out.write((int) ((value & 0x7F) | 0x80));
      value >>>= 7;
    }
    out.write((int) value);
  }

  /**
   * Mutable copy of the five values. Its fields are package-private, so code outside this package
   * can set version only through newBuilder.
   */
  public static final class Builder {
    int version;
    String resourceId;
    long fileId;
    long volumeId;
    int resourceType;

    public Builder setResourceId(String resourceId) {
      this.resourceId = resourceId;
      return this;
    }

    public Builder setFileId(long fileId) {
      this.fileId = fileId;
      return this;
    }

    public Builder setVolumeId(long volumeId) {
      this.volumeId = volumeId;
      return this;
    }

    public Builder setResourceType(int resourceType) {
      this.resourceType = resourceType;
      return this;
    }

    /**
     * Returns the new message typed as Object, so callers must cast it. Nothing is checked here,
     * and a null resourceId fails only later, in toByteArray.
     */
    public Object build() {
      return new DriveIdProto(version, resourceId, fileId, volumeId, resourceType);
    }
  }
}
