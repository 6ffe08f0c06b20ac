/*
 * Registers one callback with the application that filters activity events down to the host
 * activity. Each event is then sent to every registered listener in registration order. Resumes
 * are told apart: the first is reported as an app start and every later one as a resume. Back
 * presses and activity results are not part of those callbacks, so they arrive only through the
 * two public methods, and the first listener that claims one ends the round.
 */
package com.privotec.ttplugins.ttpcore;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;

/** Hands the host activity's lifecycle on to the services that registered. */
public class TTPAppLifeCycleMgr {
    private static final String TAG = "TTPAppLifeCycleMgr";

    /**
     * Callbacks for the host activity only; the two that return a boolean claim the event by
     * returning true.
     */
    public interface Listener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);

        void onStart();

        void onStop();

        void onDestroy();

        boolean onBackPressed();

        void onPaused();

        /**
         * A JSONException from one listener is logged, and the remaining listeners still get the
         * resume.
         */
        void onResume(TTPSessionMgr.SessionState sessionState) throws JSONException;
    }

    /**
     * The list is copy-on-write, so a listener can register while events are being sent. Each loop
     * walks a snapshot, so a new listener joins from the next event.
     */
    private final List<Listener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * False until the host activity's first resume, and true from then on.
     */
    private boolean mResumedBefore;

    public TTPAppLifeCycleMgr(final Activity activity) {
        // The application reports every activity in the app, so each callback first compares
        // against the host activity.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
                if (a == activity) {
                    for (Listener listener : mListeners) {
                        listener.onStart();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity a) {
                if (a != activity) {
                    return;
                }
                // For example, launch gives APP_START, while a trip to the background and back
                // gives RESUME, as does every later resume.
                TTPSessionMgr.SessionState state = mResumedBefore ? TTPSessionMgr.SessionState.RESUME : TTPSessionMgr.SessionState.APP_START;
                mResumedBefore = true;
                for (Listener listener : mListeners) {
                    try {
                        listener.onResume(state);
                    } catch (JSONException e) {
                        Log.e(TAG, "onResume: " + e);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    for (Listener listener : mListeners) {
                        listener.onPaused();
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity a) {
                if (a == activity) {
                    for (Listener listener : mListeners) {
                        listener.onStop();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    for (Listener listener : mListeners) {
                        listener.onDestroy();
                    }
                }
            }
        });
    }

    public void register(Listener listener) {
        mListeners.add(listener);
    }

    /** The host activity's back press, offered to the listeners in turn: true when one took it. */
    public boolean onBackPressed() {
        // Listeners are asked in registration order, and a later one never sees a press that an
        // earlier one returned true for.
        for (Listener listener : mListeners) {
            if (listener.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    /** The host activity's result, offered to the listeners in turn: true when one took it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Listener listener : mListeners) {
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }
}
