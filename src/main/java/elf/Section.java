/*
 * Base type for a block located by a byte offset and a size.
 */
package elf;

public abstract class Section {
    public long offset;
    public long size;
}
