/*
 * Counts sessions in local storage: each construction reads the stored number, adds one and writes
 * it back, so the count rises once per start of the services, not once per resume. For example, a
 * stored "3" gives session 4 and stores "4", and nothing stored gives 1, the first session.
 */
package com.privotec.ttplugins.ttpcore;

import com.privotec.ttplugins.ttpcore.common.TTPLocalStorage;

/** Counts the app's sessions; each start of the services opens a new one. */
public class TTPSessionMgr {
    private static final String SESSION_NUMBER_KEY = "ttpSessionNumber";

    /** The first resume after the start, or a return from the background. */
    public enum SessionState {
        APP_START,
        RESUME
    }

    private final int mSessionNumber;

    public TTPSessionMgr(TTPLocalStorage localStorage) {
        String stored = localStorage.getString(SESSION_NUMBER_KEY);
        // A stored value that is not an integer makes parseInt throw, and the constructor fails
        // with it.
        mSessionNumber = (stored == null ? 0 : Integer.parseInt(stored)) + 1;
        localStorage.setString(SESSION_NUMBER_KEY, String.valueOf(mSessionNumber));
    }

    public static boolean isNewSession(SessionState sessionState) {
        return sessionState == SessionState.APP_START;
    }

    public boolean isFirstSession() {
        return mSessionNumber == 1;
    }

    public int getSessionNumber() {
        return mSessionNumber;
    }
}
