/*
 * Holds parsed header fields and leaves building section, segment and region views to a subclass.
 * bigEndian sets the byte order that the table readers use; shoff/shentsize and phoff/phentsize
 * locate each table entry.
 */
package elf;

import java.io.IOException;

/**
 * The fields of an ELF file header, and the views of its sections and segments that a concrete
 * header builds.
 */
public abstract class ElfHeader {
    public boolean bigEndian;
    public int type;
    public long phoff;
    public long shoff;
    public int phentsize;
    public int phnum;
    public int shentsize;
    public int shnum;
    public int shstrndx;

    public abstract ResponseTables getSection(int position) throws IOException;

    public abstract ServiceProvider getSegment(long position) throws IOException;

    public abstract Section getSectionData(long offset, int size) throws IOException;
}
