/*
 * Reads four 32-bit fields of one section header entry, in the header's byte order, and skips the
 * rest.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The ELF32 section header at the given index of the section header table.
 */
public class SectionTable extends ResponseTables {
    public SectionTable(ElfReader reader, ElfHeader header, int index) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(4);
        b.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Entry start is shoff + index * shentsize, in long: shoff 0x1000, shentsize 40, index 3
        // gives 0x1078.
        long base = header.shoff + (long) index * header.shentsize;
        nameIndex = reader.readWord(b, base);
        type = reader.readWord(b, base + 4);
        // Offsets 16 and 20 are sh_offset and sh_size in the ELF32 layout, after sh_flags and
        // sh_addr.
        offset = reader.readWord(b, base + 16);
        size = reader.readWord(b, base + 20);
    }
}
