/*
 * Persistent event queue that keeps four string lists for pending, sent and failed events and
 * pending pages. JSON entries are added through several native variants, and load, save, writeFile
 * and flush move data to and from storage. The Flusher runnable lets a queue be flushed from
 * another thread or handler.
 */
package app.tracking;

import android.support.util.MsPtzjGEa;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

public class EventQueue {

    public static EventQueue instance;

    /**
     * pendingEvents is a LinkedList while the other three are ArrayLists.
     */
    public LinkedList<String> pendingEvents;
    public ArrayList<String> sentEvents;
    public ArrayList<String> failedEvents;
    public ArrayList<String> pendingPages;

    static {
        MsPtzjGEa.classesInit0(362);
    }

    /**
     * The fields have no initializers and so are null here, which makes each check pass and gives
     * every new queue four empty lists.
     */
    public EventQueue() {
        if (pendingEvents == null) {
            pendingEvents = new LinkedList<String>();
        }
        if (sentEvents == null) {
            sentEvents = new ArrayList<String>();
        }
        if (failedEvents == null) {
            failedEvents = new ArrayList<String>();
        }
        if (pendingPages == null) {
            pendingPages = new ArrayList<String>();
        }
    }

    public static native EventQueue getInstance();

    /**
     * indexOfEvent, containsEvent and removeEvent look events up by their string value.
     */
    public native int indexOfEvent(String event);

    public final native void addJson(JSONObject json);

    public native void enqueue(int hasCallback, String pageName, Map<String, Object> params);

    public native void addPendingJson(JSONObject json);

    public final native void addPageJson(JSONObject json);

    public native void flush();

    public native boolean containsEvent(String event);

    public final native void addEventJson(JSONObject json);

    public native void addSentJson(JSONObject json);

    public native boolean isPageQueued(String page);

    public final native void removeEvent(String event);

    public native void load();

    /**
     * Writes raw bytes to a path; save and load both rely on native code.
     */
    public native void writeFile(String path, byte[] data);

    public native void save();

    public final native void addEventObject(JSONObject json);

    public final native boolean isEmpty();

    public native void addFailedJson(JSONObject json);

    public native void addPageEntry(JSONObject json);

    public native boolean hasPending();

    /**
     * Keeps a final reference to one queue, fixed at construction; run is native.
     */
    public static class Flusher implements Runnable {
        public final EventQueue queue;

        static {
            MsPtzjGEa.classesInit0(158);
        }

        public Flusher(EventQueue queue) {
            this.queue = queue;
        }

        @Override
        public native void run();
    }
}
