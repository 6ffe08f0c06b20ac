/*
 * Gives every lifecycle listener callback an empty body, or false where a boolean is returned, so
 * a subclass overrides only the events it handles.
 */
package com.privotec.ttplugins.ttpcore.interfaces.delegates;

import android.content.Intent;

import com.privotec.ttplugins.ttpcore.TTPAppLifeCycleMgr;
import com.privotec.ttplugins.ttpcore.TTPSessionMgr;

import org.json.JSONException;

/** A lifecycle listener that overrides only the events it needs. */
public abstract class AppLifeCycleOptionalListener implements TTPAppLifeCycleMgr.Listener {
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onPaused() {
    }

    /**
     * Keeps the JSONException in its signature so that an overriding onResume which reads JSON may
     * let that exception reach its caller.
     */
    @Override
    public void onResume(TTPSessionMgr.SessionState sessionState) throws JSONException {
    }
}
