/*
 * Checks the cache header helpers on one response in which Vary and WWW-Authenticate each appear
 * on two lines spelled in different case. Also checks that ErrorSwallowingSink stops using its
 * delegate after the first write failure.
 */
package http.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import okhttp3.Challenge;
import okhttp3.Headers;
import okhttp3.internal.ErrorSwallowingSink;
import okio.Buffer;
import okio.Sink;
import okio.Timeout;

import org.junit.Test;

public class CacheHeadersTest {

    @Test
    public void varyFieldsFilterTheRequestAndChallengesParse() {
        Headers response = Headers.of("Vary", "Accept-Encoding, User-Agent", "vary", "Cookie",
                "WWW-Authenticate", "Basic realm=\"a\", Digest realm=\"b\"",
                "www-authenticate", "Bearer scope=\"x\"");
        Set<String> fields = CacheHeaders.varyFields(response);
        // Vary names from both lines are merged and lowercased: accept-encoding, user-agent and
        // cookie make three.
        assertEquals(3, fields.size());
        assertTrue(fields.contains("user-agent"));
        assertFalse(CacheHeaders.hasVaryAll(response));

        Headers request = Headers.of("accept-encoding", "gzip", "Host", "x", "Cookie", "c=1");
        Headers kept = CacheHeaders.filterVaryHeaders(request, response);
        // Only request headers named in Vary are kept, matched without regard to case. Host is
        // dropped, and the kept headers keep the request's spelling.
        assertEquals(Headers.of("accept-encoding", "gzip", "Cookie", "c=1"), kept);
        // A response without Vary keeps no request headers at all.
        assertEquals(0, CacheHeaders.filterVaryHeaders(request, Headers.of()).size());

        List<Challenge> challenges = CacheHeaders.parseChallenges(response, "WWW-Authenticate");
        // The two challenges, Basic then Digest, come from the first line; the Bearer challenge on
        // the lower-case line is not counted.
        assertEquals(2, challenges.size());
        assertEquals("Digest", challenges.get(1).scheme());
        assertEquals("b", challenges.get(1).realm());
        assertTrue(CacheHeaders.PREFIX.length() > 0);
        // A value with trailing non-digits yields -1 rather than a partial number.
        assertEquals(-1, CacheHeaders.parseLongOrNegative("12x"));
    }

    @Test
    public void errorSwallowingSinkDrainsWritesAfterTheFirstFailure() throws IOException {
        Buffer delivered = new Buffer();
        // failures[0] counts writes to the delegate; failures[1] adds 1 for each delegate close
        // and 10 for each handleError.
        int[] failures = {0, 0};
        Sink failing = new Sink() {
            @Override public void write(Buffer source, long byteCount) throws IOException {
                // Only the first write succeeds; every later one throws.
                if (failures[0]++ > 0) throw new IOException("disk full");
                delivered.write(source, byteCount);
            }
            @Override public void flush() { }
            @Override public Timeout timeout() { return Timeout.NONE; }
            @Override public void close() { failures[1]++; }
        };
        ErrorSwallowingSink sink = new ErrorSwallowingSink(failing) {
            @Override public void handleError(IOException e) { failures[1] += 10; }
        };
        sink.write(new Buffer().writeUtf8("ab"), 2);
        Buffer second = new Buffer().writeUtf8("cd");
        // This write reaches the delegate and fails, which calls handleError once.
        sink.write(second, 2);
        Buffer third = new Buffer().writeUtf8("ef");
        // After the failure the sink does not call the delegate, yet it still consumes the input,
        // so third ends up empty.
        sink.write(third, 2);
        sink.close();
        assertEquals("ab", delivered.readUtf8());
        assertEquals(0, third.size());
        // handleError ran once; close never reached the failed delegate.
        assertEquals(10, failures[1]);
    }
}
