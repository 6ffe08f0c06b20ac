/*
 * Plain fields that a subclass constructor fills; SectionTable reads them from one ELF32 entry.
 */
package elf;

/**
 * A section header of the file: its name index, type, file offset and size.
 */
public abstract class ResponseTables {
    public long nameIndex;
    public long type;
    public long offset;
    public long size;
}
