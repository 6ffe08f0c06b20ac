/*
 * Plain record of one session's timestamps, total duration and flags, with public fields.
 * Restoring, persisting, open and close marking, expiry checks and JSON output are native.
 */
package app.analytics;

import android.support.util.MsPtzjGEa;

public class SessionState {

    /**
     * Every long starts at 0 and every boolean at false until assigned.
     */
    public long startTime;
    public long totalDuration;
    public boolean isExpiredFlag;
    public long lastOpenTime;
    public long lastCloseTime;
    public boolean isInitialized;
    public long lastEventTime;

    static {
        MsPtzjGEa.classesInit0(166);
    }

    public native void restore();

    public native boolean isActive();

    public native boolean isExpired();

    public native void persist();

    public native void markOpen();

    public native void markClose();

    public final native String toJsonString();

    public native void resetState();
}
