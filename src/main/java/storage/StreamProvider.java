/*
 * A stream factory; open may be called again for a new pass, and it can fail with IOException.
 */
package storage;

import java.io.IOException;

import ad.stream.PeekableInputStream;

/**
 * Opens the byte source that a decode task reads, from its start.
 */
public interface StreamProvider {
    PeekableInputStream open() throws IOException;
}
