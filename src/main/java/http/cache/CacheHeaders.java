/*
 * Static helpers that read HTTP headers for caching and authentication. varyFields is the core: it
 * gathers every Vary field name into a case-insensitive set, which filterVaryHeaders, varyMatches
 * and hasVaryAll build on to select, compare or flag headers. contentLength parses Content-Length
 * through parseLongOrNegative, yielding -1 when absent or malformed, and parseChallenges scans a
 * named challenge header for scheme and realm pairs. No state is kept beyond the prefixed header
 * names.
 */
package http.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.Challenge;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Platform;
import okhttp3.internal.Util;

/**
 * Header helpers: Vary handling, content length parsing and authentication challenges.
 */
public final class CacheHeaders {
  /**
   * The prefix is read from okhttp's Platform once at class load and shared by the four header
   * names below.
   */
  public static final String PREFIX = Platform.get().getPrefix();
  public static final String SENT_MILLIS = PREFIX + "-Sent-Millis";
  public static final String RECEIVED_MILLIS = PREFIX + "-Received-Millis";
  public static final String SELECTED_PROTOCOL = PREFIX + "-Selected-Protocol";
  public static final String RESPONSE_SOURCE = PREFIX + "-Response-Source";

  /**
   * Retain only the fields listed in the vary headers.
   */
  public static Headers filterVaryHeaders(Headers vary, Headers headers) {
    // Field names come from the second argument's Vary headers while values come from the first,
    // e.g. Vary: Accept-Encoding keeps only the Accept-Encoding entries of vary.
    Set<String> varyFields = varyFields(headers);
    // No Vary header means nothing is kept, so an empty Headers is returned without scanning.
    if (varyFields.isEmpty()) return new Headers.Builder().build();
    Headers.Builder result = new Headers.Builder();
    for (int i = 0, size = vary.size(); i < size; i++) {
      String fieldName = vary.name(i);
      if (varyFields.contains(fieldName)) {
        result.add(fieldName, vary.value(i));
      }
    }
    return result.build();
  }

  public static List<Challenge> parseChallenges(Headers responseHeaders,
      String challengeHeader) {
    List<Challenge> result = new ArrayList<>();
    for (int i = 0, size = responseHeaders.size(); i < size; i++) {
      // Names compare case-insensitively, so www-authenticate matches WWW-Authenticate.
      if (!challengeHeader.equalsIgnoreCase(responseHeaders.name(i))) {
        continue;
      }
      String value = responseHeaders.value(i);
      int pos = 0;
      while (pos < value.length()) {
        int tokenStart = pos;
        pos = HeaderScanner.skipUntil(value, pos, " ");

        String scheme = value.substring(tokenStart, pos).trim();
        pos = HeaderScanner.skipWhitespace(value, pos);

        // A scheme followed by anything other than realm=" ends this header value; challenges
        // already added stay in the result, and later matching headers are still scanned.
        if (!value.regionMatches(true, pos, "realm=\"", 0, "realm=\"".length())) {
          break; // Unexpected challenge parameter; give up!
        }

        pos += "realm=\"".length();
        int realmStart = pos;
        pos = HeaderScanner.skipUntil(value, pos, "\"");
        String realm = value.substring(realmStart, pos);
        pos++; // Consume '"' close quote.
        pos = HeaderScanner.skipWhitespace(value, HeaderScanner.skipUntil(value, pos, ",") + 1);

        result.add(new Challenge(scheme, realm));
      }
    }
    return result;
  }

  /**
   * Returns true if none of the Vary headers have changed between {@code cachedRequest} and {@code
   * newRequest}.
   */
  public static boolean varyMatches(
      Response cachedResponse, Headers cachedRequest, Request newRequest) {
    for (String field : CacheHeaders.responseVaryFields(cachedResponse)) {
      // All values of each Vary field are compared as lists, so a field present on one side only,
      // or with differing values, returns false.
      if (!Util.equal(cachedRequest.values(field), newRequest.headers(field))) return false;
    }
    return true;
  }

  /**
   * Returns true if a Vary header contains an asterisk.
   */
  public static boolean responseHasVaryAll(Response response) {
    return CacheHeaders.hasVaryAll(response.headers());
  }

  /**
   * Returns the headers of the network response's request that are named by the response's Vary
   * headers.
   */
  public static Headers networkRequestHeaders(Response response) {
    return CacheHeaders.filterVaryHeaders(response.networkResponse().request().headers(),
        response.headers());
  }

  public static long requestContentLength(Request request) {
    return CacheHeaders.contentLength(request.headers());
  }

  public static long responseContentLength(Response response) {
    return CacheHeaders.contentLength(response.headers());
  }

  public static boolean isEndToEndHeader(String s) {
    // Returns false for the listed hop-by-hop names, matched case-insensitively, and true for any
    // other name, including null.
    return !"Connection".equalsIgnoreCase(s)
        && !"Keep-Alive".equalsIgnoreCase(s)
        && !"Proxy-Authenticate".equalsIgnoreCase(s)
        && !"Proxy-Authorization".equalsIgnoreCase(s)
        && !"TE".equalsIgnoreCase(s)
        && !"Trailers".equalsIgnoreCase(s)
        && !"Transfer-Encoding".equalsIgnoreCase(s)
        && !"Upgrade".equalsIgnoreCase(s);
  }

  public static long contentLength(Headers headers) {
    return parseLongOrNegative(headers.get("Content-Length"));
  }

  /**
   * Missing or non-numeric values map to -1, e.g. "123" gives 123 and "12a" gives -1; a negative
   * number such as "-5" still parses as -5.
   */
  public static long parseLongOrNegative(String headerValue) {
    if (headerValue == null) return -1L;
    try {
      return Long.parseLong(headerValue);
    } catch (NumberFormatException e) {
      return -1L;
    }
  }

  public static Set<String> responseVaryFields(Response response) {
    return varyFields(response.headers());
  }

  public static Set<String> varyFields(Headers responseHeaders) {
    // Starts from the immutable empty set and allocates only once a Vary header appears, so
    // responses without Vary get a set that cannot be modified.
    Set<String> result = Collections.emptySet();
    for (int i = 0, size = responseHeaders.size(); i < size; i++) {
      if (!"Vary".equalsIgnoreCase(responseHeaders.name(i))) continue;

      String value = responseHeaders.value(i);
      if (result.isEmpty()) {
        result = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
      }
      // Comma lists are split and trimmed, so "Accept, Cookie" adds Accept and Cookie; an empty
      // Vary value adds an empty string.
      for (String varyField : value.split(",")) {
        result.add(varyField.trim());
      }
    }
    return result;
  }

  public static boolean hasVaryAll(Headers responseHeaders) {
    // Only an exact trimmed * token counts, so "Accept, *" is detected while "*foo" is not.
    return CacheHeaders.varyFields(responseHeaders).contains("*");
  }
}
