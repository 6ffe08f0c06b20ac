/*
 * An immutable holder whose inputStream and body point to the same stream object, so reading
 * through one consumes the other; headers are kept as given.
 */
package com.vivo.mobilead.network;

import java.io.InputStream;
import java.util.Map;

/** An HTTP answer as the requests' parsers read it: its body and its headers. */
public class Response {
    public final InputStream inputStream;
    public final InputStream body;
    public final Map<String, String> headers;

    public Response(InputStream inputStream, Map<String, String> headers) {
        this.inputStream = inputStream;
        this.body = inputStream;
        this.headers = headers;
    }
}
