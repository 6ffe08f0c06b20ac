/*
 * Plain holder with public, unchecked fields; any value, including a null name or a negative size,
 * can be stored.
 */
package com.vivo.mobilead.cache;

/** One file that FileCacheManager keeps: its state, name, key, size and when it last changed. */
public class CacheEntry {
    public String status;
    public String fileName;
    public String key;
    public long size;
    public long timestamp;
}
