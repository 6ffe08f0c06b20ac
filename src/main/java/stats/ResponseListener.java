/*
 * An event is built with its id, filled through setters and then handed to
 * EventDispatcher.dispatch. Unset fields keep their defaults: null for request and params, 0 for
 * source and code.
 */
package stats;

/**
 * One stats event: its event id, the request it is about, where the data came from, its result
 * code and extra fields.
 */
public class ResponseListener {
    /**
     * The only final field; everything else can still change after the event is queued.
     */
    public final int eventId;
    public RequestConverter request;
    public int source;
    public int code;
    public EventParams params;

    public ResponseListener(int eventId) {
        this.eventId = eventId;
    }

    public void setRequest(RequestConverter request) {
        this.request = request;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setParams(EventParams params) {
        this.params = params;
    }
}
