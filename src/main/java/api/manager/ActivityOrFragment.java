/*
 * Wraps an activity or fragment in one object; callers ask isActivity or isFragment before calling
 * the matching getter.
 */
package api.manager;

import android.app.Activity;
import android.app.Fragment;

/** The activity or fragment whose lifecycle a helper follows. */
public final class ActivityOrFragment {
    private final Object target;

    public ActivityOrFragment(Activity activity) {
        target = activity;
    }

    public boolean isActivity() {
        return target instanceof Activity;
    }

    public boolean isFragment() {
        return target instanceof Fragment;
    }

    /**
     * Casts without checking; called for the wrong kind it throws ClassCastException.
     */
    public Activity getActivity() {
        return (Activity) target;
    }

    public Fragment getFragment() {
        return (Fragment) target;
    }
}
