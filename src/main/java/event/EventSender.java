/*
 * send only builds an Event holding the host, name and value; nothing is logged until execute() is
 * called on that event. execute passes value as the event id, host as the target, action 0 and
 * params whose one field is the name.
 */
package event;

import host.AdHost;

/**
 * Sends a named event of an ad: {@link #send} builds it, {@link Event#execute} hands it to the
 * {@link EventDispatcher}.
 */
public final class EventSender {
    /**
     * Created eagerly when the class loads; getSender always returns this one object.
     */
    private static final EventSender SENDER = new EventSender();

    public static EventSender getSender() {
        return SENDER;
    }

    public Event send(AdHost host, String name, int value) {
        return new Event(host, name, value);
    }

    public static final class Event {
        public final AdHost host;
        public final String name;
        public final int value;

        Event(AdHost host, String name, int value) {
            this.host = host;
            this.name = name;
            this.value = value;
        }

        public void execute() {
            EventDispatcher.dispatch(value, host, 0, new EventParams().put("name", name));
        }
    }
}
