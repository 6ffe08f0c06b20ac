/*
 * Reads the fixed fields of a 32-bit ELF header through an ElfReader, then builds section, segment
 * and section-data objects that all share that reader and this header. The byte order chosen at
 * construction applies to every field read.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfFile extends ElfHeader {
    public final ElfReader reader;

    public ElfFile(boolean bigEndian, ElfReader file) throws IOException {
        this.bigEndian = bigEndian;
        reader = file;
        ByteBuffer b = ByteBuffer.allocate(4);
        // The order is set on the scratch buffer before any read, and that one buffer is handed to
        // each read.
        b.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // 32-bit header fields, read at their fixed offsets
        type = file.readHalf(b, 16L);
        phoff = file.readWord(b, 28L);
        shoff = file.readWord(b, 32L);
        phentsize = file.readHalf(b, 42L);
        phnum = file.readHalf(b, 44L);
        shentsize = file.readHalf(b, 46L);
        shnum = file.readHalf(b, 48L);
        shstrndx = file.readHalf(b, 50L);
    }

    @Override
    public ResponseTables getSection(int position) throws IOException {
        return new SectionTable(reader, this, position);
    }

    @Override
    public ServiceProvider getSegment(long position) throws IOException {
        return new SegmentTable(reader, this, position);
    }

    @Override
    public Section getSectionData(long offset, int size) throws IOException {
        return new SectionData(reader, this, offset, size);
    }
}
