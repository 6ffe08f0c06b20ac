/*
 * Builds the JSON that the web view sends back to its page. MessageBuilder collects a callback id,
 * a send mode and an optional payload through chained setters, and build serialises them to a
 * string. VisibilityEvent and ProgressEvent each build a small JSONObject that can serve as a
 * payload's data. Enum names are always written in lower case.
 */
package com.vivo.mobilead.unified.base.view.webbridge;

import org.json.JSONException;
import org.json.JSONObject;

/** A message from the web view to its page: the call it answers (callback id), how it is sent, and its payload. */
public class MessageBuilder {
    public enum EventKind { SUCCESS, FAILURE }

    public enum EventMode { CALLBACK }

    public enum VisibilityState { VISIBLE, HIDDEN }

    public enum EventType { PLAYING, PAUSED, STOPPED, COMPLETED, ERROR }

    private String callbackId;
    private EventMode mode;
    private EventPayload payload;

    public MessageBuilder setCallbackId(String callbackId) {
        this.callbackId = callbackId;
        return this;
    }

    public MessageBuilder setMode(EventMode mode) {
        this.mode = mode;
        return this;
    }

    public MessageBuilder setPayload(EventPayload payload) {
        this.payload = payload;
        return this;
    }

    public String build() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null callbackId or mode
            // leaves that field out of the message instead of writing null.
            json.put("callbackId", callbackId);
            json.put("mode", mode == null ? null : mode.name().toLowerCase());
            // Without a payload the message carries only callbackId and mode. With one, status is
            // the lower-cased kind (EventKind.FAILURE gives "failure") and data is the payload's
            // object.
            if (payload != null) {
                json.put("status", payload.kind.name().toLowerCase());
                json.put("data", payload.data);
            }
        } catch (JSONException e) {
        }
        return json.toString();
    }

    /** The result of the call and its data. */
    public static class EventPayload {
        private final EventKind kind;
        private final JSONObject data;

        public EventPayload(EventKind kind, JSONObject data) {
            this.kind = kind;
            this.data = data;
        }
    }

    /** The view's visibility, for the page that asked to follow it. */
    public static class VisibilityEvent {
        private final VisibilityState state;

        public VisibilityEvent(VisibilityState state) {
            this.state = state;
        }

        public JSONObject build() {
            JSONObject json = new JSONObject();
            try {
                // state must be non-null; for example, HIDDEN gives {"state":"hidden"}.
                json.put("state", state.name().toLowerCase());
            } catch (JSONException e) {
            }
            return json;
        }
    }

    /** The video's state and position, for the page that asked to follow the video. */
    public static class ProgressEvent {
        private final EventType type;
        private final long position;

        public ProgressEvent(EventType type, long position) {
            this.type = type;
            this.position = position;
        }

        public JSONObject build() {
            JSONObject json = new JSONObject();
            try {
                // For example, PAUSED at 1500 gives {"state":"paused","position":1500}.
                json.put("state", type.name().toLowerCase());
                json.put("position", position);
            } catch (JSONException e) {
            }
            return json;
        }
    }
}
