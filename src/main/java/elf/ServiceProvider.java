/*
 * Plain fields that a subclass constructor fills; SegmentTable reads them from one ELF32 entry.
 */
package elf;

/**
 * A program header (segment) of the file: its type, file offset and size in the file.
 */
public abstract class ServiceProvider {
    public long type;
    public long offset;
    public long fileSize;
}
