/*
 * Overrides replay so this holder's state is replayed by a LifecycleResumeRunnable built from
 * itself, the helper and the name.
 */
package api.manager;

/** The lifecycle holder kept under a fragment; it replays its state with LifecycleResumeRunnable. */
public class ResumeHolder extends StartHolder {
    @Override
    Runnable replay(LifecycleFragmentHelper helper, String name) {
        return new LifecycleResumeRunnable(this, helper, name);
    }
}
