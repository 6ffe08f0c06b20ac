/*
 * Builds a small 32-bit ELF image in each byte order, writes it to a temp file and checks that
 * ElfFile reads header, section and segment fields in that order. The 52-byte header is followed
 * at offset 52 by one 32-byte program header and at offset 84 by two 40-byte section headers.
 */
package elf;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Test;

public class ElfFileTest {

    @Test
    public void readsTheHeaderFieldsInTheFilesByteOrder() throws Exception {
        for (ByteOrder order : new ByteOrder[]{ByteOrder.LITTLE_ENDIAN, ByteOrder.BIG_ENDIAN}) {
            // 52 + 32 + 2 × 40 = 164 bytes: the header, one program header and two section
            // headers.
            ByteBuffer b = ByteBuffer.allocate(52 + 32 + 2 * 40).order(order);
            // After the magic, byte 4 is class 1 (32-bit), byte 5 the data encoding (2 for
            // big-endian, 1 for little) and byte 6 version 1.
            b.put(new byte[]{0x7F, 'E', 'L', 'F', 1, (byte) (order == ByteOrder.BIG_ENDIAN ? 2 : 1), 1});
            // 32-bit header fields: e_type at 16, e_phoff 28, e_shoff 32, e_phentsize 42, e_phnum
            // 44, e_shentsize 46, e_shnum 48 and e_shstrndx 50.
            b.putShort(16, (short) 3).putInt(28, 52).putInt(32, 84)
                    .putShort(42, (short) 32).putShort(44, (short) 1)
                    .putShort(46, (short) 40).putShort(48, (short) 2).putShort(50, (short) 1);
            // The program header at 52 sets p_type 1 at +0, p_offset at +4 (56) and p_filesz at
            // +16 (68).
            b.putInt(52, 1).putInt(56, 0x1000).putInt(68, 0x2345);
            // Section 1 starts at 84 + 40 = 124, with sh_name at +0, sh_type 3 at +4, sh_offset at
            // +16 and sh_size at +20. Index 1 is also e_shstrndx, so getSection(shstrndx) reads
            // this entry.
            b.putInt(84 + 40, 11).putInt(84 + 40 + 4, 3).putInt(84 + 40 + 16, 0x80).putInt(84 + 40 + 20, 24);
            File file = File.createTempFile("elf", ".so");
            Files.write(file.toPath(), b.array());
            try (ElfReader reader = new ElfReader(file)) {
                // The big-endian flag is passed in to match the order the buffer was written in.
                ElfFile elf = new ElfFile(order == ByteOrder.BIG_ENDIAN, reader);
                assertEquals(3, elf.type);
                assertEquals(52, elf.phoff);
                assertEquals(84, elf.shoff);
                assertEquals(32, elf.phentsize);
                assertEquals(1, elf.phnum);
                assertEquals(40, elf.shentsize);
                assertEquals(2, elf.shnum);
                assertEquals(1, elf.shstrndx);
                ResponseTables section = elf.getSection(elf.shstrndx);
                assertEquals(3, section.type);
                assertEquals(0x80, section.offset);
                assertEquals(24, section.size);
                ServiceProvider segment = elf.getSegment(0);
                assertEquals(0x1000, segment.offset);
                assertEquals(0x2345, segment.fileSize);
            } finally {
                file.delete();
            }
        }
    }
}
