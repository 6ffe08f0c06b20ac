/*
 * Pairs a game activity with an int state in public, mutable fields; createClient receives these
 * in a SparseArray.
 */
package com.vivo.unionsdk.open.shared;

import android.app.Activity;

// An activity of the game seen before the SDK's client was ready, with its last lifecycle state.
public class ActivityInfo {
    public Activity mActivity;
    public int mState;

    public ActivityInfo(Activity activity, int state) {
        this.mActivity = activity;
        this.mState = state;
    }
}
