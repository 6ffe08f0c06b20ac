/*
 * Parses a PNG stream from a ServiceClient into a list of chunk objects in stream order. It first
 * checks the 8-byte signature. For each chunk it reads the length, type, data and CRC, lets create
 * pick a subclass by type, and calls parse to fill that subclass's fields. Reading stops after the
 * IEND chunk.
 */
package app.apng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import codec.ServiceClient;

/**
 * Reads a PNG stream's chunks in order, up to and including IEND.
 */
public class ChunkReader {
    public static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    public static List<AliPayQueryCallback> read(ServiceClient in) throws IOException {
        in.reset();
        if (!Arrays.equals(in.readFully(8), SIGNATURE)) {
            throw new IOException("not a PNG stream");
        }
        List<AliPayQueryCallback> chunks = new ArrayList<>();
        while (true) {
            int length = in.readInt();
            String type = new String(in.readFully(4), "US-ASCII");
            AliPayQueryCallback chunk = create(type);
            chunk.type = type;
            chunk.data = in.readFully(length);
            // The CRC is stored as read; nothing here compares it with the data.
            chunk.crc = in.readInt();
            chunk.parse();
            chunks.add(chunk);
            // Only an EndChunk ends the loop and returns the list; IEND itself is included as the
            // last element.
            if (chunk instanceof EndChunk) {
                return chunks;
            }
        }
    }

    public static AliPayQueryCallback create(String type) {
        switch (type) {
            case "IHDR":
                return new HeaderChunk();
            case "acTL":
                return new AnimControlChunk();
            case "fcTL":
                return new VideoAdListener();
            case "IDAT":
                return new ImageDataChunk();
            case "fdAT":
                return new FrameDataChunk();
            case "IEND":
                return new EndChunk();
            default:
                // Unknown types get the base class, whose parse does nothing, so they keep only
                // their raw data.
                return new AliPayQueryCallback();
        }
    }
}
