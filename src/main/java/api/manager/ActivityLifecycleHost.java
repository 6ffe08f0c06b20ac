/*
 * Lifecycle holder for an activity; wrap hands attach the activity, its platform fragment manager
 * and this class's constructor, so a holder that attach makes is of this class.
 */
package api.manager;

import android.app.Activity;

/** The lifecycle holder of an activity. */
public class ActivityLifecycleHost extends StartHolder {
    public static ActivityLifecycleHost wrap(Activity activity) {
        return attach(activity, activity.getFragmentManager(), ActivityLifecycleHost::new);
    }
}
