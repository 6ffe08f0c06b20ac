/*
 * Holds no state of its own and only nests Base and Listener.
 */
package app.friends.model;

import android.app.Activity;

import app.base.ActivityService;

/** The friends API's parts that its classes extend and take. */
public final class FriendsApi {
    /** Base of a friends list item; it keeps nothing of its argument. */
    public static class Base {
        /**
         * The argument is accepted and dropped, so subclasses cannot read it back from here.
         */
        public Base(Object unused) {
        }
    }

    /** The games connection a requester runs on: it hands over the service for an activity. */
    public interface Listener {
        /**
         * Implementations map an activity to the ActivityService that tasks run against.
         */
        ActivityService getActivityService(Activity activity);
    }
}
