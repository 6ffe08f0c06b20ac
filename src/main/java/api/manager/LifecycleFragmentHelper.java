package api.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import app.auth.Preconditions;

/**
 * Handler for lifecycle-controlled objects, such as activities and fragments.
 * The lifecycle hooks do nothing unless overridden.
 */
public class LifecycleFragmentHelper {
    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Returns the host activity, which must not be null.
     */
    public Activity getActivity() {
        // Throws if the host has no activity.
        Activity activity = this.delegate.getActivity();
        Preconditions.checkNotNull(activity);
        return activity;
    }

    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    public LifecycleFragmentHelper(LifecycleHost delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the lifecycle host for the given activity or fragment.
     */
    public static LifecycleHost forRequest(ActivityOrFragment targetInformation) {
        // The activity check comes first; a target that is neither an activity nor a fragment
        // throws IllegalArgumentException.
        if (targetInformation.isActivity()) {
            return ActivityLifecycleHost.wrap(targetInformation.getActivity());
        }
        if (!targetInformation.isFragment()) {
            throw new IllegalArgumentException("Can't get fragment for unexpected activity.");
        }
        return FragmentLifecycleHost.wrap(targetInformation.getFragment());
    }

    /**
     * Returns the lifecycle host for the given activity.
     */
    public static LifecycleHost forActivity(Activity activity) {
        return forRequest(new ActivityOrFragment(activity));
    }

    public final LifecycleHost delegate;
}
