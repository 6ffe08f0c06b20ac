/*
 * Reads p_type, p_offset and p_filesz of one ELF32 program header entry, in the header's byte
 * order.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The ELF32 program header at the given index of the program header table.
 */
public class SegmentTable extends ServiceProvider {
    public SegmentTable(ElfReader reader, ElfHeader header, long index) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(4);
        b.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // index is a long, so the product is long: phoff 52, phentsize 32, index 2 gives 116.
        long base = header.phoff + index * header.phentsize;
        type = reader.readWord(b, base);
        offset = reader.readWord(b, base + 4);
        // Offset 16 is p_filesz, after p_vaddr and p_paddr.
        fileSize = reader.readWord(b, base + 16);
    }
}
