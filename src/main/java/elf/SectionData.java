/*
 * Records where a region lies, plus the reader and header it came from; the constructor reads no
 * bytes.
 */
package elf;

/**
 * A region of the file given by its offset and size.
 */
public class SectionData extends Section {
    public final ElfReader reader;
    public final ElfHeader header;

    public SectionData(ElfReader reader, ElfHeader header, long offset, int size) {
        this.reader = reader;
        this.header = header;
        this.offset = offset;
        this.size = size;
    }
}
