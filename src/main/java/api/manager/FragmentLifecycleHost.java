/*
 * Lifecycle holder for a fragment; it attaches through the fragment's child fragment manager and,
 * as a ResumeHolder, replays through LifecycleResumeRunnable.
 */
package api.manager;

import android.app.Fragment;

/** The lifecycle holder of a fragment. */
public class FragmentLifecycleHost extends ResumeHolder {
    public static FragmentLifecycleHost wrap(Fragment fragment) {
        return attach(fragment, fragment.getChildFragmentManager(), FragmentLifecycleHost::new);
    }
}
