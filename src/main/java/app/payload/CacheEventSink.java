/*
 * Empty class that implements EventSink and adds no members of its own.
 */
package app.payload;

import events.EventSink;

public class CacheEventSink implements EventSink {
}
